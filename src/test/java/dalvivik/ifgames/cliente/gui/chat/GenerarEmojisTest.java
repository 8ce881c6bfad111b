/*
 * Builds a small HTML emoji chart whose Apple column holds solid-colour PNG cells, writes it where
 * GenerarEmojis reads its input, runs the generator, and loads the written pack through a fresh
 * class loader. celda renders one 30x30 colour cell as a base64 data URI inside a table cell. fila
 * puts a given Apple cell between a number column, a code column and a name column, followed by
 * six black cells.
 */
package dalvivik.ifgames.cliente.gui.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.Icon;

import org.junit.jupiter.api.Test;

class GenerarEmojisTest {

	static String celda(Color c) throws Exception {
		BufferedImage img = new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 30, 30);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		return "<td class='andr'><img alt='e' class='imga' src='data:image/png;base64,"
				+ Base64.getEncoder().encodeToString(png.toByteArray()) + "'></td>";
	}

	static String fila(int n, String apple) throws Exception {
		return "<tr><td class='rchars'>" + n + "</td><td class='code'>U+1F60" + n + "</td><td class='chars'>e</td>"
				+ apple + celda(Color.BLACK).repeat(6) + "<td class='name'>cara</td></tr>\n";
	}

	@Test
	void empaquetaLaColumnaAppleDelCuadroLocalEnElFicheroQueCargaAlmacenEmojis() throws Exception {
		// Escribe en rutas relativas: solo en target/, el directorio de trabajo de las pruebas
		assumeTrue(new File("").getAbsoluteFile().getName().equals("target"));
		Color[] colores = {Color.RED, Color.GREEN, Color.BLUE};
		// Rows 1, 3 and 6 carry red, green and blue Apple cells. Row 2 has a missing-image cell,
		// row 4 repeats row 1's red image, and row 5 lacks the columns. The test therefore expects
		// only three icons, numbered 1 to 3 in row order.
		String html = "<table><tr><th><a href='#'>CLDR Short Name</a></th></tr>\n" + fila(1, celda(colores[0]))
				+ fila(2, "<td class='andr miss'>-</td>") + fila(3, celda(colores[1])) + fila(4, celda(colores[0]))
				+ "<tr><td class='rchars'>5</td><td>fila incompleta</td></tr>\n" + fila(6, celda(colores[2])) + "</table>";
		File chart = new File(CtesEmojis.IN_EMOJIS);
		chart.getParentFile().mkdirs();
		File pack = new File(CtesEmojis.OUT_EMOJIS);
		pack.getParentFile().mkdirs();
		// The old pack is deleted first, so a file left by an earlier run cannot pass the checks
		// if the generator writes nothing.
		pack.delete();
		Files.writeString(chart.toPath(), html);

		GenerarEmojis.main();

		// El paquete escrito se carga con AlmacenEmojis, con "src" como raíz de los recursos
		URL clases = AlmacenEmojis.class.getProtectionDomain().getCodeSource().getLocation();
		// With the platform loader as parent, this copy of AlmacenEmojis does not share the static
		// store of the already-loaded class, and it resolves resources against src before the
		// build output.
		try (URLClassLoader cl = new URLClassLoader(new URL[]{new File("src").toURI().toURL(), clases},
				ClassLoader.getPlatformClassLoader())) {
			Class<?> almacen = cl.loadClass(AlmacenEmojis.class.getName());
			// Calls go through reflection because this AlmacenEmojis is a different class from the
			// one the test is compiled against and cannot be cast to it.
			almacen.getMethod("cargarEmojis").invoke(null);
			assertEquals(3, almacen.getMethod("count").invoke(null));
			for (int i = 0; i < 3; i++) {
				Icon icono = (Icon) almacen.getMethod("getIcon", String.class).invoke(null, "{" + (i + 1) + "}");
				BufferedImage img = new BufferedImage(CtesEmojis.SIZE, CtesEmojis.SIZE, BufferedImage.TYPE_INT_ARGB);
				icono.paintIcon(null, img.getGraphics(), 0, 0);
				assertEquals(CtesEmojis.SIZE, icono.getIconWidth());
				// The pixel at (11,11) is sampled as an inner point of the painted icon and must
				// carry its source cell's colour, which also checks that icons keep row order.
				assertEquals(colores[i].getRGB(), img.getRGB(11, 11));
			}
		}
	}
}
