/*
 * Runs the client side of a domino game. onObjetoRecibido dispatches each server object by type to
 * a handler, which updates the shared DatosDominoCliente and the MesaPanel drawn from it.
 * EmpezarDomino or onReconectar must come first, because they create the window and the mesa that
 * every other handler uses. The table calls back through IAccionCliente, and those methods only
 * send messages. End-of-round handlers run on their own threads, so their paced announcements do
 * not hold the dispatch lock.
 */
package dalvivik.ifgames.juegos.domino.cliente;

import dalvivik.ifgames.cliente.AJuego;
import dalvivik.ifgames.cliente.gui.JuegoWindow;
import dalvivik.ifgames.comun.ModoJuego;
import dalvivik.ifgames.juegos.domino.cliente.gui.CtesGui;
import dalvivik.ifgames.juegos.domino.cliente.gui.CuadroJugador;
import dalvivik.ifgames.juegos.domino.cliente.gui.DominoWindow;
import dalvivik.ifgames.juegos.domino.cliente.gui.MesaPanel;
import dalvivik.ifgames.juegos.domino.cliente.gui.Sonido;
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
import dalvivik.ifgames.mensajes.CapsulaMensaje;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;
import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.JOptionPane;

public class DominoCliente extends AJuego implements IAccionCliente {


	protected JOptionPane ventanaDesconexion = null;
	protected DominoWindow ventana = null;
	protected MesaPanel mesa = null;
	/**
	 * Shared with mesa through setDatos; the handlers change it in place.
	 */
	private DatosDominoCliente datos = new DatosDominoCliente();

	Log log = Log.getLog(DominoCliente.class);

	/**
	 * Synchronized, so objects are handled one at a time; types not listed here are ignored.
	 */
	@Override
	public synchronized void onObjetoRecibido(Object o) {
		if (o instanceof Cerrado) {
			onCerrado(o);
		} else if (o instanceof Domino) {
			onDomino(o);
		} else if (o instanceof EcharFicha) {
			onEcharFicha(o);
		} else if (o instanceof Pasar) {
			onPasar(o);
		} else if (o instanceof RepartoFichas) {
			onRapartoFichas(o);
		} else if (o instanceof TurnoEcharFicha) {
			onTurnoEcharFicha(o);
		} else if (o instanceof EmpezarDomino) {
			onEmpezarDomino(o);
		} else if (o instanceof ResetMarcador) {
			onResetMarcador(o);
		}
	}

	/**
	 * Sets up a new game: rotates the player list, creates one CuadroJugador per player, then
	 * builds and shows the window and wires mesa to datos and to this client.
	 */
	public void onEmpezarDomino(Object o) {
		super.prePartida();
		final EmpezarDomino ed = (EmpezarDomino) o;
		this.setNombreJuego(ed.nombreJuego);
		this.setJugadores(ed.ordenJugadores);
		this.crearCuadrosJugadores();
		this.log.info("EMPEZAR DOMINO", this.getNombreJuego(), this.datos.jugadores);
		this.datos.jugador = super.getNombreJugador();
		this.ventana = new DominoWindow(this);
		this.ventana.setTitle(getNombreJuego());
		this.ventana.setLocationRelativeTo(null);
		this.mesa = ventana.getMesaPanel();
		this.mesa.setDatos(this.datos);
		this.mesa.setAccionCliente(this);
		this.mesa.setWindow(this.getWindow());
		ventana.pack();
		ventana.setVisible(true);
	}

	/**
	 * Rotates the list in place until the local player is first, moving the head to the end at
	 * most size times. Example: [A, B, C, D] with local C becomes [B, C, D, A], then [C, D, A, B],
	 * after which the head matches and nothing moves. A name not in the list, as for a spectator,
	 * rotates it size times, back to its original order.
	 */
	private void setJugadores(List<String> nombresJugadores) {
		datos.jugadores = nombresJugadores;
		for (int i = 0; i < datos.jugadores.size(); i++) {
			if (!datos.jugadores.get(0).equals(getNombreJugador())) {
				String aux = datos.jugadores.remove(0);
				datos.jugadores.add(aux);
			}
		}
	}

	private void crearCuadrosJugadores() {
		for (String j : datos.jugadores) {
			datos.mapCuadros.put(j, new CuadroJugador(j));
		}
	}

