/*
 * Rebuilds the client's view of a game in progress after a reconnection, from one EstadoPartida
 * snapshot. recuperar() creates the window, stores its panels in PochaCliente fields, and rebuilds
 * scores, hand and last trick. It then branches on the round type into the reconectar methods.
 * These replay the round phase by phase (auction, trump choice, requested tricks, tricks won,
 * cards on the table) by building message objects from the snapshot and passing them to
 * PochaCliente's on... handlers. Each branch stops at the phase recorded in the snapshot. When the
 * recorded turn is this player's, it also builds the matching turn message.
 */
package dalvivik.ifgames.juegos.pocha.cliente;

import dalvivik.ifgames.comun.Par;
import dalvivik.ifgames.juegos.pocha.cliente.gui.InfoJugadoresMesa;
import dalvivik.ifgames.juegos.pocha.cliente.gui.PochaWindow;
import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.ifgames.juegos.pocha.comun.FaseRonda;
import dalvivik.ifgames.juegos.pocha.comun.InfoJugador;
import dalvivik.ifgames.juegos.pocha.comun.TipoRonda;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.EcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.NumeroBazas;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.Subastar;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.EstadoPartida;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.FinRonda;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.Muestra;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoEcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoElegirMuestraManoPinta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoElegirMuestraSubasta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoPedirBazas;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoSubasta;
import dalvivik.util.log.Log;

import java.util.Collections;
import java.util.HashMap;

public class RecuperarPartida {

	private PochaCliente cliente = null;
	private EstadoPartida estado;
	Log log = Log.getLog(RecuperarPartida.class);

	
	public RecuperarPartida(PochaCliente cliente, EstadoPartida estado) {
		this.cliente = cliente;
		this.estado = estado;
	}

	/**
	 * Muestra el estado de la partida
	 */
	public void recuperar() {
		log.info("RECONECTAR");
		cliente.setNombreJuego(estado.nombreJuego);
		cliente.setJugadores(estado.infoPartida.ordenJugadores);
		log.info("ESTADO PARTIDA");
		log.info("jugadores:", cliente.jugadores);
		log.info("Fase:", estado.infoRonda.fase, "Turno:", estado.turno);
		if (estado.infoBaza != null) {
			log.info(estado.infoBaza, estado.infoBaza.getCartas());
		}
		// The window must exist before the following lines, because they pull each panel from it
		// into cliente fields that the replay methods below rely on.
		cliente.ventana = new PochaWindow(cliente, cliente.jugadores);
		cliente.ventana.setLocationRelativeTo(null); // centrar
		cliente.ventana.setVisible(true);

		cliente.mesa = cliente.ventana.getMesaPanel();
		cliente.pContadorBazasGrande = cliente.mesa.getContadorBazasPanel();
		cliente.pContadorBazasPeqe = cliente.mesa.getContadorBazasPeqPanel();
		cliente.ventanaUltimaBaza = cliente.mesa.getUltimaBazaWindow();
		cliente.puntosPanel = cliente.ventana.getPuntosPanel();
		cliente.mapCuadros = cliente.mesa.getCuadros();
		cliente.mapMonedas = cliente.mesa.getMonedas();
		cliente.infoJugadores= new InfoJugadoresMesa(cliente.mapCuadros, cliente.mapMonedas);
		
		// recomponer las puntuaciones
		log.trace("recomponer puntuaciones, rondas completadas", estado.infoPartida.rondasHechas);
		cliente.puntuaciones = new Puntuaciones(estado.nombresRondaCortos, cliente.jugadores);
		// Replays each finished round as a synthetic FinRonda so Puntuaciones rebuilds its table.
		// With rondasHechas = 3, rounds 0, 1 and 2 are added, read by index from each player's
		// pedidas and hechas lists and from nombresRondaCortos.
		for (int ronda = 0; ronda < estado.infoPartida.rondasHechas; ronda++) {
			FinRonda finRonda = new FinRonda();
			finRonda.bazasPedidas = new HashMap<String, Integer>();
			finRonda.bazasHechas = new HashMap<String, Integer>();
			for (String jugador : cliente.jugadores) {
				InfoJugador infoj = estado.infoPartida.infoJugadores.get(jugador);
				finRonda.bazasPedidas.put(jugador, infoj.pedidas.get(ronda));
				finRonda.bazasHechas.put(jugador, infoj.hechas.get(ronda));
			}
			cliente.puntuaciones.add(finRonda, estado.nombresRondaCortos.get(ronda));
		}
		
		// Failure counts and points are taken straight from the snapshot totals rather than
		// recomputed from the rebuilt rounds.
		for (InfoJugador ij : estado.infoPartida.infoJugadores.values()) {
			cliente.infoJugadores.setCaidasJugador(ij.jugador, ij.totalFallos);
			cliente.infoJugadores.setPuntosJugador(ij.jugador, ij.puntos);
		}		
		
		cliente.puntosPanel.setHtml(cliente.puntuaciones.getHtml());

		cliente.defRonda = estado.infoRonda.defRonda;
		cliente.mesa.setNombreRonda(cliente.defRonda.nombreRonda);
		cliente.cartas = estado.infoRonda.getCartasJugador(cliente.getNombreJugador());
		// The hand is sorted before being handed to the table panel.
		Collections.sort(cliente.cartas);
		log.trace(cliente.cartas);
		log.trace("ultima baza: ", estado.infoRonda.getUltimaBaza());
		cliente.ventanaUltimaBaza.setCartasJugadores(estado.infoRonda.getUltimaBaza()); // ultima baza jugada		
		cliente.mesa.setCartas(cliente.cartas);
		cliente.infoJugadores.setTurno(estado.turno);
		log.trace("mano:", estado.infoRonda.getJugadorMano());
		// The hand leader is shown only during bidding phases; in auctioned rounds it is later
		// replaced by the winning bidder.
		if (estado.infoRonda.fase == FaseRonda.SUBASTA || estado.infoRonda.fase == FaseRonda.PEDIR_BAZAS) {
			cliente.infoJugadores.setMano(estado.infoRonda.getJugadorMano());
		}		
		cliente.infoJugadores.ocultarBazas();
		log.info("Subasta:", estado.infoRonda.subasta, "  Mejor_subasta:", estado.infoRonda.getMejorSubasta(),
				"  Bazas pedidas:", estado.infoRonda.bazasPedidas.size(), "  Bazas hechas:", estado.infoRonda.bazasHechas.size());

		// repintar de acuerdo con el estado de la ronda		
		if (estado.infoRonda.defRonda.tipoRonda == TipoRonda.ULTIMA_PINTA) {
			reconectarUltimaPinta(estado);
		} else if (estado.infoRonda.defRonda.tipoRonda == TipoRonda.MANO_PINTA) {
			reconectarManoPinta(estado);
		} else if (estado.infoRonda.defRonda.tipoRonda == TipoRonda.SIN_MUESTRA) {
			reconectarSinMuestra(estado);
		} else if (estado.infoRonda.defRonda.tipoRonda == TipoRonda.SUBASTADA) {
			reconectarSubasta(estado);
		}
		cliente.mesa.repaint();
	}

