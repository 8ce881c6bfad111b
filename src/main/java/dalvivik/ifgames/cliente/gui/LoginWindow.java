/*
 * Singleton login frame. It reads server, port, user and password and opens a socket. It sends a
 * Login message over object streams and waits for a RespuestaLogin. When the login is accepted,
 * the socket and streams pass to Conexion and the main window is shown, or the server is asked to
 * recover a game instead. A refused or failed attempt shows an error dialog, and closing this
 * window ends the program.
 */
package dalvivik.ifgames.cliente.gui;

import dalvivik.ifgames.cliente.Conexion;
import dalvivik.ifgames.cliente.ConfiguracionConexion;
import dalvivik.ifgames.cliente.VersionCliente;
import dalvivik.ifgames.comun.VersionProtocolo;
import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.cliente.RecuperarPartida;
import dalvivik.ifgames.mensajes.servidor.RespuestaLogin;
import dalvivik.util.log.Log;

import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class LoginWindow extends JFrame implements ActionListener, WindowListener {

	private JTextField tfServidor, tfPuerto, tfUsuario, tfContrasenia;
	private JButton bConectar;
	/**
	 * Shared instance, created on the first getInstace call.
	 */
	private static LoginWindow instancia = null;
	private Log log = Log.getLog(LoginWindow.class);

	public static LoginWindow getInstace() {
		if (instancia == null) {
			instancia = new LoginWindow();
		}
		return instancia;
	}

	private LoginWindow() {
		super(String.format("IFGames  %s", VersionCliente.text));
		tfServidor = new JTextField(15);
		tfPuerto = new JTextField(5);
		tfUsuario = new JTextField(10);
		tfContrasenia = new JTextField(10);
		bConectar = new JButton("Conectar");
		bConectar.addActionListener(this);
		this.addWindowListener(this);
		this.setResizable(false);
		this.build();
		// Closing exits the JVM; windowClosing also calls System.exit.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	private void build() {
		JPanel p = new JPanel(new GridBagLayout());
		JLabel l1 = new JLabel("Servidor:");
		JLabel l2 = new JLabel("Puerto:");
		JLabel l3 = new JLabel("Usuario:");
		JLabel l4 = new JLabel("Contraseña:");
		Font f = l1.getFont();
		tfServidor.setFont(f);
		tfPuerto.setFont(f);
		tfUsuario.setFont(f);
		tfContrasenia.setFont(f);
		// Labels go in column 0 and fields in column 1, one row per field, with the button in row
		// 4.
		p.add(l1, new GBC("grid=0,0 anchor=LINE_START insets=7,7,7,7"));
		p.add(l2, new GBC("grid=0,1 anchor=LINE_START insets=7,7,7,7"));
		p.add(l3, new GBC("grid=0,2 anchor=LINE_START insets=7,7,7,7"));
		p.add(l4, new GBC("grid=0,3 anchor=LINE_START insets=7,7,7,7"));

		p.add(tfServidor, new GBC("grid=1,0 insets=7,7,7,7 gridwidth=3"));
		p.add(tfPuerto, new GBC("grid=1,1 insets=7,7,7,7 gridwidth=1"));
		p.add(tfUsuario, new GBC("grid=1,2 insets=7,7,7,7 gridwidth=2"));
		p.add(tfContrasenia, new GBC("grid=1,3 insets=7,7,7,7 gridwidth=2"));

		p.add(bConectar, new GBC("grid=1,4 gridwidth=2 anchor=LINE_START insets=20,7,7,7"));

		p.setBorder(new EmptyBorder(15, 45, 15, 45));

		this.setContentPane(p);

		// A missing icon is only logged; the window is still built.
		try {
			BufferedImage imagen = Recursos.loadImage("/recursos/iconos/ifgames_icon.png");
			this.setIconImage(imagen);
		} catch (IOException ex) {
			log.error(ex);
		}
	}

	/**
	 * A negative port leaves the port field empty; for example, -1 gives "".
	 */
	public void setValores(String srv, int pto, String usr, String pwd) {
		String p = (pto >= 0) ? String.valueOf(pto) : "";
		tfServidor.setText(srv);
		tfPuerto.setText(p);
		tfUsuario.setText(usr);
		tfContrasenia.setText(pwd);
	}

	public void setValores(ConfiguracionConexion config) {
		setValores(config.getServidor(), config.getPuerto(), config.getUsuario(), config.getContrasenia());
	}

	/**
	 * Every field is trimmed. An empty or non-numeric port makes parseInt throw
	 * NumberFormatException, which actionPerformed catches.
	 */
	public ConfiguracionConexion getConfig() {
		ConfiguracionConexion c = new ConfiguracionConexion();
		c.setServidor(tfServidor.getText().trim());
		c.setPuerto(Integer.parseInt(tfPuerto.getText().trim()));
		c.setUsuario(tfUsuario.getText().trim());
		c.setContrasenia(tfContrasenia.getText().trim());
		return c;
	}

	/**
	 * Runs on the calling thread and blocks while it connects and waits for the server's reply.
	 */
	public void conectar(ConfiguracionConexion cfg, boolean grabarConfiguracion) {
		Socket socket = null;
		try {
			socket = new Socket(cfg.getServidor(), cfg.getPuerto());
			log.trace(socket);

			// The output stream must be created before the input stream, because the
			// ObjectInputStream constructor blocks until it reads the header that the peer's
			// ObjectOutputStream writes.
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			Login msg = new Login();
			msg.nombre = cfg.getUsuario();
			msg.contrasenia = cfg.getContrasenia();
			msg.version = VersionProtocolo.value;
			out.writeObject(msg);
			// The flush makes the message leave before readObject blocks waiting for the reply.
			out.flush();

			RespuestaLogin resp = (RespuestaLogin) in.readObject();
			log.info("Aceptado:", resp);
			// autentificar
			if (resp.aceptado) {
				// The configuration is saved only after an accepted login, and only when the
				// caller asks for it.
				if (grabarConfiguracion) {
					cfg.guardar();
				}
				// Conexion receives the socket, both streams and the user name. Setting socket to
				// null afterwards keeps the finally block from closing it.
				Conexion conex = Conexion.createInstance(socket, in, out, msg.nombre);
				// The connection now owns the socket.
				socket = null;
				this.setVisible(false);
				MainWindow mw = MainWindow.getInstance();
				mw.setLocationRelativeTo(null);
				mw.setJugador(msg.nombre);
				log.trace("recuperar partida?", resp.recuperarPartida);
				// If the server reports a game to recover, the main window stays hidden and
				// RecuperarPartida is sent. Otherwise the window is shown, and its setVisible
				// requests the tables and players.
				if (resp.recuperarPartida) {
					conex.send(new RecuperarPartida());
				} else {
					mw.setVisible(true);
				}
			} else {
				// Shows the reason the server gave for the refusal.
				JOptionPane.showMessageDialog(LoginWindow.this, resp.razon, "Problemas...", JOptionPane.ERROR_MESSAGE);
			}

		} catch (ClassNotFoundException ex) {
			// readObject throws ClassNotFoundException when the reply's class is not known
			// locally; the user sees it as a version mismatch.
			log.error(ex.getMessage());
			JOptionPane.showMessageDialog(LoginWindow.this, "Versión del programa incorrecta", "Problemas...",
					JOptionPane.ERROR_MESSAGE);
		} catch (java.io.IOException ex) {
			// Any IOException, whether while connecting or on the streams, is reported as the
			// server being unavailable.
			log.error(ex.getMessage());
			JOptionPane.showMessageDialog(LoginWindow.this, "El servidor no está disponible", "Problemas...",
					JOptionPane.ERROR_MESSAGE);
		} catch (SecurityException ex) {
			log.error(ex.getMessage());
			JOptionPane.showMessageDialog(LoginWindow.this, "Esto es muy raro... pero no puedes conectar con el servidor",
					"Problemas...", JOptionPane.ERROR_MESSAGE);
		} finally {
			// A refused or failed login closes its socket, and with it the streams.
			if (socket != null) {
				try {
					// Errors while closing are ignored; the attempt has already failed.
					socket.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	// ActionListener
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A click on the button always saves the entered configuration after a successful
			// login.
			conectar(this.getConfig(), true);
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(LoginWindow.this, "El puerto debe ser un número", "Problemas...",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	// WindowListener
	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		System.exit(0);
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
