/*
 * SUSTITUTO (stand-in) del servidor de juegos, que no forma parte de este proyecto: la partida de
 * dominó de una mesa, por parejas (asientos 1 y 3, 2 y 4). Las reglas salen de las clases comun del
 * proyecto (Culebra, Equipo, Ficha) y el estado vive en ellas.
 */
package stubs.servidor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dalvivik.ifgames.juegos.domino.cliente.DominoCliente;
import dalvivik.ifgames.juegos.domino.comun.Culebra;
import dalvivik.ifgames.juegos.domino.comun.Equipo;
import dalvivik.ifgames.juegos.domino.comun.Ficha;
import dalvivik.ifgames.juegos.domino.comun.Lado;
import dalvivik.ifgames.juegos.domino.mensajes.Cerrado;
import dalvivik.ifgames.juegos.domino.mensajes.Domino;
import dalvivik.ifgames.juegos.domino.mensajes.EcharFicha;
import dalvivik.ifgames.juegos.domino.mensajes.EmpezarDomino;
import dalvivik.ifgames.juegos.domino.mensajes.EstadoPartida;
import dalvivik.ifgames.juegos.domino.mensajes.FinRonda;
import dalvivik.ifgames.juegos.domino.mensajes.OtraPartida;
import dalvivik.ifgames.juegos.domino.mensajes.Pasar;
import dalvivik.ifgames.juegos.domino.mensajes.RepartoFichas;
import dalvivik.ifgames.juegos.domino.mensajes.ResetMarcador;
import dalvivik.ifgames.juegos.domino.mensajes.SiguienteRonda;
import dalvivik.ifgames.juegos.domino.mensajes.TurnoEcharFicha;

public class PartidaDomino extends Partida {

	/** Puntos con los que una pareja gana la partida (-Dstubs.puntosDomino, por omisión 100). */
	private final int puntosPartida = Integer.getInteger("stubs.puntosDomino", 100);

	private Culebra culebra = new Culebra();
	private final HashMap<String, List<Ficha>> manos = new HashMap<>();
	private Equipo[] equipos;
	private int turno;
	private String ultimoEnJugar;
	/** Ronda acabada: se espera SiguienteRonda (u OtraPartida) de cada cliente. */
	private boolean esperando = false;
	private final Set<String> listos = new HashSet<>();

	PartidaDomino(Mesa mesa) {
		super(mesa);
	}

	@Override
	public String claseCliente() {
		return DominoCliente.class.getName();
	}

	@Override
	public void empezar(List<String> jugadores) {
		this.jugadores = jugadores;
		equipos = new Equipo[]{new Equipo(jugadores.get(0), jugadores.get(2)), new Equipo(jugadores.get(1), jugadores.get(3))};
		EmpezarDomino ed = new EmpezarDomino();
		ed.nombreJuego = mesa.juego;
		ed.ordenJugadores = new ArrayList<>(jugadores);
		mesa.enviarTodos(ed);
		nuevaRonda();
	}

	private void nuevaRonda() {
		esperando = false;
		listos.clear();
		List<Ficha> fichas = new ArrayList<>();
		for (int i = 0; i <= 6; i++) {
			for (int j = i; j <= 6; j++) {
				fichas.add(new Ficha(i, j));
			}
		}
		Collections.shuffle(fichas);
		culebra = new Culebra();
		for (int n = 0; n < jugadores.size(); n++) {
			List<Ficha> mano = new ArrayList<>(fichas.subList(n * 7, n * 7 + 7));
			manos.put(jugadores.get(n), mano);
			mesa.enviar(jugadores.get(n), new RepartoFichas(new ArrayList<>(mano)));
		}
		// sale el 6 doble
		for (int n = 0; n < jugadores.size(); n++) {
			if (manos.get(jugadores.get(n)).contains(new Ficha(6, 6))) {
				turno = n;
				jugar(jugadores.get(n), new Ficha(6, 6), Lado.DERECHO, true);
			}
		}
		avanzar();
	}

	/** El turno siguiente: un cliente con fichas que casan espera; el resto se juega tras la pausa. */
	private void avanzar() {
		if (esperando) {
			return;
		}
		String j = jugadores.get(turno);
		List<Ficha> opciones = opciones(j);
		if (opciones.isEmpty()) {
			if (nadiePuede()) {
				cerrado();
				return;
			}
			mesa.despues(() -> {
				Pasar p = new Pasar();
				p.jugador = j;
				mesa.enviarTodos(p);
				turno = (turno + 1) % jugadores.size();
				avanzar();
			});
			return;
		}
		TurnoEcharFicha t = new TurnoEcharFicha();
		t.jugador = j;
		t.valorIzq = culebra.getValorIzquierda();
		t.valorDer = culebra.getValorDerecha();
		t.opciones = opciones;
		mesa.enviarTodos(t);
		if (mesa.esBot(j)) {
			Ficha f = opciones.get(0);
			mesa.despues(() -> {
				jugar(j, f, culebra.esPosible(f, Lado.IZQUIERDO) ? Lado.IZQUIERDO : Lado.DERECHO, false);
				avanzar();
			});
		}
	}

