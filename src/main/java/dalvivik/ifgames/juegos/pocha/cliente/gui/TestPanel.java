/*
 * Opens a window holding one MuestraPanel and prints its build time and the content pane's size
 * after pack.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import javax.swing.JFrame;

public class TestPanel extends JFrame {
	public TestPanel() {
		long t = System.currentTimeMillis();
		
		MuestraPanel p = new MuestraPanel(null);
		System.out.println(System.currentTimeMillis() - t);
		
		setContentPane(p);
		pack();
		
		setVisible(true);
		
	}
	
	public void printPanelSize() {
		System.out.println(getContentPane().getWidth() + "x" + getContentPane().getHeight());
	}

	public static void main(String...arg) {
		TestPanel t = new TestPanel();
		t.printPanelSize();
	}
	
}
