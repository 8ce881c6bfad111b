/*
 * SUSTITUTO (stand-in) del servidor de juegos, que no forma parte de este proyecto: la partida de
 * Pocha de una mesa. Una partida corta: una ronda de cada tipo que distingue el cliente, con pocas
 * cartas. Las reglas y el estado son los de las clases comunes del proyecto (InfoPartida,
 * InfoRonda, InfoBaza, CalculaCartas).
 */
package stubs.servidor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dalvivik.ifgames.juegos.pocha.cliente.CalculaCartas;
import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.ifgames.juegos.pocha.comun.DefinicionRonda;
import dalvivik.ifgames.juegos.pocha.comun.FaseRonda;
import dalvivik.ifgames.juegos.pocha.comun.InfoBaza;
import dalvivik.ifgames.juegos.pocha.comun.InfoPartida;
import dalvivik.ifgames.juegos.pocha.comun.InfoRonda;
import dalvivik.ifgames.juegos.pocha.comun.Pausas;
import dalvivik.ifgames.juegos.pocha.comun.TipoRonda;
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
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoEcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoElegirMuestraManoPinta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoElegirMuestraSubasta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoPedirBazas;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoSubasta;

public class PartidaPocha extends Partida {

	static final String NOMBRE_JUEGO = "POCHA";

	private final List<DefinicionRonda> rondas = new ArrayList<>();
	private InfoPartida infoPartida;
	private InfoRonda infoRonda;
	private InfoBaza infoBaza;
	private int ronda;
	/** Cuenta las partidas empezadas en la mesa: la pausa entre rondas no sigue una partida ya acabada. */
	private int numPartida = 0;
	private final Set<String> otraPartida = new HashSet<>();

	PartidaPocha(Mesa mesa) {
		super(mesa);
		// numRonda, nombreCorto, nombreRonda, tipo, cartas por jugador, posición del mano: el cuarto
		// asiento (el cliente que juega solo en la mesa 3) es mano en la de mano pinta y puja el último
		rondas.add(new DefinicionRonda(1, "UP3", "Ultima pinta (3 cartas)", TipoRonda.ULTIMA_PINTA, 3, 1));
		rondas.add(new DefinicionRonda(2, "SM2", "Sin muestra (2 cartas)", TipoRonda.SIN_MUESTRA, 2, 2));
		rondas.add(new DefinicionRonda(3, "MP3", "Mano pinta (3 cartas)", TipoRonda.MANO_PINTA, 3, 3));
		rondas.add(new DefinicionRonda(4, "SUB", "Subastada (1/1)", TipoRonda.SUBASTADA, 4, 0));
	}

	@Override
	public void empezar(List<String> jugadores) {
		this.jugadores = jugadores;
		terminada = false;
		numPartida++;
		otraPartida.clear();
		infoPartida = new InfoPartida();
		for (String j : jugadores) {
			infoPartida.addJugador(j);
		}
		EmpezarPocha e = new EmpezarPocha();
		e.nombreJuego = NOMBRE_JUEGO;
		e.numRondas = rondas.size();
		e.nombresJugadores = new ArrayList<>(jugadores);
		e.nombresRondasCortos = nombresCortos();
		mesa.enviarTodos(e);
		ronda = 0;
		nuevaRonda();
		seguir();
	}

	private List<String> nombresCortos() {
		List<String> l = new ArrayList<>();
		for (DefinicionRonda d : rondas) {
			l.add(d.nombreCorto);
		}
		return l;
	}

	// ===== rondas

