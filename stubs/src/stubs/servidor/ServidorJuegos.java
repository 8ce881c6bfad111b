/*
 * SUSTITUTO (stand-in) del servidor de juegos, que no forma parte de este proyecto. Sencillo: sin
 * cuentas ni persistencia. Escucha en este equipo, en el puerto de la línea de órdenes, y habla lo
 * que habla el cliente: streams de objetos de java.io con las clases de mensaje del proyecto.
 *
 *   ServidorJuegos <puerto>
 *   -Dstubs.sinConexionMs=N  tiempo que se guarda el asiento de un jugador que pierde la conexión
 *                            (por omisión TiemposConexion.TIEMPO_MAXIMO_EN_MESA_SIN_CONEXION)
 *   -Dstubs.pausaMs=N        pausa antes de cada jugada de los jugadores del sustituto (por omisión 700)
 *   -Dstubs.puntosDomino=N   puntos con los que se gana una partida de dominó (por omisión 100)
 */
package stubs.servidor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import dalvivik.ifgames.comun.TiemposConexion;
import dalvivik.ifgames.mensajes.CapsulaMensaje;
import dalvivik.ifgames.mensajes.cliente.EntrarMesa;
import dalvivik.ifgames.mensajes.cliente.EspectadorSale;
import dalvivik.ifgames.mensajes.cliente.GetJugadores;
import dalvivik.ifgames.mensajes.cliente.GetMesas;
import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;
import dalvivik.ifgames.mensajes.cliente.Ping;
import dalvivik.ifgames.mensajes.cliente.RecuperarPartida;
import dalvivik.ifgames.mensajes.cliente.SalirAplicacion;
import dalvivik.ifgames.mensajes.cliente.SalirMesa;
import dalvivik.ifgames.mensajes.cliente.SalirPartida;
import dalvivik.ifgames.mensajes.cliente.VerPartida;
import dalvivik.ifgames.mensajes.servidor.AceptadoMesa;
import dalvivik.ifgames.mensajes.servidor.ConexionSustituida;
import dalvivik.ifgames.mensajes.servidor.DatosMesa;
import dalvivik.ifgames.mensajes.servidor.Desconexion;
import dalvivik.ifgames.mensajes.servidor.ListaJugadores;
import dalvivik.ifgames.mensajes.servidor.ListaMesas;
import dalvivik.ifgames.mensajes.servidor.Reconectar;
import dalvivik.ifgames.mensajes.servidor.RespuestaLogin;

public class ServidorJuegos {

	final ServerSocket serverSocket;
	/** Jugadores humanos: nombre -> conexión (null mientras ha perdido la conexión en partida). */
	final Map<String, Cliente> conectados = new LinkedHashMap<>();
	final List<Mesa> mesas = new ArrayList<>();
	final long sinConexionMs = Long.getLong("stubs.sinConexionMs", TiemposConexion.TIEMPO_MAXIMO_EN_MESA_SIN_CONEXION);
	final long pausaMs = Long.getLong("stubs.pausaMs", 700);
	private final Timer timer = new Timer(true);

	public ServidorJuegos(int puerto) throws IOException {
		serverSocket = new ServerSocket(puerto, 50, InetAddress.getLoopbackAddress());
		mesas.add(new Mesa(this, 1, "DOMINO", "Rosa1", "Pepe1", "Lola1"));
		mesas.add(new Mesa(this, 2, "DOMINO", "Rosa2", "Pepe2"));
		mesas.add(new Mesa(this, 3, "POCHA", "Rosa3", "Pepe3", "Lola3"));
		mesas.add(new Mesa(this, 4, "POCHA", "Rosa4", "Pepe4"));
		mesas.add(new Mesa(this, 5, "DOMINO"));
		mesas.add(new Mesa(this, 6, "POCHA"));
	}

	public static void main(String... args) throws IOException {
		ServidorJuegos s = new ServidorJuegos(Integer.parseInt(args[0]));
		System.out.println("Servidor sustituto escuchando en el puerto " + s.serverSocket.getLocalPort());
		s.escuchar();
	}

	public void escuchar() {
		try {
			while (true) {
				Socket socket = serverSocket.accept();
				new Cliente(this, socket).start();
			}
		} catch (IOException ex) {
			// cerrado
		}
	}

	public int getPuerto() {
		return serverSocket.getLocalPort();
	}

	public void cerrar() throws IOException {
		serverSocket.close();
		timer.cancel();
	}

	/** Corta las conexiones abiertas, como al parar el proceso. */
	public synchronized void cortarConexiones() {
		for (Cliente c : conectados.values()) {
			if (c != null) {
				c.cerrar();
			}
		}
	}

	// ===== mensajes recibidos (todo el estado bajo el mismo cerrojo)

