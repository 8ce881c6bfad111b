/*
 * Tests Properties2, a properties store with typed setters and getters. Values of several types
 * are saved to a file, either in a chosen key order or with the keys sorted, then loaded into a
 * new instance and compared with the originals. Accented text must survive both save methods. The
 * getters with defaults must fall back when a key is missing or its value cannot be converted.
 */
package dalvivik.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Properties2Test {

	/**
	 * JUnit creates this directory before each test and removes it afterwards, so saved files need
	 * no cleanup.
	 */
	@TempDir
	Path dir;

	@Test
	void guardaYCargaValoresConTipo() throws Exception {
		Properties2 p = new Properties2();
		p.setString("ruta", "C:\\juegos");
		p.setInt("mesas", 12);
		// 5_000_000_000 is beyond the int range, so this checks that a long is stored without
		// being cut down.
		p.setLong("partidas", 5_000_000_000L);
		p.setDouble("escala", 1.5);
		p.setBool("sonido", false);
		p.setColor("fondo", new Color(0, 128, 64));
		p.setDimension("ventana", new Dimension(640, 480));
		p.setPoint("posicion", new Point(20, 30));
		p.setInsets("margen", new Insets(1, 2, 3, 4));
		p.setFont("letra", new Font("Serif", Font.BOLD, 14));
		String fichero = dir.resolve("prefs.properties").toString();
		// The order list contains null and a key that was never set; saving must go ahead despite
		// both.
		p.saveWithCustomOrder(fichero, "ruta", null, "no existe", "mesas", "partidas", "escala", "sonido", "fondo",
				"ventana", "posicion", "margen", "letra");

		// The saved text shows the backslash escaped as the properties format requires, CRLF line
		// ends, and an empty line between ruta and mesas.
		assertTrue(Files.readString(Path.of(fichero)).startsWith("ruta=C:\\\\juegos\r\n\r\nmesas=12\r\n"));
		Properties2 q = new Properties2();
		q.loadFromFile(fichero);
		assertEquals("C:\\juegos", q.getString("ruta"));
		assertEquals(12, q.getInt("mesas"));
		assertEquals(5_000_000_000L, q.getLong("partidas"));
		assertEquals(1.5, q.getDouble("escala"));
		// The default passed is true, so the check passes only if the stored false is really read
		// back.
		assertFalse(q.getBool("sonido", true));
		assertEquals(new Color(0, 128, 64), q.getColor("fondo"));
		assertEquals(new Dimension(640, 480), q.getDimension("ventana"));
		assertEquals(new Point(20, 30), q.getPoint("posicion"));
		assertEquals(new Insets(1, 2, 3, 4), q.getInsets("margen"));
		assertEquals(new Font("Serif", Font.BOLD, 14), q.getFont("letra"));
	}

	@Test
	void guardaYCargaTextosConAcentos() throws Exception {
		Properties2 p = new Properties2();
		p.setString("jugador", "Íñigo Peña");
		String ordenadas = dir.resolve("ordenadas.properties").toString();
		String enOrden = dir.resolve("enOrden.properties").toString();
		p.saveWithKeysOrdered(ordenadas);
		p.saveWithCustomOrder(enOrden, "jugador");

		for (String fichero : new String[] { ordenadas, enOrden }) {
			Properties2 q = new Properties2();
			q.loadFromFile(fichero);
			assertEquals("Íñigo Peña", q.getString("jugador"));
		}
	}

	@Test
	void usaElValorPorDefectoSiLaClaveFaltaONoSeConvierte() {
		Properties2 p = new Properties2();
		p.setString("texto", "abc");
		p.setString("uno", "1");
		assertEquals(7, p.getInt("falta", 7));
		// A value that is not a number falls back to the default, just as a missing key does.
		assertEquals(7, p.getInt("texto", 7));
		assertEquals(2.5f, p.getFloat("falta", 2.5f));
		// The stored string 1 reads as true.
		assertTrue(p.getBool("uno", false));
		assertTrue(p.getBool("falta", true));
		// A value that cannot be read as a colour, with no default given, gives null.
		assertNull(p.getColor("texto"));
		assertEquals(Color.RED, p.getColor("falta", Color.RED));
		// getEmptyBorder also falls back, giving a border with the default insets.
		assertEquals(new Insets(1, 1, 1, 1), p.getEmptyBorder("texto", new Insets(1, 1, 1, 1)).getBorderInsets());
	}
}
