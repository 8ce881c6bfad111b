/*
 * Lays out three labels in a real GridBagLayout with GBC constraints and checks both the stored
 * constraints and the resulting positions. It then checks the two GBC error cases. Last, it checks
 * that darkening a color through MesaUtil keeps its hue and halves its lightness.
 */
package dalvivik.ifgames.cliente.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class GBCTest {

	@Test
	void colocaLosComponentesEnUnGridBagLayoutReal() {
		JPanel p = new JPanel(new GridBagLayout());
		JLabel a = new JLabel("a"), b = new JLabel("b"), c = new JLabel("c");
		for (JLabel l : new JLabel[]{a, b, c}) {
			l.setPreferredSize(new Dimension(20, 10));
		}
		// Insets are top 7, left 5, bottom 3, right 2, in Insets order, so a sits 5 px from the
		// left edge.
		p.add(a, new GBC("grid=0,0 insets=7,5,3,2 anchor=LINE_START"));
		p.add(b, new GBC("grid=1,0 fill=BOTH weight=1,1 insets.left=4"));
		p.add(c, new GBC("gridx=0 gridy=1 gridwidth=2 fill=HORIZONTAL weightx=1 insets.bottom=1"));
		p.setSize(200, 100);
		p.doLayout();

		GridBagConstraints g = ((GridBagLayout) p.getLayout()).getConstraints(a);
		assertEquals(new Insets(7, 5, 3, 2), g.insets);
		assertEquals(GridBagConstraints.LINE_START, g.anchor);
		// a: top-left plus its insets (top 7, left 5)
		assertEquals(5, a.getX());
		// b fills the rest of the first row, after a's column and its own left inset
		assertEquals(5 + 20 + 2 + 4, b.getX());
		assertEquals(200, b.getX() + b.getWidth());
		// c spans both columns and fills horizontally
		assertEquals(0, c.getX());
		assertEquals(200, c.getWidth());
		// Allows one pixel of overlap between the second row and the bottom of b.
		assertTrue(c.getY() >= b.getY() + b.getHeight() - 1);
	}

	@Test
	void claveDesconocidaONombreDeAnchorErroneo() {
		assertThrows(IllegalArgumentException.class, () -> new GBC("gridz=1"));
		// An unknown anchor name goes to GridBagConstraintValues, and this test expects that to
		// end in NullPointerException, not the IllegalArgumentException thrown for an unknown key.
		assertThrows(NullPointerException.class, () -> new GBC("anchor=IZQUIERDA"));
	}

	@Test
	void oscurecerMantieneElTonoYReduceLaLuminosidad() {
		Color original = new Color(200, 100, 50);
		Color oscuro = MesaUtil.getColorOscurecido(original, 0.5f);
		float[] hsbO = Color.RGBtoHSB(200, 100, 50, null);
		float[] hsbN = Color.RGBtoHSB(oscuro.getRed(), oscuro.getGreen(), oscuro.getBlue(), null);
		assertEquals(hsbO[0], hsbN[0], 0.01f);
		// Lightness is the mean of the largest and smallest channel on the 0 to 255 scale. For the
		// original this is (200 + 50) / 2 = 125, so the darkened color should be near 62.5, within
		// 1.5.
		float lumO = (200 + 50) / 2f, lumN = (Math.max(oscuro.getRed(), Math.max(oscuro.getGreen(), oscuro.getBlue()))
				+ Math.min(oscuro.getRed(), Math.min(oscuro.getGreen(), oscuro.getBlue()))) / 2f;
		assertEquals(lumO / 2, lumN, 1.5f);
		// A factor of 1 must return an equal color.
		assertEquals(original, MesaUtil.getColorOscurecido(original, 1f));
	}
}