	synchronized void recibir(Cliente c, Object msg) {
		if (c.cerrada) {
			return;
		}
		if (c.nombre == null) {
			login(c, (Login) msg);
		} else if (msg instanceof String) {
			c.enviar(comandoAdmin(((String) msg).trim()));
		} else if (msg instanceof Ping) {
			c.enviar(new Ping());
		} else if (msg instanceof GetMesas) {
			c.enSala = true;
			c.enviar(listaMesas());
		} else if (msg instanceof GetJugadores) {
			c.enSala = true;
			c.enviar(listaJugadores());
		} else if (msg instanceof EntrarMesa) {
			entrarMesa(c, ((EntrarMesa) msg).mesa);
		} else if (msg instanceof SalirMesa) {
			salirMesa(c.nombre);
		} else if (msg instanceof SalirPartida) {
			salirPartida(c.nombre);
		} else if (msg instanceof SalirAplicacion) {
			c.cerrada = true;
			quitarJugador(c.nombre);
		} else if (msg instanceof MensajeTexto) {
			mensajeTexto(c, msg);
		} else if (msg instanceof VerPartida) {
			verPartida(c, (VerPartida) msg);
		} else if (msg instanceof EspectadorSale) {
			for (Mesa m : mesas) {
				m.espectadores.remove(c);
			}
		} else if (msg instanceof RecuperarPartida) {
			recuperarPartida(c);
		} else if (msg.getClass().getName().startsWith("dalvivik.ifgames.juegos.")) {
			Mesa m = mesaDe(c.nombre);
			if (m != null && m.enJuego) {
				m.partida.recibir(c.nombre, msg);
				if (!m.enJuego) {
					avisarCambios();
				}
			}
		}
	}

	private void login(Cliente c, Login l) {
		String nombre = l.nombre == null ? "" : l.nombre.trim();
		if (nombre.isEmpty()) {
			c.enviar(new RespuestaLogin("Falta el nombre de usuario."));
			return;
		}
		Cliente anterior = conectados.get(nombre);
		if (anterior != null) {
			anterior.enviar(new ConexionSustituida());
			anterior.cerrada = true;
		}
		c.nombre = nombre;
		conectados.put(nombre, c);
		RespuestaLogin r = new RespuestaLogin();
		Mesa m = mesaDe(nombre);
		r.recuperarPartida = m != null && m.enJuego;
		c.enviar(r);
		avisarCambios();
	}

	private void recuperarPartida(Cliente c) {
		Mesa m = mesaDe(c.nombre);
		if (m == null || !m.enJuego) {
			return;
		}
		c.enviar(reconectar(m, c.nombre, null));
		m.enviarOtros(c.nombre, new MensajeTexto(c.nombre, "He vuelto a la partida."));
	}

	private Reconectar reconectar(Mesa m, String jugador, String expectadorDe) {
		Reconectar r = new Reconectar();
		r.classe = m.partida.claseCliente();
		r.estadoPartida = new CapsulaMensaje(m.partida.estado(jugador));
		r.expectadorDe = expectadorDe;
		return r;
	}

	private void entrarMesa(Cliente c, int num) {
		Mesa m = mesa(num);
		AceptadoMesa a = new AceptadoMesa();
		a.mesa = num;
		if (m != null && mesaDe(c.nombre) == null && m.sentar(c.nombre)) {
			a.aceptado = true;
			a.jugadores = m.sentados();
			a.classe = m.partida.claseCliente();
			a.nombreJuego = m.juego;
		}
		c.enviar(a);
		if (a.aceptado && m.llena()) {
			m.enJuego = true;
			m.partida.terminada = false;
			m.partida.empezar(m.sentados());
		}
		avisarCambios();
	}

	private void salirMesa(String jugador) {
		Mesa m = mesaDe(jugador);
		if (m != null && (!m.enJuego || m.partida.terminada)) {
			m.levantar(jugador);
			m.enJuego = false;
			avisarCambios();
		}
	}

	/** Un jugador deja la partida en juego: los demás lo ven cancelada. */
	private void salirPartida(String jugador) {
		Mesa m = mesaDe(jugador);
		if (m != null && m.enJuego) {
			avisarMesa(m, jugador, new SalirPartida(jugador));
			m.cancelar();
			avisarCambios();
		}
	}

	private void mensajeTexto(Cliente c, Object msg) {
		for (Mesa m : mesas) {
			boolean sentado = Arrays.asList(m.asientos).contains(c.nombre);
			if (sentado || m.espectadores.containsKey(c)) {
				for (String j : m.sentados()) {
					Cliente o = conectados.get(j);
					if (o != null && !m.esBot(j)) {
						o.enviar(msg);
					}
				}
				for (Cliente e : m.espectadores.keySet()) {
					e.enviar(msg);
				}
			}
		}
	}

