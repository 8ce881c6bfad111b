/*
 * Renders every tile image once, in a static initializer that runs when the class is first used.
 * That builds 49 value pairs in two orientations, plus a back and a transparent overlay in each
 * orientation. The lookups just index these arrays, so callers share the same image objects.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui.fichas;

import dalvivik.ifgames.juegos.domino.comun.Ficha;

import java.awt.image.BufferedImage;

import dalvivik.ifgames.cliente.gui.GUtil;

/**
 * Crea todas las posibles imágenes de las fichas en ambos sentidos
 * 
 * 0 -> horizontal
 * 
 * 1 -> vertical
 * 
 */
public class CacheFichas {

	/**
	 * Indexed [first value][second value][Sentido int value]. Values must be 0 to 6, or the lookup
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static BufferedImage[][][] cacheImagenes = new BufferedImage[7][7][2];
	private static BufferedImage reversoHorizontal;
	private static BufferedImage reversoVertical;

	private static BufferedImage transparenciaHorizontal;
	private static BufferedImage transparenciaVertical;

	static {
		// Both orders are built, so 3-6 and 6-3 are separate images. Each vertical image is the
		// horizontal one passed through GUtil.rotar.
		for (int v1 = 0; v1 < 7; v1++) {
			for (int v2 = 0; v2 < 7; v2++) {
				BufferedImage fichaH = FichaBuilder.create(v1, v2);
				cacheImagenes[v1][v2][Sentido.HORIZONTAL.getIntValue()] = fichaH;
				BufferedImage fichaV = GUtil.rotar(fichaH);
				cacheImagenes[v1][v2][Sentido.VERTICAL.getIntValue()] = fichaV;
			}
		}

		// las imágenes reverso
		reversoHorizontal = FichaBuilder.crearReverso();
		reversoVertical = GUtil.rotar(reversoHorizontal);

		// las imágenes de transparencia
		transparenciaHorizontal = FichaBuilder.crearTransparencia();
		transparenciaVertical = GUtil.rotar(transparenciaHorizontal);

	}

	public static BufferedImage get(int v1, int v2, Sentido sentido) {
		return cacheImagenes[v1][v2][sentido.getIntValue()];

	}

	public static BufferedImage get(Ficha ficha, Sentido sentido) {
		return get(ficha.valIzq, ficha.valDer, sentido);
	}

	/**
	 * NORTE and OESTE use the swapped value order, while SUR and ESTE keep it. For example,
	 * (2,5,NORTE) gives the vertical 5-2 image. A null direction falls through to null.
	 */
	public static BufferedImage get(int v1, int v2, Direccion dir) {
		if (dir == Direccion.NORTE)
			return get(v2, v1, Sentido.VERTICAL);
		else if (dir == Direccion.SUR)
			return get(v1, v2, Sentido.VERTICAL);
		else if (dir == Direccion.OESTE)
			return get(v2, v1, Sentido.HORIZONTAL);
		else if (dir == Direccion.ESTE)
			return get(v1, v2, Sentido.HORIZONTAL);
		return null;

	}

	public static BufferedImage getReversoVertical() {
		return reversoVertical;
	}

	public static BufferedImage getReversoHorizontal() {
		return reversoHorizontal;
	}

	/**
	 * Any value other than VERTICAL, null included, gives the horizontal back.
	 */
	public static BufferedImage getReverso(Sentido sentido) {
		return sentido == Sentido.VERTICAL ? reversoVertical
				: reversoHorizontal;
	}

	public static BufferedImage getTransparenciaVertical() {
		return transparenciaVertical;
	}

	public static BufferedImage getTransparenciaHorizontal() {
		return transparenciaHorizontal;
	}

	public static BufferedImage getTransparencia(Sentido sentido) {
		return sentido == Sentido.VERTICAL ? transparenciaVertical
				: transparenciaHorizontal;
	}

}
