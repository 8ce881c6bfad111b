/*
 * Button that shows an integer as its text and returns it from getValor, with a shared enlarged
 * font and a fixed 40-pixel minimum size.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * Botón para los números de cartas / bazas
 */
public class BotonNumero extends JButton {
	
	private static Font font = null;
	private static Insets SEP = new Insets(3, 3, 3, 3);
	
	private int valor;

	public BotonNumero(int valor) {
		this.valor = valor;

		setText(String.valueOf(valor));
		
		// The first instance derives the 23-point font, and later instances reuse that static one.
		if (font==null) {
			font = getFont().deriveFont(23f);
		}
		setFont(font);

		setMargin(SEP);
		
		setSize(25, 25);
	}
	
	public int getValor() {
		return valor;
	}
	
	@Override
	public Dimension getMinimumSize() {
		return new Dimension(40, 40);
	}
	
	public int getHeight() {
		return 40;
	}
   
}