	private void reconectarUltimaPinta(EstadoPartida estado) {
		// In this round type the trump card is already known, so it is replayed through onMuestra
		// before tricks and cards.
		Muestra m = new Muestra(estado.infoRonda.getMuestra());
		cliente.onMuestra(m);
		reconectarBazasCartas(estado);
	}

	private void reconectarManoPinta(EstadoPartida estado) {
		faseManopintaMuestra(estado);
		// While the trump is still being chosen, nothing after that phase has happened yet, so
		// requested tricks and cards are skipped.
		if (estado.infoRonda.fase == FaseRonda.MUESTRA_MANOPINTA) {
			return;
		}
		cliente.mesa.setMuestra(estado.infoRonda.getMuestra());
		reconectarBazasCartas(estado);
	}

	private void reconectarSinMuestra(EstadoPartida estado) {
		reconectarBazasCartas(estado);
	}

	private void reconectarSubasta(EstadoPartida estado) {
		// During the auction only the bids are replayed. Later phases first show the auction
		// winner, then the trump choice, then tricks.
		if (estado.infoRonda.fase == FaseRonda.SUBASTA) {
			faseSubasta(estado);
			return;
		}
		faseSubastaMuestra(estado);
		if (estado.infoRonda.fase == FaseRonda.MUESTRA_SUBASTA) {
			return;
		}
		cliente.mesa.setMuestra(estado.infoRonda.getMuestra());
		reconectarBazasCartas(estado);
	}

	private void reconectarBazasCartas(EstadoPartida estado) {
		faseBazas(estado);
		// While tricks are being requested, the large counter shows requested against dealt cards.
		// Once play starts, the small counter is used instead and tricks won and table cards are
		// replayed.
		if (estado.infoRonda.fase == FaseRonda.PEDIR_BAZAS) {
			cliente.pContadorBazasGrande.setTotalBazas(estado.infoRonda.getNumCartasRepartidas());
			cliente.pContadorBazasGrande.setPedidas(estado.infoRonda.getTotalBazasPedidas());
			cliente.pContadorBazasGrande.setVisible(true);
			if (estado.infoRonda.defRonda.tipoRonda == TipoRonda.SUBASTADA) {
				// In auctioned rounds the winning bidder is marked as hand leader for the request
				// phase.
				cliente.infoJugadores.setMano(estado.infoRonda.getMejorSubasta().element1);
			}
			return;
		}
		cliente.pContadorBazasPeqe.setTotalBazas(estado.infoRonda.getNumCartasRepartidas());
		cliente.pContadorBazasPeqe.setPedidas(estado.infoRonda.getTotalBazasPedidas());
		cliente.pContadorBazasPeqe.setVisible(true);
		setBazasHechas_reconectar(estado);
		faseCartas(estado);
	}

