/*
 * Plays a whole pocha game against the stub server's bots over a real socket, acting as ana. A
 * single loop reads each server message and answers only the turns addressed to her. At her first
 * card turn of the third round, it logs in again on a new connection, recovers the game state and
 * keeps playing from it. conectar replaces the shared out and in fields, so every later send and
 * read uses the new socket. Round ends and the final ranking are checked as they arrive.
 */
package dalvivik.ifgames.juegos.pocha;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import dalvivik.ifgames.juegos.pocha.cliente.CalculaCartas;
import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;
import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.ifgames.juegos.pocha.comun.FaseRonda;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.EcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.ElegirMuestraManoPinta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.ElegirMuestraSubasta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.NumeroBazas;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.Subastar;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.EmpezarPocha;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.EstadoPartida;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.FinPartida;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.FinRonda;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.NuevaRonda;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.RepartoCartas;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoEcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoElegirMuestraManoPinta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoElegirMuestraSubasta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoPedirBazas;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoSubasta;
import dalvivik.ifgames.mensajes.CapsulaMensaje;
import dalvivik.ifgames.mensajes.cliente.EntrarMesa;
import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.cliente.RecuperarPartida;
import dalvivik.ifgames.mensajes.servidor.AceptadoMesa;
import dalvivik.ifgames.mensajes.servidor.Reconectar;
import dalvivik.ifgames.mensajes.servidor.RespuestaLogin;
import stubs.servidor.ServidorJuegos;

/**
 * Una partida de pocha en la mesa 3 del sustituto (tres jugadores del sustituto), por un socket con
 * los mensajes del proyecto, sin ventanas; a media partida se vuelve a entrar y se sigue.
 */
class PartidaPochaTest {

	/**
	 * Login name, also used to pick out the turn messages meant for this client.
	 */
	static final String YO = "ana";

	/**
	 * Streams of the current connection; conectar overwrites both, so they always belong to the
	 * latest socket.
	 */
	ObjectOutputStream out;
	ObjectInputStream in;

	/**
	 * The output stream is created first because the ObjectInputStream constructor blocks until it
	 * reads the peer's stream header. If both ends opened their input first, neither would ever
	 * send a header.
	 */
	Object conectar(int puerto) throws Exception {
		Socket s = new Socket("localhost", puerto);
		out = new ObjectOutputStream(s.getOutputStream());
		in = new ObjectInputStream(s.getInputStream());
		Login l = new Login();
		l.nombre = YO;
		enviar(l);
		return in.readObject();
	}

	void enviar(Object o) throws Exception {
		out.writeObject(o);
		out.flush();
	}

