/*
 * A compact copy of the trick counter, with a smaller font, 1-pixel insets, a fixed reported size
 * of 75 by 35 and no getters. Because paintComponent is empty, no background is painted.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.cliente.gui.GBC;

import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel pequeño contador de bazas repartidas y pedidas
 */
public class ContadorBazasPeqPanel extends JPanel {

	private JLabel lBazasPedidas = new JLabel("0");
	private JLabel lTotalBazas = new JLabel("0");
	
	public ContadorBazasPeqPanel() {
		build();
	}
	
	private void build() {
		
		setLayout(new GridBagLayout());
		
		JLabel eti1 = new JLabel("Bazas:");
		JLabel eti2 = new JLabel("Pedidas: ");

		// Formato
		modificarLabel(eti1);
		modificarLabel(eti2);
		modificarLabel(lTotalBazas);
		modificarLabel(lBazasPedidas);
		
		add(eti1, new GBC("grid=0,0 anchor=LINE_START insets=1,1,1,1"));
		add(eti2, new GBC("grid=0,1 anchor=LINE_START insets=1,1,1,1"));
		add(lTotalBazas, new GBC("grid=1,0 insets=1,1,1,1"));
		add(lBazasPedidas, new GBC("grid=1,1 insets=1,1,1,1"));
	}

	/**
	 * Left empty, so the panel paints nothing itself and only its labels are drawn.
	 */
	public void paintComponent(Graphics g) {
	}
	
	public int getWidth() {
		return 75;
	}
	
	public int getHeight() {
		return 35;
	}
	
	/**
	 * A new total also resets the bid count to "0", so any bid must be set afterwards to stay
	 * shown.
	 */
	public void setTotalBazas(int n) {
		lTotalBazas.setText(String.valueOf(n));
		lBazasPedidas.setText("0");
	}
	
	public void setPedidas(int n) {
		lBazasPedidas.setText(String.valueOf(n));
	}
	
	private void modificarLabel(JLabel l) {
		l.setFont(CtesGui.FONT_CONTADOR_BAZAS_PEQE);
		l.setForeground(CtesGui.COLOR_CONTADOR_BAZAS);
	}
}
