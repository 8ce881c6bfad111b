/*
 * Runs the client side of a Pocha card game. onObjetoRecibido sends each server message to a
 * handler that updates the table panel, bid counters, player info and score table. When the turn
 * belongs to the local player and they are not a spectator, the handler asks for input or plays
 * automatically. onEmpezarPocha must come first, because it builds the window and the panels every
 * other handler uses. The hand, legal options, turn flag and last played card are shared between
 * these handlers, the GUI callbacks and the timer and echo threads.
 */
package dalvivik.ifgames.juegos.pocha.cliente;

import dalvivik.ifgames.cliente.AJuego;
import dalvivik.ifgames.cliente.gui.JuegoWindow;
import dalvivik.ifgames.comun.ModoJuego;
import dalvivik.ifgames.juegos.pocha.cliente.gui.ContadorBazasPanel;
import dalvivik.ifgames.juegos.pocha.cliente.gui.ContadorBazasPeqPanel;
import dalvivik.ifgames.juegos.pocha.cliente.gui.CuadroJugador;
import dalvivik.ifgames.juegos.pocha.cliente.gui.InfoJugadoresMesa;
import dalvivik.ifgames.juegos.pocha.cliente.gui.MarcadorBazas;
import dalvivik.ifgames.juegos.pocha.cliente.gui.MesaPanel;
import dalvivik.ifgames.juegos.pocha.cliente.gui.PochaWindow;
import dalvivik.ifgames.juegos.pocha.cliente.gui.PuntosPanel;
import dalvivik.ifgames.juegos.pocha.cliente.gui.UltimaBazaWindow;
import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.ifgames.juegos.pocha.comun.DefinicionRonda;
import dalvivik.ifgames.juegos.pocha.comun.Pausas;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.EcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.ElegirMuestraManoPinta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.ElegirMuestraSubasta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.NumeroBazas;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.OtraPartida;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.Subastar;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.EmpezarPocha;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.EstadoPartida;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.FinBaza;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.FinPartida;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.FinRonda;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.Muestra;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.NuevaRonda;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.RepartoCartas;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.SetCartas;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoEcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoElegirMuestraManoPinta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoElegirMuestraSubasta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoPedirBazas;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoSubasta;
import dalvivik.ifgames.mensajes.CapsulaMensaje;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;
import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;
import dalvivik.util.midi.MidiString;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.JOptionPane;

public class PochaCliente extends AJuego 
{
	protected JOptionPane ventanaDesconexion = null;
	protected PochaWindow ventana = null;
	protected MesaPanel mesa = null;
	protected ContadorBazasPanel pContadorBazasGrande = null;
	protected ContadorBazasPeqPanel pContadorBazasPeqe = null;
	protected InfoJugadoresMesa infoJugadores = null;
	protected UltimaBazaWindow ventanaUltimaBaza = null;
	protected PuntosPanel puntosPanel = null;
	protected Puntuaciones puntuaciones = null;
	
	/**
	 * Keyed by player name and taken from the table panel; the InfoJugadoresMesa instance built in
	 * onEmpezarPocha works on these same maps.
	 */
	protected HashMap<String,CuadroJugador> mapCuadros = null;
	protected HashMap<String,MarcadorBazas> mapMonedas = null;
	
	/**
	 * Rotated in place by setJugadores so that the local player comes first.
	 */
	protected List<String> jugadores = null;
	
	protected DefinicionRonda defRonda = null;
	/**
	 * The local hand, sorted on each deal; cards leave it when played, either in onEcharCarta or
	 * at the start of the next local turn.
	 */
	protected List<Carta> cartas = null;
	/**
	 * Cards the local player may play this turn; jugarCarta rejects anything outside this list.
	 */
	protected List<Carta> opciones = null;
	/**
	 * Set when a local card turn starts and cleared by the first accepted jugarCarta, so a click
	 * and a HiloEsperaMaxima timer cannot both play a card.
	 */
	protected boolean turnoJugarCarta = false;
	/**
	 * Reset on each new round so that a card from the previous round is not blocked by the check
	 * in jugarCarta.
	 */
	private Carta ultimaCartaJugada = null;
	
