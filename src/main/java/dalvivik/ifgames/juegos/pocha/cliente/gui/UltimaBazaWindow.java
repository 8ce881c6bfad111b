/*
 * Separate window showing the last trick: one column per player with the card image above the
 * name. setCartasJugadores rebuilds the content, and mostrar sizes and shows the window only after
 * a first set of cards has arrived.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.comun.Par;
import dalvivik.ifgames.juegos.pocha.cliente.AlmacenCartas;
import dalvivik.ifgames.juegos.pocha.comun.Carta;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class UltimaBazaWindow extends JFrame {
	/**
	 * The same gap spaces the grid cells, the outer border and each column's image from its name
	 * label.
	 */
	private final int GAP = 5;

	/**
	 * Stays false until a non-null list is set, so mostrar does nothing before then.
	 */
	private boolean hayCartas = false;

	
	public UltimaBazaWindow() {
		super("Última baza");

		GUtil.setIcon("/recursos/iconos/pocholine_icon.png", this);
	}

	/**
	 * A null list is ignored and keeps the previous cards. Otherwise it builds a new one-row grid
	 * with columns in list order.
	 */
	public void setCartasJugadores(List<Par<String, Carta>> lstCartasJugadores) {
		if (lstCartasJugadores == null)
			return;
		
		getContentPane().removeAll();
		
		JPanel p = new JPanel(new GridLayout(1, lstCartasJugadores.size(), GAP, GAP));
		p.setBackground(CtesGui.COLOR_MESA);
		
		p.setBorder(new EmptyBorder(GAP, GAP, GAP, GAP));
		
		for (Par<String, Carta> par : lstCartasJugadores) {
			JugadorCartaPanel jc = new JugadorCartaPanel(par.element1, par.element2);
			p.add(jc);
		}
		
		setContentPane(p);
		hayCartas = true;
		revalidate();		
	}
	
	/**
	 * Packs on every call, so the window is resized to fit the latest number of cards.
	 */
	public void mostrar() {
		if (hayCartas) {
			pack();
			setResizable(false);
			super.setVisible(true);
		}
	}
	
    class JugadorCartaPanel extends JPanel {
        public JugadorCartaPanel(String jugador, Carta carta) {
            super(new BorderLayout(GAP, GAP));
            setBackground(CtesGui.COLOR_MESA);
            
            BufferedImage imgCarta = AlmacenCartas.getImagen(carta);
            ImageIcon imgIcon = new ImageIcon(imgCarta);
            JLabel imgLbl = new JLabel(imgIcon);
            JLabel jugadorLbl = new JLabel(jugador);
            
            imgLbl.setBackground(CtesGui.COLOR_MESA);
            jugadorLbl.setBackground(CtesGui.COLOR_MESA);
            jugadorLbl.setForeground(Color.WHITE);
            
            add(imgLbl, BorderLayout.CENTER);
            add(jugadorLbl, BorderLayout.SOUTH);

        }
    }	
	
}