	@Test
	@Timeout(60)
	void partidaConTresBotsHastaElFinal() throws Exception {
		int puerto;
		// Binding port 0 lets the system choose a free port, which is read and then released for
		// the stub server.
		try (ServerSocket libre = new ServerSocket(0)) {
			puerto = libre.getLocalPort();
		}
		ServidorJuegos servidor = new ServidorJuegos(puerto);
		// The server listens on its own thread so that this thread can act as the client.
		new Thread(servidor::escuchar).start();
		try {
			conectar(puerto);
			enviar(new EntrarMesa(3));
			List<Carta> mano = null;
			List<String> rondas = new ArrayList<>();
			int cartasRonda = 0;
			boolean reconectado = false;
			// Turns for other players and message types not listed here fall through and are
			// ignored. The loop ends only on FinPartida, and @Timeout fails the test if that never
			// arrives.
			while (true) {
				Object o = in.readObject();
				if (o instanceof AceptadoMesa) {
					assertEquals(PochaCliente.class.getName(), ((AceptadoMesa) o).classe);
				} else if (o instanceof EmpezarPocha) {
					assertEquals(4, ((EmpezarPocha) o).nombresJugadores.size());
				} else if (o instanceof NuevaRonda) {
					rondas.add(((NuevaRonda) o).defRonda.nombreRonda);
				} else if (o instanceof RepartoCartas) {
					// The hand is copied into a mutable list because cards are removed as they are
					// played; its size gives the number of tricks in the round.
					mano = new ArrayList<>(((RepartoCartas) o).cartas);
					cartasRonda = mano.size();
				} else if (o instanceof TurnoSubasta && ((TurnoSubasta) o).jugador.equals(YO)) {
					// Always bids the minimum the server allows.
					enviar(new Subastar(YO, ((TurnoSubasta) o).minimoBazas));
				} else if (o instanceof TurnoElegirMuestraSubasta && ((TurnoElegirMuestraSubasta) o).jugador.equals(YO)) {
					enviar(new ElegirMuestraSubasta(YO, 2));
				} else if (o instanceof TurnoElegirMuestraManoPinta && ((TurnoElegirMuestraManoPinta) o).jugador.equals(YO)) {
					enviar(new ElegirMuestraManoPinta(YO, 1));
				} else if (o instanceof TurnoPedirBazas && ((TurnoPedirBazas) o).jugador.equals(YO)) {
					// Asks for 1 when the forbidden count is 0 and for 0 otherwise, so the bid
					// never equals bazasProhibidas.
					enviar(new NumeroBazas(YO, ((TurnoPedirBazas) o).bazasProhibidas == 0 ? 1 : 0));
				} else if (o instanceof TurnoEcharCarta && ((TurnoEcharCarta) o).jugador.equals(YO)) {
					TurnoEcharCarta t = (TurnoEcharCarta) o;
					// The first card turn after the third round has started triggers the single
					// reconnection.
					if (!reconectado && rondas.size() == 3) {
						// se vuelve a entrar con otra conexión: el estado trae la mano y el turno
						reconectado = true;
						// From here on in and out belong to the new socket, and the login reply
						// must flag a game to recover.
						assertTrue(((RespuestaLogin) conectar(puerto)).recuperarPartida);
						enviar(new RecuperarPartida());
						Object r;
						// Skips whatever the server sends before the Reconectar reply.
						while (!((r = in.readObject()) instanceof Reconectar)) {
						}
						// The state travels wrapped in a CapsulaMensaje and is unpacked with
						// getObject.
						EstadoPartida e = (EstadoPartida) ((CapsulaMensaje) ((Reconectar) r).estadoPartida).getObject();
						assertEquals(YO, e.turno);
						assertEquals(FaseRonda.CARTAS, e.infoRonda.fase);
						assertEquals(mano, e.infoRonda.getCartasJugador(YO));
						// Player 0 cannot be ana, since her hand is not empty at a card turn.
						// Their hand comes back empty, so the state only reveals this client's
						// cards.
						assertEquals(List.of(), e.infoRonda.getCartasJugador(e.infoPartida.getNombreJugador(0)));
						// The pending turn is rebuilt from the recovered trick cards and muestra,
						// so the normal play code below can handle it.
						t = new TurnoEcharCarta(YO, e.infoBaza.getCartas(), e.infoRonda.getMuestra());
					}
					List<Carta> posibles = CalculaCartas.calcularPosiblesCartas(t, mano);
					// Plays the last legal card and removes it from the local hand, so mano stays
					// in step with the server.
					Carta c = posibles.get(posibles.size() - 1);
					mano.remove(c);
					enviar(new EcharCarta(YO, c));
				} else if (o instanceof FinRonda) {
					FinRonda f = (FinRonda) o;
					int pedidas = f.bazasPedidas.values().stream().mapToInt(Integer::intValue).sum();
					int hechas = f.bazasHechas.values().stream().mapToInt(Integer::intValue).sum();
					// Total bids must differ from the number of cards in the round, tricks won
					// must add up to it, and the hand must be empty once the round ends.
					assertNotEquals(cartasRonda, pedidas);
					assertEquals(cartasRonda, hechas);
					assertEquals(List.of(), mano);
				} else if (o instanceof FinPartida) {
					FinPartida f = (FinPartida) o;
					assertEquals(4, f.posiciones.size());
					for (int i = 1; i < 4; i++) {
						// Positions must be sorted by points from highest to lowest, with ties
						// allowed.
						assertTrue(f.mapJugadorPuntos.get(f.posiciones.get(i - 1)) >= f.mapJugadorPuntos.get(f.posiciones.get(i)));
					}
					break;
				}
			}
			assertTrue(reconectado);
			assertEquals(4, rondas.size());
			// Exactly four rounds are expected, and the last one's name must start with "Subastada
			// (1/".
			assertTrue(rondas.get(3).startsWith("Subastada (1/"));
		} finally {
			// Runs even when an assertion fails, so the server's port is always released.
			servidor.cerrar();
		}
	}
}
