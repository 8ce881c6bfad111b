package dalvivik.ifgames.juegos.pocha.cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;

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
		AlmacenCartas.setJuegoCartas(AlmacenCartas.JUEGO_CARTAS_DEFAULT, 4);
		// La fuente Lobster de la mesa
		assertEquals("Lobster Two", CtesGui.FONT_APP.getFamily());
	}
}
