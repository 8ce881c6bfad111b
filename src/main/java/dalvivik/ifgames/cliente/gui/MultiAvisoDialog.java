package dalvivik.ifgames.cliente.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Dialog para avisos múltiples
 */
public class MultiAvisoDialog extends JDialog implements ActionListener {

	private JPanel contenido = null;
	private JPanel mensajesPanel = null;
	private JButton butVale = null;

	int contadorMensajes = 0;
	Thread hilo = null;
	JFrame	own = null;


	/**
	 * The dialog is modal, so setVisible(true) blocks until it is closed. That is why addAviso
	 * shows it from a separate thread.
	 */
	public MultiAvisoDialog(JFrame owner) {
		super(owner, owner.getTitle(), true);
		own = owner;
		setResizable(false);
		setLocationRelativeTo(owner);
		butVale = new JButton("Vale");
		butVale.addActionListener(this);
		contenido = new JPanel();
		mensajesPanel = new JPanel();
		build();
	}


	private void build() {
		Icon icono = UIManager.getIcon("OptionPane.informationIcon");
		JLabel lblIcono = new JLabel(icono);

		JPanel pi = new JPanel(new GridBagLayout());
		pi.add(new JLabel(), new GBC("gridy=0 weighty=1 fill=VERTICAL"));
		pi.add(lblIcono, new GBC("gridy=1"));
		pi.add(new JLabel(), new GBC("gridy=2 weighty=1 fill=VERTICAL"));

		mensajesPanel.setLayout(new GridBagLayout());
		JPanel ps = new JPanel(new BorderLayout(CtesGui.DIALOG_GAP, CtesGui.DIALOG_GAP));
		ps.add(pi, BorderLayout.WEST);
		ps.add(mensajesPanel, BorderLayout.CENTER);

		JPanel pj = new JPanel(new GridBagLayout());
		pj.add(new JLabel(), new GBC("gridx=0 weightx=1 fill=HORIZONTAL"));
		pj.add(butVale, new GBC("gridx=1"));
		pj.add(new JLabel(), new GBC("gridx=2 weightx=1 fill=HORIZONTAL"));

		contenido.setLayout(new BorderLayout(CtesGui.DIALOG_GAP, CtesGui.DIALOG_GAP));
		contenido.setBorder(new EmptyBorder(11, 11, 11, 11));
		contenido.add(ps, BorderLayout.CENTER);
		contenido.add(pj, BorderLayout.SOUTH);
		setContentPane(contenido);
	}


	/**
	 * Añade una nueva linea al mensaje existente en el dialog,
	 * O muestra el dialog si no existe previamente
	 * @param s Mensaje a añadir
	 */
	public void addAviso(String s) {
		// A message that matches one already shown, after trimming, is added only once. Components
		// that are not labels are skipped by the catch.
		s = s.trim();
		for (Component c : mensajesPanel.getComponents()) {
			try {
				JLabel lbl = (JLabel)c;
				if (s.equals(lbl.getText())) {
					return;
				}
			} catch(Exception e) {}
		}

		GridBagConstraints gbc = new GridBagConstraints();
		// Each message takes the next grid row, so messages stack top to bottom.
		gbc.gridy = contadorMensajes++;
		gbc.ipady = 11;

		mensajesPanel.add(new JLabel(s), gbc);
		// Resizes the dialog to fit the new line before it is centred and shown.
		pack();

		// Only one thread shows the dialog. While it is open, later messages are just added to it.
		// The thread stays blocked in setVisible(true) until the dialog closes; hiding it clears
		// hilo so the next message opens it again.
		if (hilo == null) {
			hilo = new Thread() {
				@Override
				public void run() {
					updatePosicion();
					setVisible(true);
					if (hilo == this) {
						hilo = null;
					}
				};
			};
			hilo.start();
		}
	}


	/**
	 * Centres the dialog on the owner frame. For example, an owner at x = 100 with width 800 and a
	 * dialog 300 wide give x = 250 + 100 = 350.
	 */
	private void updatePosicion() {
		Rectangle r = own.getBounds();
		int x = (r.width - getWidth()) / 2 + r.x;
		int y = (r.height - getHeight()) / 2 + r.y;
		setLocation(x, y);
	}


	@Override
	public void setVisible(boolean v) {
		if (!v) {
			// Si se oculta, borramos los mensajes existentes
			mensajesPanel.removeAll();
		}
		super.setVisible(v);
		if (!v) {
			hilo = null;
		}
	}


	@Override
	public void actionPerformed(ActionEvent ae) {
		// "Vale" hides the dialog, and hiding it also clears its messages.
		setVisible(false);
	}


}