	private void nuevaRonda() {
		DefinicionRonda def = rondas.get(ronda);
		infoPartida.rondasHechas = ronda;
		infoRonda = new InfoRonda(jugadores, def);
		infoBaza = null;
		mesa.enviarTodos(new NuevaRonda(infoRonda.getJugadorMano(), def));

		// se reparte una a una empezando por el mano: la última carta es la del jugador anterior a él
		List<Carta> baraja = new ArrayList<>();
		for (int palo = 0; palo < 4; palo++) {
			for (int valor = 0; valor < 12; valor++) {
				if (valor != 5 && valor != 6) { // sin ochos ni nueves: 40 cartas para cuatro
					baraja.add(new Carta(palo, valor));
				}
			}
		}
		Collections.shuffle(baraja);
		Map<String, List<Carta>> manos = new HashMap<>();
		Carta ultima = null;
		for (int c = 0; c < def.numCartasJugador; c++) {
			for (int i = 0; i < jugadores.size(); i++) {
				String j = jugadores.get((def.posJugadorMano + i) % jugadores.size());
				ultima = baraja.remove(0);
				manos.computeIfAbsent(j, k -> new ArrayList<>()).add(ultima);
			}
		}
		for (String j : jugadores) {
			infoRonda.setCartasJugador(j, manos.get(j));
			mesa.enviar(j, new RepartoCartas(def.numRonda, new ArrayList<>(manos.get(j))));
		}

		String mano = infoRonda.getJugadorMano();
		switch (def.tipoRonda) {
			case ULTIMA_PINTA:
				infoRonda.setMuestra(ultima);
				mesa.enviarTodos(new Muestra(ultima));
				empezarPedir(mano);
				break;
			case MANO_PINTA:
				infoRonda.setFase(FaseRonda.MUESTRA_MANOPINTA);
				mesa.enviarTodos(new TurnoElegirMuestraManoPinta(mano));
				break;
			case SUBASTADA:
				infoRonda.setFase(FaseRonda.SUBASTA);
				infoRonda.resetSubastas();
				turnoSubasta();
				break;
			default:
				empezarPedir(mano);
		}
	}

	private void turnoSubasta() {
		mesa.enviarTodos(new TurnoSubasta(infoRonda.getJugadorTurno(), infoRonda.getMejorSubasta().element2 + 1));
	}

	/** La muestra elegida por el mano (mano pinta) o por el ganador de la subasta. */
	private void elegirMuestra(String jugador, int palo) {
		infoRonda.setMuestra(new Carta(palo));
		mesa.enviarTodos(new Muestra(palo));
		if (infoRonda.fase == FaseRonda.MUESTRA_SUBASTA) {
			// el ganador de la subasta ya ha pedido: siguen los demás
			empezarPedir(jugadores.get((jugadores.indexOf(jugador) + 1) % jugadores.size()));
		} else {
			empezarPedir(jugador);
		}
	}

	/** Turno de pedir bazas desde el jugador dado. */
	private void empezarPedir(String primero) {
		infoRonda.setFase(FaseRonda.PEDIR_BAZAS);
		infoRonda.setJugadorTurno(primero);
		infoRonda.incTurno();
		mesa.enviarTodos(turnoPedir());
	}

	private TurnoPedirBazas turnoPedir() {
		int prohibidas = -1;
		if (infoRonda.getNumApuestas() == jugadores.size() - 1) {
			// el último no puede pedir las que igualan el total con las cartas repartidas
			prohibidas = infoRonda.defRonda.numCartasJugador - infoRonda.getTotalBazasPedidas();
		}
		return new TurnoPedirBazas(infoRonda.getJugadorTurno(), infoRonda.getTotalBazasPedidas(), prohibidas);
	}

	private void empezarBaza(String primero) {
		infoRonda.setFase(FaseRonda.CARTAS);
		infoBaza = new InfoBaza(infoRonda.getMuestra());
		infoRonda.setJugadorTurno(primero);
		infoRonda.incTurno();
		mesa.enviarTodos(turnoEchar());
	}

	private TurnoEcharCarta turnoEchar() {
		TurnoEcharCarta t = new TurnoEcharCarta(infoRonda.getJugadorTurno(), new ArrayList<>(infoBaza.getCartas()),
				infoRonda.getMuestra());
		t.bazasPedidas = infoRonda.getTotalBazasPedidas();
		return t;
	}

	private List<Carta> posibles(String jugador) {
		return CalculaCartas.calcularPosiblesCartas(turnoEchar(), new ArrayList<>(infoRonda.getCartasJugador(jugador)));
	}

