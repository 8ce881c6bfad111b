/*
 * SUSTITUTO (stand-in) del servidor de juegos, que no forma parte de este proyecto: una mesa de
 * cuatro asientos, con jugadores del sustituto (bots) en algunos de ellos.
 */
package stubs.servidor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalvivik.ifgames.mensajes.servidor.DatosMesa;

public class Mesa {

	public static final int ASIENTOS = 4;

	final int num;
	final String juego;
	final String[] asientos = new String[ASIENTOS];
	final Set<String> bots = new HashSet<>();
	final Partida partida;
	/** La partida está en juego (empezada y ni cancelada ni dejada tras acabar). */
	boolean enJuego = false;
	/** Espectador -> jugador al que sigue. */
	final Map<Cliente, String> espectadores = new HashMap<>();
	final ServidorJuegos servidor;
	/** Cambia cada vez que se cancela una partida: las acciones pendientes de la anterior no valen. */
	private int generacion = 0;

	Mesa(ServidorJuegos servidor, int num, String juego, String... nombresBots) {
		this.servidor = servidor;
		this.num = num;
		this.juego = juego;
		this.partida = juego.equals("DOMINO") ? new PartidaDomino(this) : new PartidaPocha(this);
		for (int i = 0; i < nombresBots.length; i++) {
			asientos[i] = nombresBots[i];
			bots.add(nombresBots[i]);
		}
	}

	public boolean esBot(String jugador) {
		return bots.contains(jugador);
	}

	List<String> sentados() {
		List<String> l = new ArrayList<>();
		for (String a : asientos) {
			if (a != null) {
				l.add(a);
			}
		}
		return l;
	}

	boolean sentar(String jugador) {
		for (int i = 0; i < ASIENTOS; i++) {
			if (asientos[i] == null) {
				asientos[i] = jugador;
				return true;
			}
		}
		return false;
	}

	void levantar(String jugador) {
		for (int i = 0; i < ASIENTOS; i++) {
			if (jugador.equals(asientos[i])) {
				asientos[i] = null;
			}
		}
	}

	boolean llena() {
		return !Arrays.asList(asientos).contains(null);
	}

	/** Envía el mensaje a un jugador de la mesa (si es humano y está conectado) y a quien le sigue. */
	public void enviar(String jugador, Object msg) {
		if (!esBot(jugador)) {
			Cliente c = servidor.conectados.get(jugador);
			if (c != null) {
				c.enviar(msg);
			}
		}
		enviarEspectadores(jugador, msg);
	}

	/** Envía el mensaje solo a quienes siguen al jugador. */
	public void enviarEspectadores(String jugador, Object msg) {
		for (Map.Entry<Cliente, String> e : espectadores.entrySet()) {
			if (e.getValue().equals(jugador)) {
				e.getKey().enviar(msg);
			}
		}
	}

	/** El jugador es humano y tiene conexión. */
	public boolean conectado(String jugador) {
		return !esBot(jugador) && servidor.conectados.get(jugador) != null;
	}

	public void enviarTodos(Object msg) {
		for (String j : sentados()) {
			enviar(j, msg);
		}
	}

	public void enviarOtros(String excepto, Object msg) {
		for (String j : sentados()) {
			if (!j.equals(excepto)) {
				enviar(j, msg);
			}
		}
	}

	/**
	 * Ejecuta tras una pausa (-Dstubs.pausaMs) la jugada de un jugador del sustituto o un paso
	 * automático, con el cerrojo del servidor, si la partida sigue en juego: así el cliente ve cada
	 * jugada por separado.
	 */
	public void despues(Runnable accion) {
		int g = generacion;
		servidor.programar(() -> {
			if (enJuego && g == generacion) {
				accion.run();
			}
		}, servidor.pausaMs);
	}

	/** Acaba la partida en juego: los jugadores humanos dejan la mesa, los bots se quedan. */
	void cancelar() {
		generacion++;
		enJuego = false;
		espectadores.clear();
		for (String j : sentados()) {
			if (!esBot(j)) {
				levantar(j);
			}
		}
	}

	DatosMesa getDatos() {
		DatosMesa dm = new DatosMesa();
		dm.numMesa = num;
		dm.juego = juego;
		dm.numJugadores = ASIENTOS;
		dm.nombresJugadores = sentados();
		return dm;
	}
}
