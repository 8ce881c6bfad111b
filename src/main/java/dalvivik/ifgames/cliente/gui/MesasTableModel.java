/*
 * Read-only TableModel with one row per DatosMesa in the list. Its three columns show the table
 * number, the game and the player names. The listener methods do nothing, so setDatos replaces the
 * list without firing any change event.
 */
package dalvivik.ifgames.cliente.gui;

import dalvivik.ifgames.mensajes.servidor.DatosMesa;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class MesasTableModel implements TableModel {

	/**
	 * Column types and titles match by index, and the column count comes from this array's length.
	 */
	final Class[] CLASES_COLUMNA = {Integer.class, String.class, String.class};
	final String[] NOMBRES_COLUMNA = {"Mesa", "Juego", "Jugadores"};

	private List<DatosMesa> datos = new ArrayList<>();


	/**
	 * Devuelve los datos completos de una mesa
	 * @param row
	 * @return
	 */
	public DatosMesa getDatosMesa(int row) {
		return datos.get(row);
	}


	public void setDatos(List<DatosMesa> datos) {
		this.datos = datos;
	}


	@Override
	public Class getColumnClass(int col) {
		return CLASES_COLUMNA[col];
	}

	@Override
	public int getColumnCount() {
		return CLASES_COLUMNA.length;
	}

	@Override
	public String getColumnName(int col) {
		return NOMBRES_COLUMNA[col];
	}

	@Override
	public int getRowCount() {
		return datos.size();
	}

	@Override
	public Object getValueAt(int fila, int columna) {
		DatosMesa dm = datos.get(fila);
		switch (columna) {
			case 0:
				return dm.numMesa;
			case 1:
				return dm.juego;
			case 2:
				String s = dm.nombresJugadores.toString();
				// Drops the first and last characters of the list's text, so a list that prints as
				// [a, b] shows as a, b.
				s = s.substring(1, s.length() -1);
				return s;
		}
		// Any column index other than 0, 1 or 2 shows a dash.
		return "-";
	}

	@Override
	public boolean isCellEditable(int fila, int col) {
		return false;
	}

	@Override
	public void setValueAt(Object v, int fila, int col) {
		// Writes straight into the DatosMesa held in the list. No cell is reported as editable.
		DatosMesa dm = datos.get(fila);
		switch (col) {
			case 0:
				dm.numMesa = (Integer)v;
				break;
			case 1:
				dm.juego = (String)v;
				break;
			case 2:
				dm.nombresJugadores = (List<String>)v;
				break;
		}
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
	}

}
