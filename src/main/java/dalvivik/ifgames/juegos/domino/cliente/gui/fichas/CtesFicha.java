/*
 * Tile sizes in pixels, derived from the square size. LARGO_FICHA = 40·2 + 1·3 = 83,
 * MITAD_LARGO_FICHA = 41, ANCHO_FICHA = 42, SEPARADORA_X = 41 and RADIO_BORDE = 9.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui.fichas;

import java.awt.Color;

public class CtesFicha {

	public final static int ANCHO_CUADRO = 40;
	public final static int DIAMETRO_PUNTO = 8;
	public final static int ANCHO_BORDE = 1;
	public final static int LARGO_FICHA = ANCHO_CUADRO * 2 + ANCHO_BORDE * 3;
	public final static int MITAD_LARGO_FICHA = LARGO_FICHA / 2;
	public final static int ANCHO_FICHA = ANCHO_CUADRO + ANCHO_BORDE * 2;
	public final static int SEPARADORA_X = ANCHO_BORDE + ANCHO_CUADRO;

	public static final Color COLOR_RELIEVE = new Color(164, 164, 0);

	public final static int RADIO_BORDE = 0 + DIAMETRO_PUNTO + 1;

	public final static int DIAMETRO_CENTRO = DIAMETRO_PUNTO;

}
