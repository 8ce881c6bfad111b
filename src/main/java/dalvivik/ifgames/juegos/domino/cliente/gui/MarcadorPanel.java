/*
 * Scoreboard panel with team names in a centre column and scores in a right column, two rows each,
 * styled from CtesGui. The score setters highlight a score for a few seconds whenever its text
 * changes, starting one short-lived thread per change. resetPuntos writes zeros directly with no
 * highlight. Width and height come from CtesGui.RECT_MARCADOR rather than from the layout.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.utils.Util;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class MarcadorPanel extends JPanel
{
	private JLabel nombre1;
	private JLabel nombre2;
	private JLabel puntos1;
	private JLabel puntos2;

	public MarcadorPanel()
	{
		setLayout(new BorderLayout(10, 10));
		// Row order ties each name to its score: the first row pairs Ellos with puntos1 and the
		// second pairs Nosotros with puntos2.
		nombre1 = create("Ellos", false);
		nombre2 = create("Nosotros  ", false);
		puntos1 = create("0", true);
		puntos2 = create("0", true);

		JPanel p1 = new JPanel(new GridLayout(2, 1, 10, 10));
		JPanel p2 = new JPanel(new GridLayout(2, 1, 10, 10));

		p1.add(nombre1);
		p1.add(nombre2);

		p2.add(puntos1);
		p2.add(puntos2);

		add(p1, BorderLayout.CENTER);
		add(p2, BorderLayout.EAST);

		setBorder(CtesGui.BORDE_MARCADOR);
		setBackground(CtesGui.COLOR_MARCADOR_FONDO);
	}

	public void setPuntosEllos(Integer p)
	{
		setPuntos(puntos1, p);
	}

	public void setPuntosNosotros(Integer p)
	{
		setPuntos(puntos2, p);
	}

	/**
	 * The thread starts only when the text changes. It keeps the label highlighted for 5500 ms,
	 * then restores the label colour; the label itself is changed on the event thread.
	 */
	private void setPuntos(final JLabel label, Integer p)
	{
		final String spuntos = p.toString();
		if (!spuntos.equals(label.getText()))
		{
			new Thread()
			{
				public void run()
				{
					SwingUtilities.invokeLater(new Runnable() { public void run() {
						label.setText(spuntos);
						label.setForeground(CtesGui.COLOR_MARCADOR_RESALTADO);
					}});
					Util.sleepMs(5500);
					SwingUtilities.invokeLater(new Runnable() { public void run() {
						label.setForeground(CtesGui.COLOR_MARCADOR_LETRAS);
					}});
				};
			}.start();
		}
	}
	public void resetPuntos()
	{
		puntos1.setText("0");
		puntos2.setText("0");
	}
	

	/**
	 * The ints are boxed to Integer for the per-label setters; each side is highlighted on its own
	 * and only when its value changed.
	 */
	public void setPuntos(int ellos, int nos)
	{
		setPuntosEllos(ellos);
		setPuntosNosotros(nos);
	}

	@Override
	public int getWidth()
	{
		return CtesGui.RECT_MARCADOR.width;
	}

	@Override
	public int getHeight()
	{
		return CtesGui.RECT_MARCADOR.height;
	}

	private JLabel create(String s, boolean alineacionDerecha)
	{
		JLabel l = new JLabel(s);
		if (alineacionDerecha)
			l.setHorizontalAlignment(JLabel.RIGHT);
		l.setFont(CtesGui.FONT_MARCADOR);
		l.setForeground(CtesGui.COLOR_MARCADOR_LETRAS);
		return l;
	}
}