	private boolean nadiePuede() {
		for (String j : jugadores) {
			if (!opciones(j).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	private List<Ficha> opciones(String jugador) {
		List<Ficha> l = new ArrayList<>();
		for (Ficha f : manos.get(jugador)) {
			if (culebra.esPosible(f)) {
				l.add(f);
			}
		}
		return l;
	}

	private void jugar(String jugador, Ficha ficha, Lado lado, boolean automatico) {
		manos.get(jugador).remove(ficha);
		culebra.anadirFicha(ficha, lado);
		ultimoEnJugar = jugador;
		EcharFicha ef = echarFicha(jugador, ficha, lado, automatico);
		mesa.enviarOtros(jugador, ef);
		if (!mesa.esBot(jugador)) {
			mesa.enviar(jugador, ef);
		}
		if (!automatico) {
			// quien sigue al jugador no ha puesto la ficha él mismo
			mesa.enviarEspectadores(jugador, echarFicha(jugador, ficha, lado, true));
		}
		if (manos.get(jugador).isEmpty()) {
			domino(jugador);
		} else if (culebra.isCerrado()) {
			cerrado();
		} else {
			turno = (turno + 1) % jugadores.size();
		}
	}

	private static EcharFicha echarFicha(String jugador, Ficha ficha, Lado lado, boolean automatico) {
		EcharFicha ef = new EcharFicha();
		ef.jugador = jugador;
		ef.ficha = ficha;
		ef.lado = lado;
		ef.automatico = automatico;
		return ef;
	}

	@Override
	public void recibir(String jugador, Object msg) {
		if (msg instanceof EcharFicha) {
			EcharFicha ef = (EcharFicha) msg;
			if (!esperando && jugador.equals(jugadores.get(turno)) && manos.get(jugador).contains(ef.ficha)
					&& culebra.esPosible(ef.ficha, ef.lado)) {
				jugar(jugador, ef.ficha, ef.lado, false);
				avanzar();
			}
		} else if (msg instanceof SiguienteRonda && esperando && !terminada) {
			if (todosListos(jugador)) {
				nuevaRonda();
			}
		} else if (msg instanceof OtraPartida && terminada) {
			if (todosListos(jugador)) {
				terminada = false;
				for (Equipo e : equipos) {
					e.resetPuntos();
				}
				mesa.enviarTodos(new ResetMarcador());
				nuevaRonda();
			}
		}
	}

	private boolean todosListos(String jugador) {
		listos.add(jugador);
		for (String j : jugadores) {
			if (mesa.conectado(j) && !listos.contains(j)) {
				return false;
			}
		}
		return true;
	}

	private int puntosMano(String jugador) {
		int p = 0;
		for (Ficha f : manos.get(jugador)) {
			p += f.getValor();
		}
		return p;
	}

	private Equipo equipoDe(String jugador) {
		return equipos[0].tiene(jugador) ? equipos[0] : equipos[1];
	}

	private int puntosEquipo(Equipo e) {
		return puntosMano(e.getJugadores()[0]) + puntosMano(e.getJugadores()[1]);
	}

	/** La ronda la gana quien se queda sin fichas: su pareja suma los puntos de todas las manos. */
	private void domino(String jugador) {
		Domino d = new Domino();
		d.companero = Equipo.getCompanero(jugador, equipoDe(jugador).getJugadores());
		d.puntos = puntosEquipo(equipos[0]) + puntosEquipo(equipos[1]);
		finRonda(d, jugador, equipoDe(jugador));
	}

	/** Cerrado o nadie puede poner: gana la pareja con menos puntos en la mano. */
	private void cerrado() {
		Cerrado c = new Cerrado();
		Equipo cierra = equipoDe(ultimoEnJugar);
		Equipo otro = cierra == equipos[0] ? equipos[1] : equipos[0];
		int pc = puntosEquipo(cierra), po = puntosEquipo(otro);
		Equipo gana = pc <= po ? cierra : otro;
		Equipo pierde = gana == cierra ? otro : cierra;
		c.empate = pc == po;
		c.jugadoresGanan = gana.getJugadores();
		c.jugadoresPierden = pierde.getJugadores();
		c.puntuacionMenor = Math.min(pc, po);
		c.puntuacionMayor = Math.max(pc, po);
		c.puntos = c.empate ? 0 : pc + po;
		finRonda(c, ultimoEnJugar, c.empate ? null : gana);
	}

	private void finRonda(FinRonda fr, String jugador, Equipo gana) {
		esperando = true;
		if (gana != null) {
			gana.addPuntos(fr.puntos);
		}
		fr.jugador = jugador;
		fr.fichas = new HashMap<>(manos);
		fr.equipos = equipos;
		for (Equipo e : equipos) {
			if (e.getPuntos() >= puntosPartida) {
				fr.ganadorPartida = e;
				terminada = true;
			}
		}
		mesa.enviarTodos(fr);
	}

	@Override
	public Object estado(String jugador) {
		EstadoPartida ep = new EstadoPartida();
		ep.nombreJuego = mesa.juego;
		ep.ordenJugadores = new ArrayList<>(jugadores);
		ep.culebra = culebra;
		for (String j : jugadores) {
			ep.mapJugadorNumfichas.put(j, manos.get(j).size());
		}
		ep.fichasJugador = new ArrayList<>(manos.get(jugador));
		ep.turno = jugadores.get(turno);
		ep.opciones = opciones(ep.turno);
		ep.equipos = equipos;
		return ep;
	}
}
