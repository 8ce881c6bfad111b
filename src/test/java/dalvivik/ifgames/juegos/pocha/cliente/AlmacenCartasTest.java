/*
 * Checks the card image store and a pocha sound. Every four-player deck must give a face at
 * CtesGui card size, plus a non-null back for a null card. Updating a Mingote deck to six players
 * must change the face returned, and a sound with an unloadable file must play without throwing.
 */
package dalvivik.ifgames.juegos.pocha.cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.juegos.pocha.cliente.gui.CtesGui;
import dalvivik.ifgames.juegos.pocha.comun.Carta;

class AlmacenCartasTest {

	@Test
	void cadaBarajaTieneSusCartasYSuReverso() {
		for (String baraja : AlmacenCartas.JUEGOS_CARTAS_4J) {
			AlmacenCartas.setJuegoCartas(baraja, 4);
			BufferedImage carta = AlmacenCartas.getImagen(new Carta(3, 11));
			assertEquals(CtesGui.ANCHO_CARTA, carta.getWidth(), baraja);
			assertEquals(CtesGui.ALTO_CARTA, carta.getHeight(), baraja);
			assertNotNull(AlmacenCartas.getImagen(null), baraja);
		}
		// Restores the default deck, because AlmacenCartas keeps the chosen deck in static state
		// that other tests also see.
		AlmacenCartas.setJuegoCartas(AlmacenCartas.JUEGO_CARTAS_DEFAULT, 4);
		// La fuente Lobster de la mesa
		assertEquals("Lobster Two", CtesGui.FONT_APP.getFamily());
	}

	@Test
	void conSeisJugadoresLaBarajaPorOmisionNoDaLasImagenesDeLaAnterior() {
		AlmacenCartas.setJuegoCartas(AlmacenCartas.MINGOTE, 4);
		BufferedImage mingote = AlmacenCartas.getImagen(new Carta(3, 11));
		// Mingote no vale con seis jugadores: se pasa a la baraja por omisión
		AlmacenCartas.update(6);
		// assertNotSame compares identity: after the update, the face must be a different object
		// from the Mingote one.
		assertNotSame(mingote, AlmacenCartas.getImagen(new Carta(3, 11)));
	}

	@Test
	void unSonidoQueNoCargaNoFallaAlSonar() throws Exception {
		// The private fichero field is changed by reflection to a name that does not load. Since
		// enum constants are single instances, the change lasts for the rest of the run. Playing
		// twice also covers the call made after the failed load.
		Field fichero = Sonido.class.getDeclaredField("fichero");
		fichero.setAccessible(true);
		fichero.set(Sonido.REPARTIR, "no_esta");
		Sonido.REPARTIR.play();
		Sonido.REPARTIR.play();
	}
}
