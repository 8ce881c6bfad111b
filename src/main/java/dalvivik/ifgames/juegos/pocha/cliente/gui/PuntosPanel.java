/*
 * Shows score tables as HTML in a read-only text pane styled by a shared stylesheet. When linked
 * to the scroll pane that wraps it, it keeps the scroll position across content replacement.
 * setJScrollPane should be called before setHtml, or each update leaves the scroll position
 * wherever the new text puts it.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class PuntosPanel extends JPanel  {
	private JTextPane textPane = new JTextPane();
	private JScrollPane scrollPane = null;

	public  PuntosPanel() {
		super(new BorderLayout());
		
		textPane.setEditable(false);
		textPane.setMargin(new Insets(0, 0, -1, -1));

		HTMLEditorKit kit = new HTMLEditorKit();
		textPane.setEditorKit(kit);

		// add some styles to the html
		StyleSheet styleSheet = kit.getStyleSheet();
		styleSheet.addRule("body { font-family: Arial; margin: 0px;}");
		// The .bien and .mal classes are for cells in the HTML passed to setHtml.
		styleSheet.addRule(".bien { color: #00aa00; font-weight: bold; }");
		styleSheet.addRule(".mal { color: #dd0000; font-weight: bold; }");
		styleSheet.addRule("table { border-spacing: 0px; border-style: solid; border-width: 0px; border-color: #ffffff; margin: 0px;}");
		String estiloCelda = "{ border-spacing: 0pt; border-style: solid; border-color: #aaaabb; border-width: 1px; font-size: 10px; text-align: center; padding: 2px; }";
		styleSheet.addRule("th " + estiloCelda);
		styleSheet.addRule("td " + estiloCelda);

		// create a document and set it on the text pane
		Document doc = kit.createDefaultDocument();
		textPane.setDocument(doc);

		add(textPane, BorderLayout.CENTER);
		
	}
    
    /**
     * Scrolling moves 22 pixels per unit step and 66 (three units) per block step.
     */
    public void setJScrollPane(JScrollPane sp) {
    	scrollPane = sp;
    	scrollPane.getVerticalScrollBar().setBlockIncrement(22*3);
    	scrollPane.getVerticalScrollBar().setUnitIncrement(22);
    }

	/**
	 * Saves both scroll bars' positions and maxima, replaces the text, then restores them so the
	 * view does not jump. The maxima are restored before the values, so a value beyond the range
	 * left after setText is not clamped.
	 */
	public void setHtml(String html) {
		int dh = 0; 
		int dv = 0;
		int mh = 0;
		int mv = 0;

		if (scrollPane != null) {
			dv = scrollPane.getVerticalScrollBar().getValue();
			dh = scrollPane.getHorizontalScrollBar().getValue(); 
			mv = scrollPane.getVerticalScrollBar().getMaximum();
			mh = scrollPane.getHorizontalScrollBar().getMaximum();
	   	}
		
		textPane.setText(html);

		if (scrollPane != null) {
			scrollPane.getHorizontalScrollBar().setMaximum(mh);
			scrollPane.getVerticalScrollBar().setMaximum(mv);
			
			scrollPane.getHorizontalScrollBar().setValue(dh);
			scrollPane.getVerticalScrollBar().setValue(dv);
		}
	}
	
}