	Log log = Log.getLog(PochaCliente.class);

	public PochaCliente(){}
	
	public JuegoWindow getWindow() 
	{
		return ventana;
	}

	/**
	 * Synchronized on this, so handlers run one at a time and never interleave with jugarCarta;
	 * unknown message types are only logged.
	 */
	public synchronized void onObjetoRecibido(Object o) 
	{
		logPartida("Recibido:", o.getClass().getName());
		if(o instanceof EmpezarPocha)
		{
			onEmpezarPocha(o);
		}
		else if(o instanceof NuevaRonda)
		{
			onNuevaRonda(o);
		}
		else if(o instanceof RepartoCartas)
		{
			onRepartoCartas(o);
		}
		else if(o instanceof Muestra)
		{
			onMuestra(o);
		}
		else if(o instanceof TurnoPedirBazas)
		{
			onTurnoPedirBazas(o);
		}
		else if(o instanceof NumeroBazas)
		{
			onNumeroBazas(o);
		}
		else if(o instanceof TurnoEcharCarta)
		{
			onTurnoEcharCarta(o);
		}
		else if(o instanceof EcharCarta)
		{
			onEcharCarta(o);
		}
		else if(o instanceof FinBaza)
		{
			onFinBaza(o);
		}
		else if(o instanceof FinRonda)
		{
			onFinRonda(o);
		}
		else if(o instanceof TurnoElegirMuestraManoPinta)
		{
			onTurnoElegirMuestraManoPinta(o);
		}
		else if(o instanceof TurnoElegirMuestraSubasta)
		{
			onTurnoElegirMuestraSubasta(o);
		}
		else if(o instanceof TurnoSubasta)
		{
			onTurnoSubasta(o);
		}
		else if(o instanceof Subastar)
		{
			onSubastar(o);
		}
		else if(o instanceof FinPartida)
		{
			onFinPartida(o);
		}
		else if(o instanceof SetCartas)
		{
			onSetCartas(o);
		}
		else
		{
			log.warn("Objeto desconocido", o.getClass().getName());
		}
	}
	
	public int getNumJugadores()
	{
		// jugadores stays null until onEmpezarPocha or setJugadores has run.
		return jugadores.size();
	}
	
	private void onEmpezarPocha(Object o)
	{
		super.prePartida();
		
    	EmpezarPocha msg = (EmpezarPocha)o;
    	this.setJugadores(msg.nombresJugadores);
    	log.info("EMPEZAR POCHA", this.getNombreJuego(), jugadores);
    	logPartida("EMPEZAR POCHA", this.getNombreJuego(), jugadores);
		// A window left from an earlier game is hidden and released before being replaced.
		if(ventana != null)
		{
			ventana.setVisible(false);
			ventana.dispose();
			ventana.getMesaPanel().cerrar();
		}
		ventana = new PochaWindow(this,jugadores);
		ventana.setLocationRelativeTo(null);
		ventana.setVisible(true);
		mesa = ventana.getMesaPanel();
		pContadorBazasGrande = mesa.getContadorBazasPanel();
		pContadorBazasPeqe = mesa.getContadorBazasPeqPanel();
		ventanaUltimaBaza = mesa.getUltimaBazaWindow();
		mapCuadros = mesa.getCuadros();
		mapMonedas = mesa.getMonedas();
		infoJugadores = new InfoJugadoresMesa(mapCuadros, mapMonedas);
		puntuaciones = new Puntuaciones(msg.nombresRondasCortos, jugadores);
		puntosPanel = ventana.getPuntosPanel();
		puntosPanel.setHtml(puntuaciones.getHtml());
		AlmacenCartas.update(jugadores.size());
	}
	
