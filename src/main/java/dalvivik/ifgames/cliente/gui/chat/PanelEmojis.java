/*
 * Lays out one BotonEmoji per emoji from AlmacenEmojis in a centred FlowLayout, with ids starting
 * at 1. Its preferred size follows the parent's width so that a scroll pane without a horizontal
 * bar can scroll it vertically. repaint and paint recompute the size when the parent width differs
 * from the last one measured, or before any size has been computed. Click handling is added
 * afterwards through setActionListenerBotones.
 */
package dalvivik.ifgames.cliente.gui.chat;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class PanelEmojis extends JPanel {
	private List<BotonEmoji> botones = new ArrayList<BotonEmoji>();

	int ancho = 0;
	int alto = 0;
	/**
	 * Starts at -1 so the first paint computes a size.
	 */
	int anchuraAnterior = -1;

	public PanelEmojis() {
		setLayout(new FlowLayout(FlowLayout.CENTER, CtesEmojis.ESPACIO_ICONOS, CtesEmojis.ESPACIO_ICONOS));

		build();
		
		setBackground(new Color(245, 245, 245));
	}

	private void build() {
		for (int i=0 ; i < AlmacenEmojis.count() ; i++) {
			BotonEmoji boton = new BotonEmoji(i + 1);
			add(boton);
			botones.add(boton);
		}
	}
	
	public void setActionListenerBotones(ActionListener al) {
		for (BotonEmoji b : botones) {
			b.addActionListener(al);
		}
	}
	
	public void calcularDimension() {
		int w = super.getParent().getSize().width;

		// Each button cell is taken as 24 px. A width of 100 gives 4 columns, so 200 buttons give
		// 50 rows and a height of 51*24 = 1224. A width under 24 still gives 1 column.
		int cols = Math.max(1, w / 24);
		// Integer division rounds the rows down; the extra row added below covers the remainder.
		int rows = this.botones.size() / cols;

		ancho = w;
		alto = (1 + rows) * 24;

		Dimension d = new Dimension(ancho, alto);

		setPreferredSize(d);
		setSize(d);

		anchuraAnterior = w;
	}
	
	@Override
	public void repaint() {
		try {
			// Before the panel has a parent this throws; the exception is caught and the repaint
			// still goes ahead.
			if (super.getParent().getSize().width != anchuraAnterior || ancho == 0) {
				calcularDimension();
				anchuraAnterior = super.getParent().getSize().width;
			}
		} catch (Exception ex) {

		}

		super.repaint();
	}

	@Override
	public void paint(Graphics g) {
		if (super.getParent().getSize().width != anchuraAnterior || ancho == 0) {
			calcularDimension();
			anchuraAnterior = super.getParent().getSize().width;
		}
		
		super.paint(g);
	}
}
