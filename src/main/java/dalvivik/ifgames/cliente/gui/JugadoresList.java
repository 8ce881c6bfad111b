/*
 * A JList of player names, kept in alphabetical order through its own model.
 */
package dalvivik.ifgames.cliente.gui;

import java.util.Collections;
import java.util.List;

import javax.swing.JList;

public class JugadoresList extends JList<String> {

	private JugadoresListModel modelo = new JugadoresListModel();

	public JugadoresList() {
		super.setModel(modelo);
	}

	/**
	 * Sorts the caller's list in place.
	 */
	public void setDatos(List<String> l) {
		Collections.sort(l);
		modelo.setDatos(l);
	}

}
