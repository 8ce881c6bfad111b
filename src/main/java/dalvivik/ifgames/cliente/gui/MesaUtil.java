package dalvivik.ifgames.cliente.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * Utilidades para la mesa gráfica
 */
public class MesaUtil {

	/**
	 * Returns two points: index 0 is the game title position, index 1 the author position. The
	 * author's right edge lines up with the title's. fontAutor is left set on g.
	 */
	public static Point[] calcCoordenadasLogoAutor(int anchoMesa, int altoMesa, String juego, Font fontJuego, String autor, Font fontAutor, Graphics2D g) {
		Point posLogo = new Point();
		Point posAutor = new Point();
		g.setFont(fontJuego);
		FontMetrics fm = g.getFontMetrics();

		int anchoLogo = fm.stringWidth(juego);
		posLogo.x = (anchoMesa - anchoLogo) / 2;
		// The title baseline sits at 56% of the table height, e.g. a 500 px table gives y = 280.
		posLogo.y = (int)(altoMesa * 0.56);

		g.setFont(fontAutor);
		fm = g.getFontMetrics();
		FontRenderContext frc = g.getFontRenderContext();
		LineMetrics lm = fontAutor.getLineMetrics(autor, frc);
		int anchoAut = fm.stringWidth(autor);
		posAutor.x = posLogo.x + anchoLogo - anchoAut;
		// The author baseline sits one and a half author ascents below the title baseline.
		posAutor.y = (int)(posLogo.y + lm.getAscent() * 1.5);

		return new Point[]{posLogo, posAutor};
	}


	/**
	 * Oscurece el color en un porcentaje respecto de su color original
	 * @param c Color original
	 * @param porcentajeOscuro Porcentaje
	 * @return Color oscurecido
	 */
	public static Color getColorOscurecido(Color c, float porcentajeOscuro) {
		HSLColor hsl = new HSLColor(c);
		float l = hsl.getLuminance();
		// The luminance is scaled by the factor, so 0.8 keeps 80% of it and 1 leaves the colour
		// unchanged.
		l *= porcentajeOscuro;
		return hsl.adjustLuminance(l);
	}

}