	/**
	 * Announces a blocked round on a separate thread, pausing between messages: the closer shows
	 * "Cerrado", then its partner the closing team's points, the first opponent their points, and
	 * the second opponent the outcome.
	 */
	private void onCerrado(Object o) {
		new Thread() {
			@Override
			public void run() {
				final Cerrado c = (Cerrado) o;
				log.info("Cerrado por", c.jugador);

				datos.mapJugadorFichas = c.fichas;
				mesa.setTextoJugador(c.jugador, "Cerrado", CtesGui.TIEMPO_MSJ_FIN_RONDA);
				Util.sleepMs(CtesGui.TIEMPO_ENTRE_MENSAJES);

				// The closer's team is the winners if it contains the closer, and it then scores
				// puntuacionMenor. Example: a closer among the losers, with mayor 30 and menor 20,
				// gives closing 30 and non-closing 20, so noCerradores[1] shows the points "para
				// nosotros".
				String[] cerradores = Equipo.contiene(c.jugadoresGanan, c.jugador) ? c.jugadoresGanan : c.jugadoresPierden;
				String[] noCerradores = (cerradores == c.jugadoresGanan) ? c.jugadoresPierden : c.jugadoresGanan;
				int puntosEquipoCierra = Equipo.contiene(c.jugadoresGanan, c.jugador) ? c.puntuacionMenor : c.puntuacionMayor;
				// If both totals are equal, this picks the same value, which leads to the Empate
				// branch.
				int puntosEquipoNoCierra = (puntosEquipoCierra == c.puntuacionMayor) ? c.puntuacionMenor : c.puntuacionMayor;
				String companeroCierre = Equipo.getCompanero(c.jugador, cerradores);

				log.trace("companero cierre", companeroCierre);
				log.trace("Cerradores:", cerradores[0], cerradores[1], puntosEquipoCierra);
				log.trace("No Cerradores:", noCerradores[0], noCerradores[1], puntosEquipoNoCierra);

				mesa.setTextoJugador(companeroCierre, String.valueOf(puntosEquipoCierra), CtesGui.TIEMPO_MSJ_FIN_RONDA);
				Util.sleepMs(CtesGui.TIEMPO_ENTRE_MENSAJES);
				mesa.setTextoJugador(noCerradores[0], String.valueOf(puntosEquipoNoCierra), CtesGui.TIEMPO_MSJ_FIN_RONDA);
				Util.sleepMs(CtesGui.TIEMPO_ENTRE_MENSAJES);
				if (puntosEquipoNoCierra == puntosEquipoCierra) {
					mesa.setTextoJugador(noCerradores[1], "Empate", CtesGui.TIEMPO_MSJ_FIN_RONDA);
				} else if (puntosEquipoNoCierra < puntosEquipoCierra) {
					mesa.setTextoJugador(noCerradores[1], c.puntos + " puntos para nosotros", CtesGui.TIEMPO_MSJ_FIN_RONDA);
				} else if (puntosEquipoNoCierra > puntosEquipoCierra) {
					mesa.setTextoJugador(noCerradores[1], c.puntos + " puntos para vosotros", CtesGui.TIEMPO_MSJ_FIN_RONDA);
				}

				comunFinRonda(c);
			}
		}.start();
		this.log.trace("fin onCierre");
	}

	/**
	 * Same pattern as onCerrado for a round won by emptying a hand: the winner shows the shout,
	 * then its partner shows the points.
	 */
	private void onDomino(Object o) {
		new Thread() {
			@Override
			public void run() {
				final Domino c = (Domino) o;
				log.info("Domino por", c.jugador, c.puntos);
				printFichas(c.fichas);
				datos.mapJugadorFichas = c.fichas;
				mesa.setTextoJugador(c.jugador, "\u00A1Domino!", CtesGui.TIEMPO_MSJ_FIN_RONDA);
				Util.sleepMs(CtesGui.TIEMPO_ENTRE_MENSAJES);
				mesa.setTextoJugador(c.companero, c.puntos + " puntos", CtesGui.TIEMPO_MSJ_FIN_RONDA);
				Util.sleepMs(CtesGui.TIEMPO_ENTRE_MENSAJES);
				comunFinRonda(c);
			}
		}.start();
	}

	/**
	 * Shared end of a round: the scoreboard first, then either the game result, the other-game
	 * button and applause for a winning local player, or the next-round button; spectators get
	 * neither button.
	 */
	private void comunFinRonda(FinRonda fr) {
		actualizarMarcador(fr.equipos);
		if (fr.ganadorPartida != null) {
			super.postPartida();
			this.log.info("GANADORES:", fr.ganadorPartida);
			this.mesa.mostrarGanador(fr.ganadorPartida);
			if (!super.isEspectador()) {
				this.mesa.mostrarBotonOtraPartida();
			}
			this.mesa.repaint();
			if (!super.isEspectador() && fr.ganadorPartida.tiene(super.getNombreJugador())) {
				Sonido.APLAUSOS.play();
			}
		} else {
			if (!super.isEspectador()) {
				this.mesa.mostrarBotonSiguienteRonda();
				this.mesa.repaint();
				// In auto-play, the next round is requested after the message delay without user
				// input.
				if (ModoJuego.AUTO_JUEGO) {
					Util.sleepMs(CtesGui.TIEMPO_MSJ_FIN_RONDA);
					this.mesa.siguiente();
				}
			}
		}
	}

