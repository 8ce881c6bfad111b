/*
 * Exercises the domino table graphics: laying a long chain through GraficosCulebra, animating a
 * tile onto MesaPanel, and repainting the table while bubble texts change on another thread. In
 * the first test, each tile is placed graphically before it is added to the Culebra the graphics
 * were built on. The other two tests depend on MesaPanel's background work and fail only by a
 * timed assertion or an exception.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.juegos.domino.cliente.DatosDominoCliente;
import dalvivik.ifgames.juegos.domino.comun.Culebra;
import dalvivik.ifgames.juegos.domino.comun.Ficha;
import dalvivik.ifgames.juegos.domino.comun.Lado;

class GraficosCulebraTest {

	@Test
	void elExtremoSigueRectoEnElUltimoTramo() {
		// el tablero de la ventana de juego (MesaPanel)
		Culebra culebra = new Culebra();
		GraficosCulebra gfx = new GraficosCulebra(culebra, new Point(132, 132), new Point(938, 600));
		// Each move is two pip digits plus d or i for the right or left end. After the opening 0-5
		// on the right, all 17 later tiles go to the left, so only the left end grows.
		String[] jugadas = "05d 06i 66i 36i 33i 03i 02i 22i 24i 44i 14i 01i 04i 34i 13i 12i 26i 16i".split(" ");
		Point anterior = null;
		for (String j : jugadas) {
			Ficha f = new Ficha(j.charAt(0) - '0', j.charAt(1) - '0');
			Lado lado = j.charAt(2) == 'd' ? Lado.DERECHO : Lado.IZQUIERDO;
			Point p = gfx.anadirFicha(f, lado).getPosicion();
			culebra.anadirFicha(f, lado);
			// The last move is recognised by string comparison, which works because every move
			// string in the list is distinct.
			if (anterior != null && j.equals(jugadas[jugadas.length - 1])) {
				// el último tramo del extremo izquierdo va al oeste, a la misma altura
				assertEquals(anterior.y, p.y);
				assertTrue(p.x < anterior.x);
			}
			anterior = p;
		}
		assertEquals(18, culebra.getNumFichas());
	}

	@Test
	void laFichaAnimadaSeVeEnLaMesa() throws Exception {
		MesaPanel mesa = new MesaPanel();
		BufferedImage ficha = new BufferedImage(42, 83, BufferedImage.TYPE_INT_ARGB);
		AnimacionFicha animacion = new AnimacionFicha(ficha, new Point(494, 638), new Point(494, 300), Math.PI / 2);
		animacion.calcular();
		animacion.animar(mesa);
		long limite = System.currentTimeMillis() + 2000;
		// Polls every 5 ms, for up to two seconds, until the animation hands a frame to the table.
		while (mesa.imgFichaAnimacion == null && System.currentTimeMillis() < limite) {
			Thread.sleep(5);
		}
		assertNotNull(mesa.imgFichaAnimacion, "ningún frame de la animación llega a la mesa");
		// After another second the animation is expected to have finished and cleared the frame.
		Thread.sleep(1000);
		assertNull(mesa.imgFichaAnimacion);
	}

	@Test
	void losBocadillosCambianMientrasSePintaLaMesa() throws Exception {
		DatosDominoCliente datos = new DatosDominoCliente();
		datos.jugadores = Arrays.asList("ana", "Rosa1", "Pepe1", "Lola1");
		MesaPanel mesa = new MesaPanel();
		mesa.setDatos(datos);
		// cada texto caduca en su propio hilo mientras la mesa se pinta
		Thread textos = new Thread(() -> {
			for (int i = 0; i < 2000; i++) {
				// 2000 updates cycle through the four players, so each name receives 500 texts
				// while the loop below keeps painting.
				mesa.setTextoJugador(datos.jugadores.get(i % 4), "Paso " + i, 0);
			}
		});
		textos.start();
		Graphics g = new BufferedImage(1070, 732, BufferedImage.TYPE_INT_RGB).getGraphics();
		// Paints without pause until the text thread ends; the test passes if no paintComponent
		// call throws while the texts change underneath.
		while (textos.isAlive()) {
			mesa.paintComponent(g);
		}
	}
}
