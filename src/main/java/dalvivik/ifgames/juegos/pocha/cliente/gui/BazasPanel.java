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

/**
 * Panel con los botones para elegir el número de bazas.
 */
public class BazasPanel extends JPanel implements ActionListener {

	// Valor máximo al elegir las bazas
	private static final int MAX_CARTAS = 10;
	
	PochaCliente cliente = null;
	
	// Botones con los números de bazas
	List<BotonNumero> botones = new ArrayList<BotonNumero>();
	
	// Panel con la botonera de los números
	JPanel botonera = new JPanel();
	
	public BazasPanel(PochaCliente cliente) {
		super(new BorderLayout(4,4));
		
		this.cliente = cliente;
		
		JLabel label = new JLabel("Elige el número de bazas");

		label.setBorder(CtesGui.BORDE_DIALOG_TITLE);
		label.setFont(CtesGui.FONT_INPUT);
		
		// One button for each value 0..MAX_CARTAS, 11 in all. preparar reuses them, so it cannot
		// show more than MAX_CARTAS.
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
	
	public void preparar(int numCartas, int numBazasNo) {
		
		botonera.removeAll();
		// One row of numCartas+1 buttons; a numCartas above MAX_CARTAS fails in botones.get.
		botonera.setLayout(new GridLayout(1, numCartas+1, 4, 4));
		
		for (int i=0; i<= numCartas; i++) {
			
			BotonNumero b = botones.get(i);
			
			// No pueden ser el número prohibido
			b.setEnabled(numBazasNo != b.getValor());
			
			botonera.add(b);
		}
	}
	
	/**
	 * Fixed size, whatever the layout would compute.
	 */
	public int getWidth() {
		return 500;
	}
	
	public int getHeight() {
		return 95;
	}
	
	public void setVisible(boolean v) {
		super.setVisible(v);
		repaint();
	}

	/**
	 * Se pulsa un número de bazas
	 */
	public void actionPerformed(ActionEvent e) {

		// Enviar al servidor y esconder
		final BotonNumero b = (BotonNumero)e.getSource();
		// Send first, then hide. The cast holds because only the number buttons register this
		// listener.
		cliente.pedirBazas(b.getValor());
		setVisible(false);
	}
}