	/**
	 * Counts from the local player's side: the team holding datos.jugador is nos, and if neither
	 * holds it, equipos[1] counts as nos; setPuntosMarcador takes them first.
	 */
	private void actualizarMarcador(Equipo[] equipos) {
		log.enter(equipos[0], equipos[1]);
		int nos;
		int ellos;
		if (equipos[0].tiene(datos.jugador)) {
			nos = equipos[0].getPuntos();
			ellos = equipos[1].getPuntos();
		} else {
			nos = equipos[1].getPuntos();
			ellos = equipos[0].getPuntos();
		}
		mesa.setPuntosMarcador(ellos, nos);
		this.mesa.repaint();
	}

	private void printFichas(HashMap<String, List<Ficha>> m) {
		for (Map.Entry<String, List<Ficha>> entry : m.entrySet()) {
			this.log.trace(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Polls every 50 ms until mesa's animation ends; because the caller holds this object's lock,
	 * other incoming objects wait meanwhile.
	 */
	private synchronized void onEcharFicha(Object o) {
		while (mesa.hayAnimacion()) {
			Util.sleepMs(50);
		}
		EcharFicha ef = (EcharFicha) o;
		log.enter(ef.jugador, ef.ficha, ef.lado);
		// The local player's own manual plays are skipped, since the auto-play path places its
		// tile locally before sending; server-made plays and other players' plays are applied
		// here.
		if (ef.automatico || !datos.jugador.equals(ef.jugador)) {
			// A server-made 6-6 on an empty culebra is the first tile, announced for 1.5 s.
			if (ef.automatico && ef.ficha.es(6, 6) && datos.culebra.getNumFichas() == 0) {
				this.mesa.setTextoJugador(ef.jugador, "Sale el 6 doble", 1500);
				Util.sleepMs(1000);
				this.mesa.repaint();
			}
			if (ef.automatico) {
				this.mesa.setTurno(ef.jugador, false);
			}
			if (!datos.jugador.equals(ef.jugador)) {
				// Other players' tile counts drop by one; the local hand instead has the tile
				// removed below.
				int nf = datos.mapJugadorNumfichas.get(ef.jugador);
				datos.mapJugadorNumfichas.put(ef.jugador, nf - 1);
			}
			this.mesa.anadirFicha(ef.ficha, ef.lado, ef.jugador);
			this.datos.culebra.anadirFicha(ef.ficha, ef.lado);
			this.log.trace(datos.culebra);
			if (datos.jugador.equals(ef.jugador)) {
				this.datos.fichas.remove(ef.ficha);
			}
			this.mesa.repaint();
		}
		log.ret();
	}

	private synchronized void onPasar(Object o) {
		Pasar p = (Pasar) o;
		log.trace(p.jugador, "PASA");
		this.mesa.setTurno(p.jugador, true);
		if (!ModoJuego.AUTO_JUEGO) {
			Sonido.PASAR.play();
		}
	}

	/**
	 * A new deal: every seated name is set to seven tiles, the local hand is replaced, and
	 * culebra, mesa and the revealed hands are cleared.
	 */
	private void onRapartoFichas(Object o) {
		RepartoFichas rf = (RepartoFichas) o;
		datos.mapJugadorFichas = null;
		for (String j : datos.jugadores) {
			datos.mapJugadorNumfichas.put(j, 7);
		}
		this.log.info(rf.fichas);
		this.datos.fichas = rf.fichas;
		this.datos.culebra.reset();
		this.datos.mapJugadorFichas = null;
		this.mesa.reset();
		this.mesa.repaint();

	}

	/**
	 * Marks whose turn it is; only a non-spectator whose name matches keeps the offered options
	 * and sets turno.
	 */
	private synchronized void onTurnoEcharFicha(Object o) {
		final TurnoEcharFicha t = (TurnoEcharFicha) o;
		log.enter(t);
		this.mesa.setTurno(t.jugador, false);
		if (!super.isEspectador() && t.jugador.equals(super.getNombreJugador())) {
			this.datos.opciones = t.opciones;
			this.log.info("TURNO !!!", "opciones=", this.datos.opciones);
			this.datos.turno = true;

			if (ModoJuego.AUTO_JUEGO) {
				new Thread() {
					@Override
					public void run() {
						log.enter("auto juego");
						// Picks a random offered tile and side, flipping the side if culebra
						// rejects it, then updates mesa, culebra and the hand before ponerFicha
						// sends the move; this needs at least one option.
						int nf = new Random().nextInt(datos.opciones.size());
						Ficha f = datos.opciones.get(nf);
						Lado l = (new Random().nextBoolean() ? Lado.DERECHO : Lado.IZQUIERDO);
						if (!datos.culebra.esPosible(f, l)) {
							l = l.getContrario();
						}
						mesa.anadirFicha(f, l, datos.jugador);
						datos.culebra.anadirFicha(f, l);
						datos.fichas.remove(f);
						datos.turno = false;
						mesa.repaint();
						ponerFicha(f, l);
						log.trace("auto juego");
					}
				}.start();
			}
		} else {
			this.log.trace("TURNO:", t.jugador);
			this.datos.turno = false;
		}
		this.mesa.repaint();
		log.ret();
	}

	private void onResetMarcador(Object o) {
		super.prePartida();
		this.mesa.resetMarcador();
		this.mesa.repaint();
	}

	/**
	 * Only sends the move; local state is left to the caller, and onEcharFicha skips a
	 * non-automatic echo of it.
	 */
	@Override
	public void ponerFicha(Ficha ficha, Lado lado) {
		this.log.enter(ficha, lado);
		EcharFicha m = new EcharFicha();
		m.ficha = ficha;
		m.lado = lado;
		m.jugador = this.datos.jugador;
		super.getMensajero().send(m);
		this.log.ret();
	}

	@Override
	public void siguienteRonda() {
		super.getMensajero().send(new SiguienteRonda());
	}

	@Override
	public void otraPartida() {
		super.getMensajero().send(new OtraPartida());
	}

	/**
	 * After setJugadores puts the local player first, index 2 is the player two seats after them.
	 */
	public String getCompanero() {
		return this.datos.jugadores.get(2);
	}

	public void enviarMensajeChat(String texto) {
		MensajeTexto m = new MensajeTexto(getNombreJugador(), texto);
		super.getMensajero().send(m);
	}

	@Override
	public void onMensajeTexto(MensajeTexto m) {
		// Chat that arrives before a window exists is dropped.
		if (ventana != null) {
			ventana.getChatPanel().addMensaje(m);
		}
	}

	@Override
	public void liberarRecursos() {
		this.mesa.setVisible(false);
		this.mesa = null;
	}

	@Override
	public JuegoWindow getWindow() {
		return this.ventana;
	}

	/**
	 * Rebuilds the window as onEmpezarDomino does, but without prePartida or a title, then
	 * restores the hand, turn, tile counts and options from the server's EstadoPartida.
	 */
	@Override
	public void onReconectar(Object reconexion) {
		CapsulaMensaje capsula = (CapsulaMensaje) reconexion;
		final EstadoPartida ep = (EstadoPartida) capsula.getObject();
		this.setNombreJuego(ep.nombreJuego);
		this.setJugadores(ep.ordenJugadores);
		this.crearCuadrosJugadores();
		this.log.info("RECONECTAR DOMINO", this.getNombreJuego(), this.datos.jugadores);
		this.datos.jugador = super.getNombreJugador();
		this.ventana = new DominoWindow(this);
		this.ventana.setLocationRelativeTo(null);
		this.mesa = ventana.getMesaPanel();
		this.mesa.setDatos(this.datos);
		this.mesa.setAccionCliente(this);
		this.mesa.setWindow(this.getWindow());
		ventana.pack();
		ventana.setVisible(true);

		this.datos.jugador = super.getNombreJugador();
		this.datos.fichas = ep.fichasJugador;
		this.datos.turno = !super.isEspectador() && ep.turno.equals(this.datos.jugador);
		// Replaces the map built so far with the server's, so counts match mid-round.
		this.datos.mapJugadorNumfichas = ep.mapJugadorNumfichas;
		if (this.datos.turno)
			this.datos.opciones = ep.opciones;
		this.mesa.setTurno(ep.turno, false);

		this.log.trace(ep.culebra);
		// Replays the snake tile by tile, the initial tile first, then the left side and the right
		// side in the server's order, on both mesa and culebra so that they agree.
		Ficha fichaInicial = ep.culebra.getFichaInicial();
		this.mesa.anadirFicha(fichaInicial, Lado.DERECHO);
		this.datos.culebra.anadirFicha(fichaInicial, Lado.DERECHO);

		this.log.trace("fichas lado izquierdo", ep.culebra.getFichasLadoIzquiero());
		for (Ficha f : ep.culebra.getFichasLadoIzquiero()) {
			this.mesa.anadirFicha(f, Lado.IZQUIERDO);
			this.datos.culebra.anadirFicha(f, Lado.IZQUIERDO);
		}

		this.log.trace("fichas lado derecho", ep.culebra.getFichasLadoDerecho());
		for (Ficha f : ep.culebra.getFichasLadoDerecho()) {
			this.mesa.anadirFicha(f, Lado.DERECHO);
			this.datos.culebra.anadirFicha(f, Lado.DERECHO);
		}

		this.actualizarMarcador(ep.equipos);
		this.mesa.repaint();

	}

}