	private void faseSubasta(EstadoPartida estado) {
		setSubastas_reconectar(estado);
		if (estado.infoRonda.fase == FaseRonda.SUBASTA && estado.turno.equals(cliente.getNombreJugador())) {
			// The minimum allowed bid is one above the best so far: with a best bid of 4, the turn
			// offers 5.
			TurnoSubasta ts = new TurnoSubasta(cliente.getNombreJugador(), estado.infoRonda.getMejorSubasta().element2 + 1);
			cliente.onTurnoSubasta(ts);
		}
	}

	private void faseSubastaMuestra(EstadoPartida estado) {
		Par<String, Integer> mejorSubasta = estado.infoRonda.getMejorSubasta();
		cliente.infoJugadores.setMano(mejorSubasta.element1);
		// The auction winner's bid is shown as that player's requested tricks.
		NumeroBazas nb = new NumeroBazas(mejorSubasta.element1, mejorSubasta.element2);
		cliente.infoJugadores.setBazas(nb);
		if (estado.infoRonda.fase == FaseRonda.MUESTRA_SUBASTA && estado.turno.equals(cliente.getNombreJugador())) {
			TurnoElegirMuestraSubasta t = new TurnoElegirMuestraSubasta(cliente.getNombreJugador());
			cliente.onTurnoElegirMuestraSubasta(t);
		}
	}

	private void faseManopintaMuestra(EstadoPartida estado) {
		if (estado.infoRonda.fase == FaseRonda.MUESTRA_MANOPINTA && estado.turno.equals(cliente.getNombreJugador())) {
			TurnoElegirMuestraManoPinta t = new TurnoElegirMuestraManoPinta(cliente.getNombreJugador());
			cliente.onTurnoElegirMuestraManoPinta(t);
		}
	}

	private void faseBazas(EstadoPartida estado) {
		setBazasPedidas_reconectar(estado);
		if (estado.infoRonda.fase == FaseRonda.PEDIR_BAZAS && estado.turno.equals(cliente.getNombreJugador())) {
			TurnoPedirBazas tb = new TurnoPedirBazas(cliente.getNombreJugador());
			tb.bazasPedidas = estado.infoRonda.getTotalBazasPedidas();
			// Example: 4 players with 7 cards each, 3 have already asked for 5 in total, so 7 - 5
			// = 2 is forbidden and the total cannot equal the tricks available.
			if (estado.infoRonda.getNumApuestas() == estado.infoPartida.ordenJugadores.size() - 1) { // solo falta por pedir este jugador
				tb.bazasProhibidas = estado.infoRonda.defRonda.numCartasJugador - estado.infoRonda.getTotalBazasPedidas();
			}			
			cliente.onTurnoPedirBazas(tb);
		}
	}

	private void faseCartas(EstadoPartida estado) {
		setCartas_reconectar(estado);
		if (estado.infoRonda.fase == FaseRonda.CARTAS && estado.turno.equals(cliente.getNombreJugador())) {
			// The turn carries the cards already played in the current trick and the trump, so the
			// client can work out which cards are playable.
			TurnoEcharCarta tc = new TurnoEcharCarta(cliente.getNombreJugador(), estado.infoBaza.getCartas(),
					estado.infoRonda.getMuestra());
			cliente.onTurnoEcharCarta(tc);
		}
	}
		
	private void setSubastas_reconectar(EstadoPartida estado) {
		log.trace("subastas_reconectar", estado.infoRonda.subasta);
		if (estado.infoRonda.subasta != null) {			
			// Bids are replayed in the stored order, so the table shows them as they happened.
			for (Par<String, Integer> par : estado.infoRonda.subasta) {
				log.trace(par);
				cliente.mesa.setSubasta(new Subastar(par.element1, par.element2));
			}
		}
	}

	private void setBazasPedidas_reconectar(EstadoPartida estado) {
		log.trace("bazas_pedidas:", estado.infoRonda.bazasPedidas);
		for (String j : estado.infoPartida.ordenJugadores) {
			// Any exception for one player is ignored and the loop goes on with the next, so
			// players without a recorded request are simply not shown.
			try {
				NumeroBazas nb =  new NumeroBazas(j, estado.infoRonda.getBazasPedidasJugador(j));
				cliente.onNumeroBazas(nb);
			} catch (Exception e) {
			}
		}
	}
	
	private void setBazasHechas_reconectar(EstadoPartida estado) {
		log.trace("bazas_hechas:", estado.infoRonda.bazasHechas);
		for (String j : estado.infoPartida.ordenJugadores) {
			try {
				int numBazas = estado.infoRonda.getBazasHechasJugador(j);
				// One addBaza call per trick won: 3 tricks in the snapshot means 3 calls for that
				// player.
				for (int n=0; n<numBazas; n++){
					cliente.infoJugadores.addBaza(j);
				}
			} catch (Exception e) {
			}
		}
	}	

	private void setCartas_reconectar(EstadoPartida estado) {
		// Replays each card of the current trick in stored order through onEcharCarta. This needs
		// infoBaza to be non-null, unlike the logging near the start of recuperar, which checks
		// for null.
		for (Par<String, Carta> jugadorCarta : estado.infoBaza.getCartasJugadores()) {
			EcharCarta ec = new EcharCarta(jugadorCarta.element1, jugadorCarta.element2);
			cliente.onEcharCarta(ec);
		}
	}

}