	@Override
	public void onReconectar(Object msg) 
	{
		CapsulaMensaje capsula = (CapsulaMensaje)msg;
		EstadoPartida estadoPartida = (EstadoPartida)capsula.getObject();
		// The reconnect message wraps an EstadoPartida in a CapsulaMensaje; RecuperarPartida
		// rebuilds the client state from it.
		new RecuperarPartida(this, estadoPartida).recuperar();
	}
	
	public void setJugadores(List<String> nombresJugadores)
	{
		// Keeps the caller's list itself, so the rotation below also changes the message's list.
		this.jugadores = nombresJugadores;
		//ordenar a partir de jugador local
		for(int i=0 ; i<jugadores.size() ; i++)
		{
			if(!jugadores.get(0).equals(this.getNombreJugador()))
			{
				String aux = jugadores.remove(0);
				jugadores.add(aux);
			}
		}
	}
		
	public void enviarMensajeChat(String texto)
	{
		MensajeTexto m = new MensajeTexto(this.getNombreJugador(), texto);
		super.getMensajero().send(m);
	}
	
	@Override
	public void onMensajeTexto(MensajeTexto m) 
	{
		// Chat messages that arrive before the first game window exists are dropped.
		if(ventana != null) ventana.getChatPanel().addMensaje(m);
	}
	
	private void onNuevaRonda(Object o)
	{
		NuevaRonda  nr = (NuevaRonda)o;
		this.defRonda = nr.defRonda;
		log.info("NUEVA RONDA:", nr.defRonda.nombreRonda);
		logPartida("NUEVA RONDA:", nr.defRonda.nombreRonda);
		this.mesa.setNombreRonda(defRonda.nombreRonda);
		this.mesa.setMuestra(null);
		this.ultimaCartaJugada = null;
		
		//preparando paneles
		this.pContadorBazasGrande.setVisible(false);
		this.pContadorBazasPeqe.setVisible(false);
		this.infoJugadores.setMano(nr.jugadorMano);
		this.infoJugadores.ocultarBazas();
		mesa.repaint();
		
		//si es ronda subasta, tocar tambor
		if( nr.defRonda.nombreRonda.startsWith("Subastada (1/") )
		{
			new Thread()
			{
				@Override
				public void run() 
				{
					try 
					{
						new MidiString("o+ D16 Mb6 Sb4 M4  o+  >  D2 D2 Mb2 Mb2 F4 S2  >  S2 F2 Mb2 D2 D2 Mb2 F2 D2 ",
						185,
						0,
						81,
						7).play();
					} 
					catch (Exception ex) 
					{
						log.warnE(ex);
					}
				}
			}.start();
		}
	}

	private void onRepartoCartas(Object o)
	{
		RepartoCartas rc = (RepartoCartas)o;
		this.cartas = rc.cartas;
		// Uses Carta's natural ordering, so the table shows the hand in that order.
		Collections.sort(cartas);
		log.info(cartas);
		logPartida(cartas);
		mesa.setCartas(this.cartas);
		mesa.repaint();	
	}
	
	protected void onMuestra(Object o)
	{
		Muestra m = (Muestra)o;
		log.info("Muestra:", m.carta);
		logPartida("Muestra:", m.carta);
		mesa.setMuestra(m.carta);
		mesa.repaint();
	}
	
	protected void onTurnoPedirBazas(Object o)
	{
		// The trick total is the hand size, because each card in the hand makes one trick in the
		// round.
		if(!this.pContadorBazasGrande.isVisible())//primer turno de pedir bazas
		{
			this.pContadorBazasGrande.setTotalBazas(cartas.size());
			this.pContadorBazasGrande.setVisible(true);
		}
		TurnoPedirBazas tb = (TurnoPedirBazas)o;
		this.pContadorBazasGrande.setPedidas(tb.bazasPedidas);
		this.infoJugadores.setTurno(tb.jugador);
		mesa.repaint();
		if(tb.jugador.equals(getNombreJugador()) && !this.isEspectador()) // es turno del jugador local
		{
			if(ModoJuego.AUTO_JUEGO)
			{
				// In automatic mode the client always bids 2 after a 500 ms pause.
				Util.sleepMs(500);
				pedirBazas(2);
			}
			else
			{
				Sonido.TURNO.play();
				// Returns at once; the value the player chooses comes back later through
				// pedirBazas.
				mesa.inputBazas(tb.bazasProhibidas);//esperará a que jugador introduzca el valor
			}
		}
	}

