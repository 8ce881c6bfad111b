/*
 * Shows one image button per suit so the player can choose the trump card. A click sends the
 * chosen suit through the client method that matches the current mode, then hides the panel.
 * setModo must be called before the panel is shown; a null mode goes to the auctioned-trump call.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.juegos.pocha.cliente.AlmacenCartas;
import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;
import dalvivik.ifgames.juegos.pocha.comun.Carta;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel con un boton por palo para que
 * el jugador elija la muestra.
 */
public class MuestraPanel extends JPanel implements ActionListener
{
	private static final int MAX_CARTAS = 11;

	public static enum Modo
	{
		MANO_PINTA,
		SUBASTADA
	}

	private Modo modo = null;
	private PochaCliente cliente = null;

	public MuestraPanel(PochaCliente cliente)
	{
		super(new BorderLayout(4,4));
		this.cliente = cliente;

		JLabel label = new JLabel("Elige muestra");
		label.setBorder(CtesGui.BORDE_DIALOG_TITLE);
		label.setFont(CtesGui.FONT_INPUT);

		
		// Content
		JPanel panelCartas = new JPanel(new GridLayout(1, 4, 12, 8));
		
		// Suits are numbered 0 to 3, and each button's name holds its number for actionPerformed
		// to read back.
		for (int palo=0; palo < 4; palo++)
			panelCartas.add(crearBoton(palo));

		// Gets all together
		setBorder(CtesGui.BORDE_DIALOG);
		add(label, BorderLayout.NORTH);
		add(panelCartas, BorderLayout.SOUTH);
		
		// Configure
		label.setForeground(Color.WHITE);
		panelCartas.setBackground(CtesGui.COLOR_TRANSPARENCIA);
		setBackground(CtesGui.COLOR_SEMITRANSPARENCIA);
	}

	public void setModo(Modo m)
	{
		modo = m;
	}

	private JButton crearBoton(int palo)
	{
		BufferedImage img = AlmacenCartas.getImagen(new Carta(palo));
		JButton b = new JButton(new ImageIcon(img));
		b.setName(String.valueOf(palo));
		b.setBackground(CtesGui.COLOR_SEMITRANSPARENCIA);
		b.addActionListener(this);
		Dimension d = new Dimension(80, 120);
		b.setSize(d);
		b.setPreferredSize(d);
		b.setMinimumSize(d);
		return b;
	}

	/**
	 * Fixed sizes let the table centre the panel before any layout has run; these values are
	 * returned whatever the real bounds are.
	 */
	public int getWidth()
	{
		return 382;
	}

	public int getHeight()
	{
		return 173;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		JButton b = (JButton) e.getSource();
		// Reads back the suit number that crearBoton stored as the button's name.
		int palo = Integer.parseInt(b.getName());
		
		if (modo == Modo.MANO_PINTA)
			cliente.elegirMuestraManoPinta(palo);
		else
			cliente.elegirMuestraSubastada(palo);
		
		setVisible(false);
	}
}
