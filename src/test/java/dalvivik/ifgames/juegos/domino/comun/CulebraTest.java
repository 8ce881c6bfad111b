/*
 * Checks the domino chain rules in Culebra: tiles are flipped to match the end they join, each
 * side keeps its own list, and placement is validated per end. It also checks when the chain
 * counts as closed, and the Equipo helpers for team names, membership, partners and points.
 */
package dalvivik.ifgames.juegos.domino.comun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CulebraTest {

	@Test
	void lasFichasSeGiranParaCasarConLosExtremos() {
		Culebra c = new Culebra();
		c.anadirFicha(new Ficha(6, 6), Lado.DERECHO);
		c.anadirFicha(new Ficha(3, 6), Lado.DERECHO);   // queda 6-3
		c.anadirFicha(new Ficha(6, 1), Lado.IZQUIERDO); // queda 1-6
		c.anadirFicha(new Ficha(5, 3), Lado.DERECHO);   // queda 3-5
		assertEquals(1, c.getValorIzquierda());
		assertEquals(5, c.getValorDerecha());
		assertEquals(3, c.getFichaDerecha().valIzq);
		assertEquals(6, c.getFichaIzquierda().valDer);
		assertTrue(c.getFichaInicial().es(6, 6));
		assertEquals(List.of(new Ficha(6, 3), new Ficha(3, 5)), c.getFichas(Lado.DERECHO));
		assertEquals(List.of(new Ficha(1, 6)), c.getFichas(Lado.IZQUIERDO));
		// The right end shows 5, so 2-5 fits there but not on the left end, which shows 1; 2-4
		// matches neither end.
		assertTrue(c.esPosible(new Ficha(2, 5), Lado.DERECHO));
		assertFalse(c.esPosible(new Ficha(2, 5), Lado.IZQUIERDO));
		assertFalse(c.esPosible(new Ficha(2, 4)));
	}

	@Test
	void cerradoSoloConLosDosExtremosIgualesYLasSieteFichasDelNumero() {
		Culebra c = new Culebra();
		c.anadirFicha(new Ficha(6, 6), Lado.DERECHO);
		// Each tile starts with the previous right value, so the chain runs 6-6, 6-5, 5-4, 4-6,
		// 6-3, 3-2, 2-6. That ends on 6 with five tiles holding a 6.
		int[][] derecha = {{6, 5}, {5, 4}, {4, 6}, {6, 3}, {3, 2}, {2, 6}};
		for (int[] f : derecha) {
			c.anadirFicha(new Ficha(f[0], f[1]), Lado.DERECHO);
		}
		// los dos extremos son 6, pero faltan el 6-1 y el 6-0
		assertFalse(c.isCerrado());
		// 6-1 and 1-0 on the left leave a 0 end. Then 0-6 turns it back to 6 and adds the last two
		// sixes: 6-1 and 0-6.
		c.anadirFicha(new Ficha(6, 1), Lado.IZQUIERDO);
		c.anadirFicha(new Ficha(1, 0), Lado.IZQUIERDO);
		// extremos 0 y 6
		assertFalse(c.isCerrado());
		c.anadirFicha(new Ficha(0, 6), Lado.IZQUIERDO);
		// los dos extremos 6 y las siete fichas del 6 en la mesa (el doble cuenta una vez)
		assertTrue(c.isCerrado());
	}

	@Test
	void companeroDeEquipo() {
		Equipo e = new Equipo("ana", "luis");
		assertEquals("ana / luis", e.getNombre());
		assertTrue(e.tiene("luis"));
		assertFalse(e.tiene("eva"));
		String[] otro = {"eva", "pepe"};
		// getCompanero finds the name in either team and returns the other member of that team; a
		// name in neither team gives null.
		assertEquals("pepe", Equipo.getCompanero("eva", e.getJugadores(), otro));
		assertEquals("ana", Equipo.getCompanero("luis", e.getJugadores(), otro));
		assertNull(Equipo.getCompanero("nadie", e.getJugadores(), otro));
		// Points accumulate across calls: 30 + 25 = 55.
		e.addPuntos(30);
		e.addPuntos(25);
		assertEquals(55, e.getPuntos());
		assertTrue(Equipo.contiene(otro, "pepe"));
	}
}