	public void pedirBazas(int numBazas)
	{
		NumeroBazas nb = new NumeroBazas(this.getNombreJugador(), numBazas);
		this.getMensajero().send(nb);
	}
	
	protected void onNumeroBazas(Object o)
	{
		NumeroBazas nb = (NumeroBazas)o;
		log.info(nb.jugador, nb.bazas);
		logPartida(nb.jugador, nb.bazas);
		infoJugadores.setBazas(nb);
		mesa.repaint();
	}

	protected void onTurnoEcharCarta(Object o)
	{
		TurnoEcharCarta tc = (TurnoEcharCarta)o;
		// A visible large counter means bidding has just ended, so control passes to the small
		// counter, which gets the total and the bid count, and the hand marker is cleared.
		if(pContadorBazasGrande.isVisible()) //primer turno de echarcarta
		{
			//pasarle el control de bazas
			this.pContadorBazasGrande.setVisible(false);
			pContadorBazasPeqe.setTotalBazas(this.cartas.size());
			pContadorBazasPeqe.setPedidas(tc.bazasPedidas);
			pContadorBazasPeqe.setVisible(true);
			infoJugadores.setMano(null);
		}
		infoJugadores.setTurno(tc.jugador);
		mesa.repaint();
		if(tc.jugador.equals(getNombreJugador()) && !this.isEspectador()) // es turno del jugador local
		{
			log.info("TURNO", tc.jugador, tc.cartasEnMesa);
			logPartida("TURNO", tc.jugador, "cartas en la mesa", tc.cartasEnMesa);
			log.info("cartas disponibles:", cartas);
			// Removes the previous local play in case the echo thread from jugarCarta has not yet
			// done so; List.remove on a card that is no longer present changes nothing.
			cartas.remove(ultimaCartaJugada);
			log.info("menos ultima carta:", cartas);
			this.turnoJugarCarta = true; //habilitar jugada de cartas por parte del jugador local
			//SONIDO TURNO
			if(!ModoJuego.AUTO_JUEGO) Sonido.TURNO.play();
			//opciones de juego
			if(cartas.size() == 1)
			{
				this.opciones = cartas;
				this.mesa.setOpciones(cartas);
				mesa.repaint();
				if(ModoJuego.AUTO_JUEGO)
				{
					//auto jugar la carta
					Util.sleepMs(50);
					this.jugarCarta(cartas.get(0));
				}
				else
				{
					//auto-jugar carta al cabo de 1 segundo
					log.info("auto-jugar", cartas.get(0));
					// Plays the card after TPO_MAX_ULTIMA_CARTA ms unless the player clicks first;
					// the turn flag makes the later of the two calls do nothing.
					new HiloEsperaMaxima(cartas.get(0),Pausas.TPO_MAX_ULTIMA_CARTA).start();
				}
			}
			else
			{
				this.opciones = CalculaCartas.calcularPosiblesCartas(tc, this.cartas);
				this.mesa.setOpciones(opciones);
				mesa.repaint();
				if(ModoJuego.AUTO_JUEGO)
				{
					//auto jugar una al azar
					Util.sleepMs(50);
					// Picks a uniformly random index into the legal options.
					this.jugarCarta(opciones.get(new Random().nextInt(opciones.size())));
				}
				else
				{
					//si solo se puede jugar una carta, auto-jugar al cabo de segundo y medio
					if(this.opciones.size() == 1)
					{
						log.info("auto-jugar", this.opciones.get(0));
						// A single legal card is played after TPO_MAX_CARTA_AUTOMATICA ms, under
						// the same guard as above.
						new HiloEsperaMaxima(this.opciones.get(0),Pausas.TPO_MAX_CARTA_AUTOMATICA).start();
					}
				}
			}
		}
	}

