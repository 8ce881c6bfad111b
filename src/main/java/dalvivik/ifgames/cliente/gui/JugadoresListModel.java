/*
 * Holds player names for a Swing list. setDatos stores a copy of the given list, so later changes
 * to the caller's list do not show. It then fires the removal of every old row and the addition of
 * every new row.
 */
package dalvivik.ifgames.cliente.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * Modelo de la lista de nombres de jugadores conectados.
 */
public class JugadoresListModel extends AbstractListModel<String> {

	private List<String> datos = new ArrayList<String>();

	public void setDatos(List<String> l) {
		int antes = datos.size();
		datos = new ArrayList<String>(l);
		if (antes > 0) {
			fireIntervalRemoved(this, 0, antes - 1);
		}
		if (!datos.isEmpty()) {
			fireIntervalAdded(this, 0, datos.size() - 1);
		}
	}

	@Override
	public int getSize() {
		return datos.size();
	}

	@Override
	public String getElementAt(int index) {
		return datos.get(index);
	}
}
