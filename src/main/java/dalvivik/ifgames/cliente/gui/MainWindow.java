/*
 * Singleton lobby frame. It lists tables and connected players and lets the user enter, leave or
 * watch a table, using the buttons or a double-click. Server updates come in through
 * actualizarMesas and actualizarJugadores from any thread and are kept as pending lists under
 * blockListas. The ActualizarDatos thread repeatedly schedules tasks on the event thread that copy
 * the pending lists into the table and list, then clear them. Commands go through
 * Conexion.current(), so a connection must exist first, and showing the window requests both
 * lists.
 */
package dalvivik.ifgames.cliente.gui;

import dalvivik.ifgames.cliente.Conexion;
import dalvivik.ifgames.cliente.VersionCliente;
import dalvivik.ifgames.mensajes.cliente.EntrarMesa;
import dalvivik.ifgames.mensajes.cliente.GetJugadores;
import dalvivik.ifgames.mensajes.cliente.GetMesas;
import dalvivik.ifgames.mensajes.cliente.SalirMesa;
import dalvivik.ifgames.mensajes.cliente.VerPartida;
import dalvivik.ifgames.mensajes.servidor.DatosMesa;
import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class MainWindow extends JFrame implements ActionListener, WindowListener, MouseListener {

	/**
	 * Created on the first getInstance call, which also starts the banner animation and the
	 * updater thread.
	 */
	private static MainWindow instancia = null;

	long ultimaPeticionManual = 0;
	/**
	 * Name of the logged-in user, set by setJugador. It is used to tell which tables include this
	 * player.
	 */
	String jugador = null;
	// JComponents
	MesasTable tabla;
	MesasTableModel tablaModel;
	JList<Object> lista;
	JugadoresListModel listModel;
	JScrollPane scrollTabla;
	JScrollPane scrollLista;
	/**
	 * A non-null value means data that has not been shown yet. Both fields are read and written
	 * only under blockListas.
	 */
	List<DatosMesa> preListaMesas = null;
	List<String> preListaJugadores = null;
	Object blockListas = new Object();
	BannerPanel bannerPanel;
	// botones:
	JButton bEntrar;
	JButton bSalir;
	JButton bVer;
	// Labels
	JLabel lMesas;
	JLabel lJugadores;
	Log log = Log.getLog(MainWindow.class);

	public static MainWindow getInstance() {
		if (instancia == null) {
			instancia = new MainWindow();
		}
		return instancia;
	}

	private MainWindow() {
		super(String.format("IFGames  %s", VersionCliente.text));
		this.tablaModel = new MesasTableModel();
		this.tabla = new MesasTable(tablaModel);
		this.tabla.addMouseListener(this);
		this.listModel = new JugadoresListModel();
		this.lista = new JList<Object>();
		this.scrollTabla = new JScrollPane(tabla);
		this.scrollLista = new JScrollPane(lista);
		this.lMesas = new JLabel("Mesas");
		this.lJugadores = new JLabel("Jugadores");
		this.bEntrar = new JButton("Entrar en mesa");
		this.bSalir = new JButton("Salir de mesa");
		this.bVer = new JButton("Ver partida");
		bEntrar.setPreferredSize(CtesGui.MAIN_WINDOW_BUTTON_SIZE);
		bSalir.setPreferredSize(CtesGui.MAIN_WINDOW_BUTTON_SIZE);
		bVer.setPreferredSize(CtesGui.MAIN_WINDOW_BUTTON_SIZE);

		bEntrar.addActionListener(this);
		bSalir.addActionListener(this);
		bVer.addActionListener(this);
		lMesas.addMouseListener(this);
		bannerPanel = new BannerPanel();
		this.build();
		this.setResizable(false);
		this.addWindowListener(this);

		// Both start in the constructor, so they run from the first getInstance call onwards.
		bannerPanel.animar();
		new ActualizarDatos().start();
	}

	public void setJugador(String j) {
		this.jugador = j;
		this.setTitle(String.format("IFGames  %s  -  %s", VersionCliente.text, j));
	}

	void build() {

		JPanel botonera = new JPanel();
		botonera.add(bEntrar);
		botonera.add(bSalir);
		botonera.add(bVer);

		JPanel p = new JPanel(new GridBagLayout());
		p.add(lMesas, new GBC("grid=0,0 insets=10,10,7,10"));
		p.add(lJugadores, new GBC("grid=1,0 insets=10,10,7,20"));
		p.add(scrollTabla, new GBC("grid=0,1 fill=BOTH weight=0.98,1 insets=0,10,0,10"));
		p.add(scrollLista, new GBC("grid=1,1 fill=BOTH weight=0.02,1 insets=0,0,0,10"));
		p.add(botonera, new GBC("grid=0,3 fill=HORIZONTAL weightx=1 insets=7,0,10,0"));
		p.add(bannerPanel, new GBC("grid=0,6 gridwidth=2 fill=HORIZONTAL weightx=1 insets=20,0,17,0"));

		this.setContentPane(p);
		this.setSize(CtesGui.MAIN_WINDOW_SIZE);

		try {
			BufferedImage imagen = Recursos.loadImage("/recursos/iconos/ifgames_icon.png");
			this.setIconImage(imagen);
		} catch (IOException ex) {
			log.warnM("build", ex);
		}
	}

	/**
	 * Replaces any pending table list that has not been applied yet, so only the latest list is
	 * shown. Avatar preloading runs on its own thread, so the caller does not wait for downloads.
	 */
	public synchronized void actualizarMesas(final List<DatosMesa> l) {

		synchronized (blockListas) {
			preListaMesas = l;
		}
		new Thread() {

			@Override
			public void run() {
				precargarAvatares(l);
			}
		}.start();

	}

	/**
	 * Fetches the avatars of every player at each table that includes this user, skipping those
	 * AlmacenAvatares already holds. It holds this object's monitor for the whole loop, so a new
	 * actualizarMesas call waits until a running preload finishes. An exception is logged and ends
	 * the loop.
	 */
	private synchronized void precargarAvatares(List<DatosMesa> l) {
		try {
			for (DatosMesa dm : l) {
				if (dm.nombresJugadores.contains(this.jugador)) {
					for (String j : dm.nombresJugadores) {
						if (!AlmacenAvatares.esta(j)) {
							log.info(j);
							AlmacenAvatares.get(j);
						}
					}
				}
			}
		} catch (Exception ex) {
			log.warnE(ex);
		}
	}

	/**
	 * The newest list replaces any pending one that has not been applied yet.
	 */
	public synchronized void actualizarJugadores(List<String> jugadores) {
		synchronized (blockListas) {
			preListaJugadores = jugadores;
		}
	}

	/**
	 * Hides the lobby and shows the login window again.
	 */
	public void avisarDesconexion() {
		JOptionPane.showMessageDialog(this, "Has perdido la conexión con el servidor", "IFGames", JOptionPane.ERROR_MESSAGE);
		this.setVisible(false);
		LoginWindow.getInstace().setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// gestión de botonera:
		Object b = e.getSource();
		// Reads the table number from column 0 of the selected row. With no selection,
		// getSelectedRow returns -1 and getValueAt throws; that exception is caught and only
		// traced.
		if (b == bEntrar) {
			try {
				int fila = tabla.getSelectedRow();
				int mesa = (Integer) tabla.getValueAt(fila, 0);
				this.entrarMesa(mesa);
			} catch (Exception ex) {
				log.trace("click entrar", ex);
			}
		} else if (b == bSalir) {
			this.salirMesa();
		} else if (b == bVer) {
			// Watching needs a selected table that is full, meaning its player names match
			// numJugadores; otherwise the click does nothing.
			int fila = tabla.getSelectedRow();
			log.trace("fila", fila);
			if (fila >= 0) {
				DatosMesa dm = tablaModel.getDatosMesa(fila);
				// mesa ocupada (juego empezado):
				if (dm.nombresJugadores.size() == dm.numJugadores && dm.numJugadores == dm.nombresJugadores.size()) {
					// preguntar a qué jugador seguir:
					ElegirJugadorDialog ep = new ElegirJugadorDialog(this, dm);
					ep.setVisible(true);
					// A null choice means no player was picked, so no request is sent.
					String jugadorElegido = ep.getJugadorElegido();
					log.trace("jugador elegido", jugadorElegido);
					if (jugadorElegido != null) {
						this.verPartida(dm.numMesa, jugadorElegido);
					}
				}
			}
		}
	}

	/**
	 * Each command looks up the current Conexion at the moment it is sent.
	 */
	public void entrarMesa(int mesa) {
		Conexion.current().send(new EntrarMesa(mesa));
	}

	public void salirMesa() {
		Conexion.current().send(new SalirMesa());
	}

	public void verPartida(int mesa, String jugador) {
		VerPartida vm = new VerPartida();
		vm.mesa = mesa;
		vm.jugadorSeguir = jugador;
		Conexion.current().send(vm);
	}

	void pedirMesas() {
		Conexion.current().send(new GetMesas());
	}

	void pedirJugadores() {
		Conexion.current().send(new GetJugadores());
	}

	/**
	 * Every time the window is shown, it asks the server for fresh tables and players.
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			this.pedirMesas();
			this.pedirJugadores();
		}
	}

	/**
	 * Loops forever, sleeping 100 ms before each task, so each list is applied at most about every
	 * 200 ms. The copies run on the event thread, and the lock stops producers from swapping a
	 * list while it is being copied.
	 */
	class ActualizarDatos extends Thread {

		@Override
		public void run() {
			this.setName("H_updater_mesas_jugadores");
			while (true) {
				Util.sleepMs(100);
				SwingUtilities.invokeLater(this::actualizarMesas);
				Util.sleepMs(100);
				SwingUtilities.invokeLater(this::actualizarJugadores);
			}
		}

		private void actualizarMesas() {
			synchronized (blockListas) {
				if (preListaMesas != null) {
					log.trace("actualizar tabla");
					// The model gets the pending list object itself; the field is then cleared so
					// the same data is not applied again.
					tablaModel.setDatos(preListaMesas);
					tabla.repaint();
					scrollTabla.repaint();
					tabla.revalidate();
					scrollTabla.revalidate();
					preListaMesas = null;
				}
			}
		}

		private void actualizarJugadores() {
			synchronized (blockListas) {
				if (preListaJugadores != null) {
					log.trace("actualizar lista");
					// toArray takes a snapshot, so later changes to that list do not reach the
					// JList.
					lista.setListData(preListaJugadores.toArray());
					preListaJugadores = null;
				}
			}
		}
	}

	// MouseListener:
	@Override
	public void mouseClicked(MouseEvent e) {
		// A double-click on a table toggles membership: it enters if the user is not listed there
		// and leaves otherwise. A double-click on the "Mesas" label asks the server for the tables
		// again.
		if (e.getClickCount() == 2) {
			if (e.getSource() == tabla) {
				int fila = tabla.getSelectedRow();
				if (fila >= 0) {
					DatosMesa dm = tablaModel.getDatosMesa(fila);
					if (!dm.nombresJugadores.contains(this.jugador)) {
						int mesa = (Integer) tabla.getValueAt(fila, 0);
						this.entrarMesa(mesa);
					} else {
						this.salirMesa();
					}
				}
			} else if (e.getSource() == lMesas) {
				// pedir manualmente mesas al servidor:
				log.info("get mesas");
				this.pedirMesas();
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	// WindowListener:
	@Override
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Desconecta del servidor y cierra la aplicacion inmediatamente.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		// Closes the server connection before ending the process.
		log.info("desconectar");
		Conexion.current().close();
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