	// ===== jugadas (de un cliente o de un bot)

	private void subastar(String jugador, int bazas) {
		infoRonda.addSubasta(jugador, bazas);
		mesa.enviarTodos(new Subastar(jugador, bazas));
		if (infoRonda.subasta.size() <= jugadores.size()) { // la primera entrada es la de pasar
			infoRonda.incTurno();
			turnoSubasta();
			return;
		}
		// la mejor puja queda como las bazas pedidas del ganador, que elige muestra y sale
		String ganador = infoRonda.getMejorSubasta().element1;
		int pedidas = infoRonda.getMejorSubasta().element2;
		infoRonda.setBazasPedidasJugador(ganador, pedidas);
		mesa.enviarTodos(new NumeroBazas(ganador, pedidas));
		infoRonda.setFase(FaseRonda.MUESTRA_SUBASTA);
		infoRonda.setJugadorTurno(ganador);
		infoRonda.incTurno();
		mesa.enviarTodos(new TurnoElegirMuestraSubasta(ganador));
	}

	private void pedirBazas(String jugador, int bazas) {
		infoRonda.setBazasPedidasJugador(jugador, bazas);
		mesa.enviarTodos(new NumeroBazas(jugador, bazas));
		infoRonda.incTurno();
		if (infoRonda.getNumApuestas() < jugadores.size()) {
			mesa.enviarTodos(turnoPedir());
		} else if (infoRonda.defRonda.tipoRonda == TipoRonda.SUBASTADA) {
			empezarBaza(infoRonda.getMejorSubasta().element1);
		} else {
			empezarBaza(infoRonda.getJugadorMano());
		}
	}

	private void echarCarta(String jugador, Carta carta) {
		infoRonda.quitarCartaJugador(jugador, carta);
		infoBaza.addCarta(jugador, carta);
		// el que echa la carta la pinta él solo; la ven los demás y quien le sigue
		EcharCarta ec = new EcharCarta(jugador, carta);
		mesa.enviarOtros(jugador, ec);
		mesa.enviarEspectadores(jugador, ec);
		if (infoBaza.getNumCartas() < jugadores.size()) {
			infoRonda.incTurno();
			mesa.enviarTodos(turnoEchar());
			return;
		}
		String ganador = infoBaza.getGanador();
		infoRonda.addBazaHechaJugador(ganador);
		infoRonda.setUltimaBaza(infoBaza.getCartasJugadores());
		mesa.enviarTodos(new FinBaza(ganador, new ArrayList<>(infoBaza.getCartasJugadores())));
		if (infoRonda.decBazasRestantes() > 0) {
			empezarBaza(ganador);
		} else {
			infoBaza = new InfoBaza(infoRonda.getMuestra());
			finRonda();
		}
	}

	private void finRonda() {
		infoRonda.setFase(null);
		infoPartida.rondasHechas = ronda + 1;
		FinRonda fr = new FinRonda();
		fr.bazasPedidas = new HashMap<>(infoRonda.bazasPedidas);
		fr.bazasHechas = new HashMap<>(infoRonda.bazasHechas);
		fr.puntos = new HashMap<>();
		for (String j : jugadores) {
			infoPartida.getInfo(j).addResultadoRonda(infoRonda.getBazasPedidasJugador(j), infoRonda.getBazasHechasJugador(j));
			fr.puntos.put(j, infoPartida.getInfo(j).puntos);
		}
		mesa.enviarTodos(fr);
		if (ronda + 1 == rondas.size()) {
			FinPartida fp = new FinPartida(infoPartida.getOrdenPuntos());
			fp.mapJugadorPuntos.putAll(fr.puntos);
			mesa.enviarTodos(fp);
			terminada = true;
			return;
		}
		// pausa entre rondas, como el servidor
		final int partida = numPartida;
		mesa.servidor.programar(() -> {
			if (mesa.enJuego && partida == numPartida && !terminada) {
				ronda++;
				nuevaRonda();
				seguir();
			}
		}, Pausas.PAUSA_RONDA);
	}