	/**
	 * Timer thread that sleeps for the given milliseconds and then calls the outer jugarCarta,
	 * which decides whether the card is still playable.
	 */
	class HiloEsperaMaxima extends Thread
	{
		Carta carta = null;
		int milisegundos = 0;
		public HiloEsperaMaxima(Carta carta, int milisegundos)
		{
			this.carta = carta;
			this.milisegundos = milisegundos;
		}
		
		@Override
		public void run() 
		{
			Util.sleepMs(this.milisegundos);
			jugarCarta(carta);
		}
	}
	
	/**
	 * Called by GUI clicks, timers and automatic mode; it plays only on the local turn, only a
	 * card other than the previous play, and only one of the current options.
	 */
	public synchronized void jugarCarta(Carta carta)
	{
		//se puede jugar la carta?
		if(this.turnoJugarCarta //turno local de jugar carta
			&& !carta.equals(ultimaCartaJugada) //la elegida no es la misma del turno anterior
				&& opciones.contains(carta))
		{
			log.info("jugar", carta);
			ultimaCartaJugada = carta;
			this.turnoJugarCarta = false;
			//enviar mensajes "echarCarta"
			final EcharCarta ec = new EcharCarta(this.getNombreJugador(), carta);
			//enviamos canal interno
			new Thread()
			{
				public void run() 
				{
					onEcharCarta(ec);
				};
			}.start();
			//enviamos canal socket
			super.getMensajero().send(ec);
			//quitar las zonas azules
			this.mesa.setOpciones(null);
			mesa.repaint();
		}
	}
	
	protected void onEcharCarta(Object o)
	{
		EcharCarta ec = (EcharCarta)o;
		log.info(ec.jugador, "-->", ec.carta);
		mesa.echarCarta(ec);
		// Only the local hand is tracked; other players' cards only go to the table. The echo thread
		// of jugarCarta removes under the same monitor as the message handlers.
		if(ec.jugador.equals(getNombreJugador())) synchronized(this) { this.cartas.remove(ec.carta); }
		mesa.repaint();
	}
		
	private void onFinBaza(Object o)
	{
		FinBaza m = (FinBaza)o;
		mesa.ganaBaza(m.ganador);
		log.info(m.listJugadoresCartas);
		logPartida(m.listJugadoresCartas);
		// Keeps the cards of the finished trick for the last-trick window.
		ventanaUltimaBaza.setCartasJugadores(m.listJugadoresCartas);
	}
	
	private void onFinRonda(Object o)
	{
		FinRonda fr = (FinRonda)o;
		log.trace(fr);
		try
		{
			// Scores and round notice are updated first; if anything in this block throws, for
			// example unboxing a player missing from the bid maps, the error is logged and the
			// per-player fail marks that follow are skipped.
			puntuaciones.add(fr, defRonda.nombreCorto);
			puntosPanel.setHtml(puntuaciones.getHtml());
			ventana.notificar(fr);
			//bazas fallidas por cada jugador, para poner x sobre moneda en panel info jugadores
			for(String jugador : jugadores)
			{
				int bp = fr.bazasPedidas.get(jugador);
				int bh = fr.bazasHechas.get(jugador);
				if(bh != bp)//ha caido el tio
				{
					this.infoJugadores.addCaidaJugador(jugador);
				}
			}
		}
		catch(Exception ex)
		{
			log.errorE(ex, "expediente x con las bazas pedidas");
		}
		//puntos por cada jugador
		for(Map.Entry<String, Integer> par : fr.puntos.entrySet())
		{
			this.infoJugadores.setPuntosJugador(par.getKey(), par.getValue());
		}
	}
	
	protected void onTurnoElegirMuestraManoPinta(Object o)
	{
		TurnoElegirMuestraManoPinta tem = (TurnoElegirMuestraManoPinta)o;
		this.infoJugadores.setTurno(tem.jugador);
		if(tem.jugador.equals(getNombreJugador()) && !this.isEspectador()) // es turno del jugador local
		{
			Sonido.TURNO.play();
			// The chosen suit comes back later through elegirMuestraManoPinta.
			mesa.inputMuestraManoPinta();
		}
		mesa.repaint();
	}
	
