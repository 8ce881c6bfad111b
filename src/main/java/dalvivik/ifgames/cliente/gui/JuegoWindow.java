/*
 * Frame for one game session. It holds the chat panel, gathers warnings in a single dialog that is
 * created lazily, and asks modal yes/no questions. Closing the window does nothing by itself; the
 * request goes to the AJuego client through windowClosing. The title marks spectator sessions.
 */
package dalvivik.ifgames.cliente.gui;

import dalvivik.ifgames.cliente.AJuego;
import dalvivik.ifgames.cliente.gui.chat.HtmlChatPanel;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class JuegoWindow extends JFrame implements WindowListener {

	private AJuego cliente;
	private AChatPanel chatPanel;
	/**
	 * Created on the first avisar call and reused afterwards, so later warnings are added to the
	 * same dialog.
	 */
	private MultiAvisoDialog avisosDialog = null;

	public JuegoWindow(AJuego cliente) {
		this.cliente = cliente;
		chatPanel = new HtmlChatPanel(cliente);
		// The width comes from CtesGui; a height of 0 leaves the height to the layout.
		chatPanel.setPreferredSize(new Dimension(CtesGui.ANCHO_CHAT, 0));

		if (cliente.isEspectador()) {
			this.setTitle(cliente.getNombreJuego() + "  --  ESPECTADOR");
		} else {
			this.setTitle(cliente.getNombreJuego());
		}
		this.addWindowListener(this);
		// The frame never closes on its own; windowClosing hands the decision to
		// cliente.onWindowClosing.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	public AChatPanel getChatPanel() {
		return chatPanel;
	}

	public void avisar(String s) {

		if (avisosDialog == null) {
			avisosDialog = new MultiAvisoDialog(this);
		}
		avisosDialog.addAviso(s);
	}

	/**
	 * Blocks until the modal dialog is dismissed. It returns true only when " Sí " is chosen;
	 * choosing " No " or closing the dialog gives false.
	 */
	public boolean preguntarSiNo(String pregunta) {
		String opcSi = " Sí ";
		String opcNo = " No ";
		String[] opciones = { opcSi, opcNo };
		JOptionPane panelPregunta = new JOptionPane(pregunta, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION,
				null, opciones);
		JDialog jdia = panelPregunta.createDialog(this, cliente.getNombreJuego());
		jdia.setVisible(true);
		// el valor es null si se cierra el diálogo sin elegir
		return opcSi.equals(panelPregunta.getValue());
	}

	// WindowListener

	@Override
	public void windowClosing(WindowEvent e) {
		cliente.onWindowClosing();
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

}
