/*
 * One 40x40 transparent half of a tile, holding the black pips for a value from 0 to 6. The value
 * picks a list of cells in a 3x3 grid. Each cell's position is given on a 0..100 scale and scaled
 * to the image size when a pip is drawn. Everything is drawn in the constructor.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui.fichas;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

/*
 * position coordinates:
 * 0 1 2
 * 3 4 5
 * 6 7 8
 * 
 * 
 */
public class Cuadro extends java.awt.image.BufferedImage {

	public final static int[] PUNTOS_VALOR_0 = new int[0];
	public final static int[] PUNTOS_VALOR_1 = new int[] { 4 };
	public final static int[] PUNTOS_VALOR_2 = new int[] { 0, 8 };
	public final static int[] PUNTOS_VALOR_3 = new int[] { 0, 4, 8 };
	public final static int[] PUNTOS_VALOR_4 = new int[] { 0, 2, 6, 8 };
	public final static int[] PUNTOS_VALOR_5 = new int[] { 0, 2, 4, 6, 8 };
	public final static int[] PUNTOS_VALOR_6 = new int[] { 0, 1, 2, 6, 7, 8 };

	/**
	 * Grid positions as percentages. On 40 px, 23 gives 9, 50 gives 20 and 78 gives 31.
	 */
	private static final int P1 = 23;
	private static final int PM = 50;
	private static final int P2 = 78;

	public final static Point COORD_PUNTO_0 = new Point(P1, P1);
	public final static Point COORD_PUNTO_1 = new Point(PM, P1);
	public final static Point COORD_PUNTO_2 = new Point(P2, P1);
	public final static Point COORD_PUNTO_3 = new Point(P1, PM);
	public final static Point COORD_PUNTO_4 = new Point(PM, PM);
	public final static Point COORD_PUNTO_5 = new Point(P2, PM);
	public final static Point COORD_PUNTO_6 = new Point(P1, P2);
	public final static Point COORD_PUNTO_7 = new Point(PM, P2);
	public final static Point COORD_PUNTO_8 = new Point(P2, P2);

	/**
	 * Indexed by pip value, so val outside 0..6 throws in the constructor.
	 */
	public final static int[][] PUNTOS_NUMEROS = new int[][] { PUNTOS_VALOR_0,
			PUNTOS_VALOR_1, PUNTOS_VALOR_2, PUNTOS_VALOR_3, PUNTOS_VALOR_4,
			PUNTOS_VALOR_5, PUNTOS_VALOR_6 };

	public final static Point[] COORD_PUNTOS = new Point[] { COORD_PUNTO_0,
			COORD_PUNTO_1, COORD_PUNTO_2, COORD_PUNTO_3, COORD_PUNTO_4,
			COORD_PUNTO_5, COORD_PUNTO_6, COORD_PUNTO_7, COORD_PUNTO_8 };

	int valor;

	/**
	 * Valid only while the constructor runs; it is disposed right after the pips are drawn.
	 */
	Graphics2D graphics = null;

	public Cuadro(int val) {
		super(CtesFicha.ANCHO_CUADRO, CtesFicha.ANCHO_CUADRO,
				BufferedImage.TYPE_INT_ARGB);
		FichaBuilder.makeTransparent(this);
		graphics = createGraphics();
		graphics.setColor(Color.BLACK);
		FichaBuilder.setCalidad(graphics);
		for (int numeroPunto : PUNTOS_NUMEROS[val]) {
			Point punto = COORD_PUNTOS[numeroPunto];
			drawPoint(punto);
		}
		graphics.dispose();
	}

	private void drawPoint(Point p) {
		drawPoint(p.x, p.y);
	}

	private void drawPoint(final int centerX, final int centerY) {

		// Centres the 8 px oval. Cell 0 at 23 scales to 9, so the oval spans x = 5 to 13.
		int x = calcX(centerX) - CtesFicha.DIAMETRO_PUNTO / 2;
		int y = calcY(centerY) - CtesFicha.DIAMETRO_PUNTO / 2;

		graphics.fillOval(x, y, CtesFicha.DIAMETRO_PUNTO, CtesFicha.DIAMETRO_PUNTO);
	}

	// convierte una coordenada de la escala 0..100 al ancho real del cuadro
	private int calcX(int x) {
		// The double product avoids integer truncation before the division: 78·40/100 = 31.2 is
		// cut to 31.
		return (int) (((double) x) * this.getWidth() / 100);
	}

	private int calcY(int y) {
		return (int) (((double) y) * this.getHeight() / 100);
	}

}