	private void verPartida(Cliente c, VerPartida v) {
		Mesa m = mesa(v.mesa);
		if (m != null && m.enJuego && m.sentados().contains(v.jugadorSeguir)) {
			c.enviar(reconectar(m, v.jugadorSeguir, v.jugadorSeguir));
			m.espectadores.put(c, v.jugadorSeguir);
		}
	}

	/** Ejecuta la acción pasados ms milisegundos, con el cerrojo del servidor. */
	void programar(Runnable accion, long ms) {
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (ServidorJuegos.this) {
					accion.run();
				}
			}
		}, ms);
	}

	/** La conexión se ha cerrado sin despedirse. */
	synchronized void conexionPerdida(Cliente c) {
		if (c.cerrada || c.nombre == null || conectados.get(c.nombre) != c) {
			return;
		}
		for (Mesa m : mesas) {
			m.espectadores.remove(c);
		}
		Mesa m = mesaDe(c.nombre);
		if (m != null && m.enJuego && !m.partida.terminada) {
			// se guarda el asiento: puede volver a la partida
			String jugador = c.nombre;
			conectados.put(jugador, null);
			avisarMesa(m, jugador, new Desconexion(jugador, true));
			programar(() -> sinVolver(m, jugador), sinConexionMs);
		} else {
			quitarJugador(c.nombre);
		}
	}

	private void sinVolver(Mesa m, String jugador) {
		if (conectados.containsKey(jugador) && conectados.get(jugador) == null && mesaDe(jugador) == m && m.enJuego) {
			avisarMesa(m, jugador, new Desconexion(jugador, false));
			m.cancelar();
			conectados.remove(jugador);
			avisarCambios();
		}
	}

	private void quitarJugador(String jugador) {
		Mesa m = mesaDe(jugador);
		if (m != null) {
			if (m.enJuego && !m.partida.terminada) {
				avisarMesa(m, jugador, new SalirPartida(jugador));
				m.cancelar();
			}
			m.levantar(jugador);
		}
		conectados.remove(jugador);
		avisarCambios();
	}

	/** A los demás de la mesa y a quien sigue al jugador. */
	private void avisarMesa(Mesa m, String jugador, Object msg) {
		m.enviarOtros(jugador, msg);
		m.enviarEspectadores(jugador, msg);
	}

	// ===== sala

	private Mesa mesa(int num) {
		for (Mesa m : mesas) {
			if (m.num == num) {
				return m;
			}
		}
		return null;
	}

	Mesa mesaDe(String jugador) {
		for (Mesa m : mesas) {
			if (Arrays.asList(m.asientos).contains(jugador)) {
				return m;
			}
		}
		return null;
	}

	private ListaMesas listaMesas() {
		ListaMesas l = new ListaMesas();
		l.mesas = new ArrayList<DatosMesa>();
		for (Mesa m : mesas) {
			l.mesas.add(m.getDatos());
		}
		return l;
	}

	private ListaJugadores listaJugadores() {
		ListaJugadores l = new ListaJugadores();
		l.jugadores = new ArrayList<>(conectados.keySet());
		return l;
	}

	/** Las mesas o los jugadores han cambiado: las listas nuevas a los clientes de la sala. */
	void avisarCambios() {
		ListaMesas lm = listaMesas();
		ListaJugadores lj = listaJugadores();
		for (Cliente c : conectados.values()) {
			if (c != null && c.enSala) {
				c.enviar(lm);
				c.enviar(lj);
			}
		}
	}

	// ===== administración: un String recibido es una orden

	private Object comandoAdmin(String cmd) {
		switch (cmd) {
			case "h":
				return Arrays.asList("h: esta ayuda", "mesas: las mesas y quién se sienta",
						"jugadores: los jugadores conectados", "salir: cierra la consola");
			case "mesas": {
				List<String> l = new ArrayList<>();
				for (Mesa m : mesas) {
					l.add(String.format("Mesa %d %s %s%s", m.num, m.juego, m.sentados(), m.enJuego ? " (en juego)" : ""));
				}
				return l;
			}
			case "jugadores": {
				List<String> l = new ArrayList<>();
				for (Map.Entry<String, Cliente> e : conectados.entrySet()) {
					Mesa m = mesaDe(e.getKey());
					l.add(e.getKey() + (m != null ? " en la mesa " + m.num : "") + (e.getValue() == null ? " (sin conexión)" : ""));
				}
				return l;
			}
			case "salir":
				return "Bye!";
			default:
				return "Orden desconocida: " + cmd + " (h para ayuda)";
		}
	}
}