	// ===== mensajes de los clientes

	@Override
	public void recibir(String jugador, Object msg) {
		if (msg instanceof OtraPartida) {
			if (terminada) {
				otraPartida.add(jugador);
				for (String j : mesa.sentados()) {
					if (!mesa.esBot(j) && !otraPartida.contains(j)) {
						return;
					}
				}
				empezar(mesa.sentados());
			}
			return;
		}
		if (terminada || infoRonda == null || infoRonda.fase == null || !jugador.equals(infoRonda.getJugadorTurno())) {
			return;
		}
		FaseRonda fase = infoRonda.fase;
		if (msg instanceof Subastar && fase == FaseRonda.SUBASTA) {
			subastar(jugador, ((Subastar) msg).bazas);
		} else if (msg instanceof ElegirMuestraSubasta && fase == FaseRonda.MUESTRA_SUBASTA) {
			elegirMuestra(jugador, ((ElegirMuestraSubasta) msg).palo);
		} else if (msg instanceof ElegirMuestraManoPinta && fase == FaseRonda.MUESTRA_MANOPINTA) {
			elegirMuestra(jugador, ((ElegirMuestraManoPinta) msg).palo);
		} else if (msg instanceof NumeroBazas && fase == FaseRonda.PEDIR_BAZAS) {
			TurnoPedirBazas t = turnoPedir();
			int bazas = ((NumeroBazas) msg).bazas;
			if (bazas < 0 || bazas > infoRonda.defRonda.numCartasJugador || bazas == t.bazasProhibidas) {
				mesa.enviar(jugador, t); // no vale: se le vuelve a pedir
				return;
			}
			pedirBazas(jugador, bazas);
		} else if (msg instanceof EcharCarta && fase == FaseRonda.CARTAS) {
			Carta c = ((EcharCarta) msg).carta;
			if (!posibles(jugador).contains(c)) {
				System.out.println("Carta no válida de " + jugador + ": " + c);
				return;
			}
			echarCarta(jugador, c);
		} else {
			return;
		}
		seguir();
	}

	/** Juegan los bots mientras tengan el turno, sin esperas. */
	private void seguir() {
		while (!terminada && infoRonda.fase != null && mesa.esBot(infoRonda.getJugadorTurno())) {
			String bot = infoRonda.getJugadorTurno();
			switch (infoRonda.fase) {
				case SUBASTA: {
					// puja el mínimo si no pasa de la mitad de sus cartas; si no, pasa (puja menos)
					int minimo = infoRonda.getMejorSubasta().element2 + 1;
					subastar(bot, minimo <= infoRonda.defRonda.numCartasJugador / 2 ? minimo : 0);
					break;
				}
				case MUESTRA_SUBASTA:
				case MUESTRA_MANOPINTA:
					elegirMuestra(bot, 0);
					break;
				case PEDIR_BAZAS:
					pedirBazas(bot, turnoPedir().bazasProhibidas == 0 ? 1 : 0);
					break;
				default:
					echarCarta(bot, posibles(bot).get(0));
			}
		}
	}

	// ===== estado para un espectador o una reconexión

	@Override
	public Object estado(String jugador) {
		EstadoPartida e = new EstadoPartida();
		e.numRondas = rondas.size();
		e.nombresRondaCortos = nombresCortos();
		e.nombreJuego = NOMBRE_JUEGO;
		e.infoPartida = infoPartida;
		e.infoBaza = infoBaza;
		// una copia de la ronda con solo las cartas de este jugador
		e.infoRonda = copia(infoRonda);
		for (String j : jugadores) {
			if (!j.equals(jugador)) {
				e.infoRonda.getCartasJugador(j).clear();
			}
		}
		e.turno = infoRonda.fase != null ? infoRonda.getJugadorTurno() : null;
		return e;
	}

	@SuppressWarnings("unchecked")
	private static <T> T copia(T o) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public String claseCliente() {
		return dalvivik.ifgames.juegos.pocha.cliente.PochaCliente.class.getName();
	}
}
