/*
 * Shows the table list from MesasTableModel in a JTable with per-column width limits, rows taller
 * by a fixed amount and a header as tall as one row. Columns can't be reordered and only one row
 * can be selected at a time.
 */
package dalvivik.ifgames.cliente.gui;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * JTable con los datos de las mesas existentes en el servidor
 */
public class MesasTable extends JTable {

	/**
	 * Entry i of both arrays bounds model column i: the first column stays at 45 pixels, the
	 * second at 200, and the third can grow from 200 to 450.
	 */
	static final int[] ANCHURA_MINIMA_COLUMNAS = {  45, 200, 200 };
	static final int[] ANCHURA_MAXIMA_COLUMNAS =   {  45, 200, 450 };



	public MesasTable(MesasTableModel mesasTableModel) {
		super(mesasTableModel);
		setColumnsWidth();
		setRowHeight(getRowHeight() + CtesGui.INCR_ALTO_FILA);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setPreferredSize(new Dimension(getTableHeader().getWidth(), getRowHeight()));
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}


	void setColumnsWidth() {
		// The loop follows the array length, so the model needs at least three columns. Each
		// column starts at its minimum width.
		for (int i = 0; i < ANCHURA_MINIMA_COLUMNAS.length; i++) {
			TableColumn column = getColumnModel().getColumn(i);
			column.setMinWidth(ANCHURA_MINIMA_COLUMNAS[i]);
			column.setMaxWidth(ANCHURA_MAXIMA_COLUMNAS[i]);
			column.setPreferredWidth(ANCHURA_MINIMA_COLUMNAS[i]);
		}
	}

}
