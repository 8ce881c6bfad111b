/*
 * Checks that JugadoresList shows the names it is given in alphabetical order and that each
 * setDatos call replaces the earlier names. It also checks that an empty list leaves the model
 * empty.
 */
package dalvivik.ifgames.cliente.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

class JugadoresListTest {

	static List<String> elementos(ListModel<String> m) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < m.getSize(); i++) {
			l.add(m.getElementAt(i));
		}
		return l;
	}

	@Test
	void muestraLosJugadoresOrdenadosYSustituyeLaListaAnterior() {
		JugadoresList lista = new JugadoresList();
		lista.setDatos(new ArrayList<>(List.of("Rosa", "Ana", "Luis")));
		assertEquals(List.of("Ana", "Luis", "Rosa"), elementos(lista.getModel()));
		// After sorting, index 2 holds the last name alphabetically.
		lista.setSelectedIndex(2);
		assertEquals("Rosa", lista.getSelectedValue());

		lista.setDatos(new ArrayList<>(List.of("Zoe", "Bea")));
		assertEquals(List.of("Bea", "Zoe"), elementos(lista.getModel()));
		lista.setDatos(new ArrayList<>());
		assertEquals(0, lista.getModel().getSize());
	}
}
