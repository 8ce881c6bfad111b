/*
 * Lets the player choose a bid by clicking a numbered button. All buttons, 0 to 12, are built
 * once. preparar chooses how many to show and colours them by a minimum. A click passes the
 * button's value to the client and hides the panel.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SubastaPanel extends JPanel implements ActionListener {
	private static final int MAX_CARTAS = 12;
	PochaCliente cliente = null;
	List<BotonNumero> botones = new ArrayList<BotonNumero>();
	JPanel botonera = new JPanel();
	
	public SubastaPanel(PochaCliente cliente) {
		super(new BorderLayout(4,4));

		this.cliente = cliente;
		
		JLabel label = new JLabel("Subastar");
		label.setBorder(CtesGui.BORDE_DIALOG_TITLE);
		label.setFont(CtesGui.FONT_INPUT);
		
		// Builds MAX_CARTAS + 1 buttons, since a bid of zero is allowed.
		for (int i=0; i<=MAX_CARTAS; i++) {
			BotonNumero b = new BotonNumero(i);
			b.addActionListener(this);
			botones.add(b);
		}
		
		setBorder(CtesGui.BORDE_DIALOG);
		add(label, BorderLayout.NORTH);
		add(botonera, BorderLayout.SOUTH);
		
		label.setForeground(Color.WHITE);
		botonera.setBackground(CtesGui.COLOR_TRANSPARENCIA);
		setBackground(CtesGui.COLOR_SEMITRANSPARENCIA);
		
	}
	
	/**
	 * numCartas must not exceed MAX_CARTAS. For example, numCartas 5 and minimo 2 shows buttons 0
	 * to 5 in one row of six, with 0 and 1 red and 2 to 5 green. The colour is only a hint; red
	 * buttons still send their value.
	 */
	public void preparar(int numCartas, int minimo) {
		botonera.removeAll();
		botonera.setLayout(new GridLayout(1, numCartas+1, 4, 4));
		for (int i=0; i<=numCartas; i++) {
			BotonNumero b = botones.get(i);
			b.setForeground(b.getValor() >= minimo ? CtesGui.COLOR_BOTON_VERDE : CtesGui.COLOR_BOTON_ROJO);
			botonera.add(b);
		}
	}
	
	public int getWidth() {
		return 500;
	}
	
	public int getHeight() {
		return 95;
	}

	public void actionPerformed(ActionEvent e) {
		BotonNumero b = (BotonNumero)e.getSource();
		cliente.subastar(b.getValor());
		setVisible(false);
	}

}
