/*
 * Draws tile images in 83x42 ARGB. A face is a white rounded body with a black border, two Cuadro
 * halves, a centre divider and a relief dot. A back is a rounded shape in a single colour, and the
 * transparent overlay is a black back with its matching pixels given a new alpha. Every image is
 * cleared to transparent first, and quality rendering hints are applied before drawing.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui.fichas;

import dalvivik.ifgames.juegos.domino.cliente.gui.CtesGui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public class FichaBuilder {

	public static BufferedImage create(int v1, int v2) {

		BufferedImage img = new BufferedImage(CtesFicha.LARGO_FICHA,
				CtesFicha.ANCHO_FICHA, BufferedImage.TYPE_INT_ARGB);

		makeTransparent(img);
		Graphics2D graphics = img.createGraphics();

		setCalidad(graphics);
		
		graphics.setColor(Color.WHITE);

		// Width and height are reduced by one because the outline from drawRoundRect covers
		// width+1 pixels; 82x41 keeps the border inside the 83x42 image.
		graphics.fillRoundRect(0, 0, CtesFicha.LARGO_FICHA - 1, CtesFicha.ANCHO_FICHA - 1, CtesFicha.RADIO_BORDE, CtesFicha.RADIO_BORDE);

		graphics.setColor(Color.BLACK);
		graphics.drawRoundRect(0, 0, CtesFicha.LARGO_FICHA - 1,
				CtesFicha.ANCHO_FICHA - 1, CtesFicha.RADIO_BORDE, CtesFicha.RADIO_BORDE);

		Cuadro c1 = new Cuadro(v1);
		// The halves sit at x = 1 and x = 42, with the divider at x = 41 between them.
		graphics.drawImage(c1, CtesFicha.ANCHO_BORDE, CtesFicha.ANCHO_BORDE, null);

		Cuadro c2 = new Cuadro(v2);
		graphics.drawImage(c2, CtesFicha.SEPARADORA_X + CtesFicha.ANCHO_BORDE, CtesFicha.ANCHO_BORDE, null);

		// separadora del centro
		graphics.setColor(Color.BLACK);
		// The divider runs from y = 3 to y = 38, leaving a gap at both ends.
		graphics.drawLine(CtesFicha.SEPARADORA_X, CtesFicha.ANCHO_BORDE + 2,
				CtesFicha.SEPARADORA_X, CtesFicha.ANCHO_FICHA - CtesFicha.ANCHO_BORDE - 3);

		graphics.setColor(CtesFicha.COLOR_RELIEVE);

		// The relief dot is a 7x7 oval at (38,17), straddling the divider at mid height.
		Ellipse2D.Double elipse = new Ellipse2D.Double(
				CtesFicha.SEPARADORA_X - CtesFicha.DIAMETRO_CENTRO / 2 + 1, CtesFicha.ANCHO_FICHA / 2 - CtesFicha.DIAMETRO_CENTRO / 2, CtesFicha.DIAMETRO_CENTRO - 1, CtesFicha.DIAMETRO_CENTRO - 1);

		graphics.fill(elipse);

		graphics.dispose();
		return img;
	}



	public static BufferedImage crearReverso(Color c) {

		BufferedImage img = new BufferedImage(CtesFicha.LARGO_FICHA,
				CtesFicha.ANCHO_FICHA, BufferedImage.TYPE_INT_ARGB);

		makeTransparent(img);

		Graphics2D graphics = img.createGraphics();

		setCalidad(graphics);
		graphics.setColor(c);
		graphics.fillRoundRect(0, 0, CtesFicha.LARGO_FICHA - 1, CtesFicha.ANCHO_FICHA - 1, CtesFicha.RADIO_BORDE, CtesFicha.RADIO_BORDE);

		graphics.drawRoundRect(0, 0, CtesFicha.LARGO_FICHA - 1,
				CtesFicha.ANCHO_FICHA - 1, CtesFicha.RADIO_BORDE, CtesFicha.RADIO_BORDE);
		graphics.dispose();
		return img;

	}

	public static BufferedImage crearReverso() {

		return crearReverso(Color.BLACK);
	}

	public static BufferedImage crearTransparencia() {

		Color color = Color.BLACK;
		// Builds a back in the given colour and then sets a new alpha on every pixel that still
		// has exactly that colour.
		BufferedImage img = FichaBuilder.crearReverso(color);
		makeTransparentColor(img, color);
		return img;
	}

	public static void makeTransparentColor(BufferedImage img, Color c) {
		// A pixel changes only if its value equals the colour with the TRANSPARENCIA_ALPHA bits
		// OR-ed in. Edge pixels blended by antialiasing do not match and keep their value.
		int filtro = c.getRGB() | CtesGui.TRANSPARENCIA_ALPHA;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				int colorPixel = img.getRGB(x, y);
				if (filtro == colorPixel) {
					// & binds before |, so the RGB is kept and the alpha bits are OR-ed in.
					int colorConAlfa = colorPixel & 0xffffff | CtesGui.TRANSPARENCIA_ALPHA;
					img.setRGB(x, y, colorConAlfa);
				}
			}
		}
	}

	/**
	 * Sets every pixel to fully transparent black.
	 */
	public static void makeTransparent(BufferedImage img) {
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, 0x00000000);
	}

	public static void setCalidad(Graphics2D graphics) {
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		graphics.setRenderingHint(RenderingHints.KEY_DITHERING,
				RenderingHints.VALUE_DITHER_ENABLE);
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_NORMALIZE);
	}

}
