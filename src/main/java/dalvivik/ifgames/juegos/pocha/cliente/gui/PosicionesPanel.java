/*
 * Draws the end-of-game standings over a background image: a centred title, then one line per
 * player in the order given to setPosiciones. The image is loaded once and shared by every
 * instance. The title's x and the players' block are centred against the fixed 350-pixel width.
 * setPosiciones must be called before the first paint.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.cliente.gui.Recursos;
import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JPanel;

public class PosicionesPanel extends JPanel {
	private static Font font = null;
	private static BufferedImage imgFondo = null;
	private static Log log = Log.getLog(PosicionesPanel.class);
	
	private List<String> orden = null;
	/**
	 * Stays -1 until the first paint, then holds the title's centred x from that paint's font
	 * metrics.
	 */
	private int X_CLASIF = -1;

	public void setPosiciones(List<String> posiciones) {
		orden = posiciones;
	}
	
	public PosicionesPanel() {
		setBorder(CtesGui.BORDE_DIALOG);
	}

	public int getWidth() {
		return 350;
	}

	public int getHeight() {
		return 400;
	}

	public void paintComponent(Graphics g) {
		// If loading fails the error is logged, the field stays null, and the next paint tries
		// again.
		if (imgFondo == null)
			try {
				imgFondo = Recursos.loadImage("/recursos/graficos/pocha_clasif.png");
			} catch (Exception ex) { log.error(ex); }
		
		g.drawImage(imgFondo, 0, 0, null);
		
		g.setFont(CtesGui.FONT_POSICIONES);

		// the title's x position is computed only once
		if (X_CLASIF==-1) {
			g.setFont(CtesGui.FONT_POSICIONES);
			FontMetrics fm = g.getFontMetrics();
			int ancho = fm.stringWidth("Fin de la partida");

			X_CLASIF=(getWidth() - ancho) / 2;
		}
			
		g.setColor(Color.WHITE);
		GUtil.write(g, "Fin de la partida", X_CLASIF, 38);
		int anchuraMaxima = 0;
		FontMetrics fm = g.getFontMetrics();
		int posicion = 0;
		// Finds the widest line, so the whole block shares one left edge centred as a unit.
		for (String jugador : orden) {
			int ancho = fm.stringWidth(String.format("%dº  %s", posicion+1, jugador)); 
			if (ancho > anchuraMaxima)
				anchuraMaxima = ancho;
			posicion++;
		}
		
		int x = (getWidth() - anchuraMaxima) / 2;
		int offset_y = 0;
		// Vertical offset by player count: with 4 players rows fall at 123, 163, 203 and 243; any
		// other count keeps offset 0.
		switch(orden.size()) {
			case 4: offset_y = 83; break;
			case 5: offset_y = 63; break;
			case 6: offset_y = 43; break;
		}		
		
		posicion = 0;
		for (String jugador : orden) {
			String s = String.format("%dº  %s", posicion+1, jugador);
			// The winner, at position 0, is drawn in yellow.
			Color c  = (posicion==0) ? Color.YELLOW : Color.WHITE;
			GUtil.write(g, s, c, x, (posicion + 1)*40 + offset_y);
			posicion++;
		}
		
	}
}
