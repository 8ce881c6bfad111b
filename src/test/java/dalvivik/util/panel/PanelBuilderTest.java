/*
 * Tests two PanelBuilder classes, one in dalvivik.util.panel and one in
 * dalvivik.util.gui.panelbuilder, against the same properties resource. Each call names a panel id
 * and then passes pairs of a name used in the description and the component to put there. The
 * tests then read back layouts, gaps, GridBag constraints, component order and parent nesting to
 * check what each description builds. A final test checks that argument lists which are not such
 * pairs are refused.
 */
package dalvivik.util.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class PanelBuilderTest {

	/**
	 * Resource describing the panels ventana, pesos, columnas and filasCero that the tests build.
	 */
	static final String PANELES = "/dalvivik/util/panel/paneles.properties";

	@Test
	void construyeLosPanelesAnidadosDelFicheroDePropiedades() throws Exception {
		JLabel etiqueta = new JLabel("Usuario");
		JTextField usuario = new JTextField();
		JButton entrar = new JButton("Entrar"), aceptar = new JButton("Aceptar"), cancelar = new JButton("Cancelar");
		// Each argument after the panel id alternates between a name from the description and the
		// component placed under that name.
		JPanel ventana = PanelBuilder.buildPanelF(PANELES, "ventana", "etiqueta", etiqueta, "usuario", usuario,
				"entrar", entrar, "aceptar", aceptar, "cancelar", cancelar);

		// ventana is a BorderLayout with a horizontal gap of 4 and a vertical gap of 2, holding
		// subpanels in its centre and south.
		BorderLayout bl = (BorderLayout) ventana.getLayout();
		assertEquals(4, bl.getHgap());
		assertEquals(2, bl.getVgap());

		// The centre subpanel uses GridBagLayout, and its empty border of 8 on each side shows up
		// through getInsets.
		JPanel datos = (JPanel) bl.getLayoutComponent(BorderLayout.CENTER);
		GridBagLayout gbl = (GridBagLayout) datos.getLayout();
		assertEquals(new Insets(8, 8, 8, 8), datos.getInsets());
		// usuario sits at column 1, row 0, and stretches horizontally with weight 1.0, while
		// etiqueta takes column 0.
		GridBagConstraints c = gbl.getConstraints(usuario);
		assertEquals(1, c.gridx);
		assertEquals(0, c.gridy);
		assertEquals(GridBagConstraints.HORIZONTAL, c.fill);
		assertEquals(1.0, c.weightx);
		// Las opciones de la celda ganan a las propiedades (anchor=W)
		c = gbl.getConstraints(entrar);
		// entrar stays in column 1, below usuario on row 1, with a top inset of 6.
		assertEquals(1, c.gridx);
		assertEquals(1, c.gridy);
		assertEquals(GridBagConstraints.EAST, c.anchor);
		assertEquals(6, c.insets.top);
		assertEquals(0, gbl.getConstraints(etiqueta).gridx);

		// The south subpanel is a two-column GridLayout with a horizontal gap of 5, and its
		// components follow the order of the description.
		JPanel botones = (JPanel) bl.getLayoutComponent(BorderLayout.SOUTH);
		GridLayout gl = (GridLayout) botones.getLayout();
		assertEquals(2, gl.getColumns());
		assertEquals(5, gl.getHgap());
		assertSame(aceptar, botones.getComponent(0));
		assertSame(cancelar, botones.getComponent(1));
	}

	@Test
	void leePesosConDecimalesYRejillasQueSoloFijanLasColumnas() throws Exception {
		JLabel etiqueta = new JLabel("Usuario");
		JTextField usuario = new JTextField();
		// pesos is a GridBag panel whose weights are written with decimals: 0.25 and 0.75 across,
		// and 0.5 down for usuario.
		GridBagLayout gbl = (GridBagLayout) PanelBuilder.buildPanelF(PANELES, "pesos", "etiqueta", etiqueta,
				"usuario", usuario).getLayout();
		assertEquals(0.25, gbl.getConstraints(etiqueta).weightx);
		assertEquals(0.75, gbl.getConstraints(usuario).weightx);
		assertEquals(0.5, gbl.getConstraints(usuario).weighty);

		// columnas and filasCero both set only the column count, so three buttons in two columns
		// put the third one on a second row.
		for (String id : new String[] { "columnas", "filasCero" }) {
			JButton aceptar = new JButton("Aceptar"), cancelar = new JButton("Cancelar"), entrar = new JButton("Entrar");
			JPanel rejilla = PanelBuilder.buildPanelF(PANELES, id, "aceptar", aceptar, "cancelar", cancelar,
					"entrar", entrar);
			// Buttons only get positions once the panel has a size and is laid out; without this
			// every coordinate stays 0 and getY cannot be greater.
			rejilla.setSize(200, 100);
			rejilla.doLayout();
			// dos columnas: el tercero va debajo del primero
			assertEquals(aceptar.getX(), entrar.getX(), id);
			assertTrue(entrar.getY() > aceptar.getY(), id);
		}
	}

	@Test
	void elConstructorDeGuiAnidaSubpanelesYLeePesosYRejillas() throws Exception {
		JLabel etiqueta = new JLabel("Usuario");
		JTextField usuario = new JTextField();
		JButton entrar = new JButton("Entrar"), aceptar = new JButton("Aceptar"), cancelar = new JButton("Cancelar");
		// The same description built through the other PanelBuilder; the parent checks show that
		// usuario sits inside datos, which sits inside ventana, rather than everything being added
		// flat.
		JPanel ventana = dalvivik.util.gui.panelbuilder.PanelBuilder.buildPanelF(PANELES, "ventana", "etiqueta",
				etiqueta, "usuario", usuario, "entrar", entrar, "aceptar", aceptar, "cancelar", cancelar);
		BorderLayout bl = (BorderLayout) ventana.getLayout();
		JPanel datos = (JPanel) bl.getLayoutComponent(BorderLayout.CENTER);
		assertSame(datos, usuario.getParent());
		assertSame(ventana, datos.getParent());
		assertSame(ventana, bl.getLayoutComponent(BorderLayout.SOUTH).getParent());

		GridBagLayout gbl = (GridBagLayout) dalvivik.util.gui.panelbuilder.PanelBuilder.buildPanelF(PANELES, "pesos",
				"etiqueta", etiqueta, "usuario", usuario).getLayout();
		assertEquals(0.25, gbl.getConstraints(etiqueta).weightx);
		assertEquals(0.5, gbl.getConstraints(usuario).weighty);

		for (String id : new String[] { "columnas", "filasCero" }) {
			// The same button instances are reused on each pass, and adding them to the new panel
			// takes them out of the previous one, as Swing does.
			JPanel rejilla = dalvivik.util.gui.panelbuilder.PanelBuilder.buildPanelF(PANELES, id, "aceptar", aceptar,
					"cancelar", cancelar, "entrar", entrar);
			rejilla.setSize(200, 100);
			rejilla.doLayout();
			assertEquals(aceptar.getX(), entrar.getX(), id);
			assertTrue(entrar.getY() > aceptar.getY(), id);
		}
	}

	@Test
	void rechazaParesQueNoSonIdentificadorYComponente() {
		// A name with no component after it, and a pair whose second item is not a component, must
		// both raise IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> PanelBuilder.buildPanelF(PANELES, "ventana", "aceptar"));
		assertThrows(IllegalArgumentException.class,
				() -> PanelBuilder.buildPanelF(PANELES, "ventana", "aceptar", "no es un componente"));
	}
}