	public void elegirMuestraManoPinta(int palo)
	{
		log.trace("muestra", palo);
		ElegirMuestraManoPinta em = new ElegirMuestraManoPinta(this.getNombreJugador(),palo);
		getMensajero().send(em);
	}
	
	public void elegirMuestraSubastada(int palo)
	{
		log.trace("muestra", palo);
		ElegirMuestraSubasta em = new ElegirMuestraSubasta(this.getNombreJugador(),palo);
		getMensajero().send(em);
	}
	
	protected void onTurnoElegirMuestraSubasta(Object o)
	{
		TurnoElegirMuestraSubasta tem = (TurnoElegirMuestraSubasta)o;
		// The player who chooses the trump after an auction is also marked as the hand.
		mesa.clearSubastas();
		infoJugadores.setMano(tem.jugador);
		infoJugadores.setTurno(tem.jugador);
		if(tem.jugador.equals(getNombreJugador()) && !this.isEspectador()) // es turno del jugador local
		{
			Sonido.TURNO.play();
			mesa.inputMuestraSubasta();
		}
		mesa.repaint();
	}
	
	protected void onTurnoSubasta(Object o)
	{
		TurnoSubasta ts = (TurnoSubasta)o;
		log.info(ts.jugador, ts.minimoBazas);
		logPartida("turno", ts.jugador, "min.bazas", ts.minimoBazas);
		infoJugadores.setTurno(ts.jugador);
		mesa.repaint();
		if(ts.jugador.equals(getNombreJugador()) && !this.isEspectador()) // es turno del jugador local
		{
			Sonido.TURNO.play();
			// The minimum trick count limits what the auction input offers; the choice comes back
			// through subastar.
			mesa.inputSubasta(ts.minimoBazas);
		}
	}
	
	public void subastar(int bazas)
	{
		Subastar s = new Subastar(this.getNombreJugador(), bazas);
		this.getMensajero().send(s);
	}
	
	protected void onSubastar(Object o)
	{
		Subastar s = (Subastar)o;
		mesa.setSubasta(s);
		mesa.repaint();
	}
	
	protected void onSetCartas(Object o)
	{
		SetCartas c = (SetCartas)o;
		log.trace("cartas", c.getCartas());
		AlmacenCartas.setJuegoCartas(c.getCartas(), this.jugadores.size());
	}
	
	protected void onFinPartida(Object o)
	{
		FinPartida fp = (FinPartida)o;
		log.trace(fp.posiciones);
		logPartida("posiciones", fp.posiciones);
		// posiciones runs from first to last place and must not be empty, or get(0) throws.
		String primero = fp.posiciones.get(0);
		String ultimo = fp.posiciones.get(fp.posiciones.size()-1);
		log.trace("1", primero, " ult", ultimo);
		logPartida("1", primero, " ult", ultimo);
		for(Map.Entry<String, Integer> par : fp.mapJugadorPuntos.entrySet())
		{
			this.infoJugadores.setPuntosJugador(par.getKey(), par.getValue());
		}
		this.mesa.showPosiciones(fp.posiciones);
		// With else-if, a player who is both first and last, as in a one-name list, hears only the
		// applause.
		if(getNombreJugador().equals(primero))
		{
			Sonido.APLAUSOS.play();
		}
		else if(getNombreJugador().equals(ultimo))
		{
			Sonido.ABUCHEO.play();
		}
		super.postPartida();
		// The replay button sends OtraPartida through otraPartida.
		mesa.showOtraPartidaButton();
	}
	
	//botón "otra partida" en mesa
	public void otraPartida()
	{
		this.getMensajero().send(new OtraPartida());
	}
		
	@Override
	public void liberarRecursos() 
	{
		// Sets mesa to null, so any later message handler that draws on the table would fail.
		mesa.cerrar();
		mesa.setVisible(false);
		mesa = null;
	}
}
