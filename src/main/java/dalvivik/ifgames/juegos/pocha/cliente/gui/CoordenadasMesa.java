package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.util.log.Log;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Coordenadas de los componentes de la mesa
 */
public class CoordenadasMesa {

	/**
	 * Offset of a player's coins from that player's box position: left, right, below or above it.
	 */
	enum LadoMonedas {
		IZQ(-39,  55),
		DER(84, 55),
		ABA(35, 124), 
		ARR(35, -39);

		int dx, dy;

		private LadoMonedas(int dx, int dy) {
			this.dx = dx;
			this.dy = dy;
		}

		public int getDX() { return dx; } 
		public int getDY() { return dy; } 
	}

	/**
	 * Points in a collecting path; throwing paths use one more.
	 */
	private static final int FRAMES_TRAYECTORIA = 15;

	// X del centro de la mesa y ancho de la mesa
	private int CENTRO_MESA_X = -1;
	private int anchoMesa = -1;

	// Posición de la carta echada por cada jugador en el centro de la mesa
	private HashMap<String, Point> posCartasCentroMesa = new HashMap<String, Point>();
	// Cuadros de información de los jugadores
	private HashMap<String, Point> posCuadros = new HashMap<String, Point>();
	// Cuadros con la subasta de los jugadores
	private HashMap<String, Point> posSubastas = new HashMap<String, Point>();
	// Posición de las monedas 
	private HashMap<String, Point> posMonedas = new HashMap<String, Point>();
	// Dirección de las monedas
	private HashMap<String, ColocacionMonedas> colocacionMonedas = new HashMap<String, ColocacionMonedas>();
	// Trayectoria para cada jugador al echar la carta al centro
	private HashMap<String, List<Point>> trayectoriasEchar = new HashMap<String, List<Point>>();
	// Frames con las trayectorias para recoger las cartas
	private HashMap<String, List<List<Point>>> trayectoriasRecoger = new HashMap<String, List<List<Point>>>();

	static Log log = Log.getLog(CoordenadasMesa.class);

	public CoordenadasMesa(List<String> jugadores) {

		// 4 players get a 900-wide table and any other count 800, so CENTRO_MESA_X is 415 or 365.
		anchoMesa = jugadores.size()==4?CtesGui.ANCHO_MESA_4:CtesGui.ANCHO_MESA_56;
		
		CENTRO_MESA_X = (anchoMesa-CtesGui.ANCHO_CARTA)/2;

		// Order matters. The coins and the paths read the box positions, and the paths read the
		// centre card positions, so those maps must be filled first.
		calcularCoordenadas(jugadores);
		calcCoordenadasCuadros(jugadores);
		calcCoordenadasSubasta(jugadores);
		calcCoordenadasMonedas(jugadores);

		calcTrayectoriasEcharCarta(jugadores);
		calcTrayectoriasRecogerCartas(jugadores);
	}

	/**
	 * Every getter returns null for a player not in the constructor's list, and the path getters
	 * return the stored lists themselves.
	 */
	public Point getCoordenadasCartaCentro(String jugador) {
		return posCartasCentroMesa.get(jugador);
	}

	public Point getCoordenadasCuadro(String jugador) {
		return posCuadros.get(jugador);
	}	

	public Point getCoordenadasSubasta(String jugador) {
		return posSubastas.get(jugador);
	}	

	public Point getCoordenadasMonedas(String jugador) {
		return posMonedas.get(jugador);
	}	

	public ColocacionMonedas getColocacionMonedas(String jugador) {
		return colocacionMonedas.get(jugador);
	}	

	public List<Point> getTrayectoriaEcharCarta(String jugador) {
		return trayectoriasEchar.get(jugador);
	}

	public List<List<Point>> getTrayectoriasRecogerCartas(String jugador) {
		return trayectoriasRecoger.get(jugador);
	}

	/**
	 * Calcula todas las coordenadas de las cartas
	 */
	private void calcularCoordenadas(List<String> jugadores) {

		for (int i=0; i< jugadores.size(); i++) {

			String jugador = jugadores.get(i);

			Point p = calcPosCarta(i, jugadores.size());

			posCartasCentroMesa.put(jugador, p);
		}
	}

	/**
	 * Coordenadas del cuadro con información de cada jugador 
	 * x,y Coordenadas de la posición del cuadro
	 */
	private void calcCoordenadasCuadros(List<String> jugadores) {

		int DIST_X2_CUADRO_NUMERO = 15;

		// Index 0 is the local player at the bottom; the rest go up the right side, across the
		// top, then down the left. Only 4, 5 and 6 players get boxes; for other counts the coins
		// and paths later find no box.
		switch (jugadores.size()) {
		case 4:
			posCuadros.put(jugadores.get(0), 
					new Point(815, 475));

			posCuadros.put(jugadores.get(1), 
					new Point(815, 250));

			posCuadros.put(jugadores.get(2), 
					new Point(415, 15));

			posCuadros.put(jugadores.get(3), 
					new Point(15, 250));

			break;

		case 5:
			posCuadros.put(jugadores.get(0), 
					new Point(705, 475));

			posCuadros.put(jugadores.get(1), 
					new Point(715, 250));

			posCuadros.put(jugadores.get(2), 
					new Point(550, 15));

			posCuadros.put(jugadores.get(3), 
					new Point(200, 15));

			posCuadros.put(jugadores.get(4), 
					new Point(15, 250));

			break;

		case 6:
			posCuadros.put(jugadores.get(0), 
					new Point(705, 475));

			posCuadros.put(jugadores.get(1), 
					new Point(715, 310));

			posCuadros.put(jugadores.get(2), 
					new Point(715, 130));

			posCuadros.put(jugadores.get(3), 
					new Point(500, 15));

			posCuadros.put(jugadores.get(4), 
					new Point(230, 15));

			posCuadros.put(jugadores.get(5), 
					new Point(15, 250));

			break;

		default:
			// Caso no esperado!!
			log.error("calcCoordenadosCuadros, j=", jugadores.size());
		break;
		}
	}


	/**
	 * Calcula las coordenadas de las monedas que indican los puntos del jugador.
	 * Salvo el jugador 0, van al lado de su cuadro
	 */
	private void calcCoordenadasMonedas(List<String> jugadores) {

		switch (jugadores.size()) {
		case 4:

			// Player 0 has a fixed spot near the bottom centre; everyone else is offset from their
			// box toward the table.
			posMonedas.put(jugadores.get(0), 
					new Point(450, 436));

			posMonedas.put(jugadores.get(1), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(1)), LadoMonedas.IZQ));

			posMonedas.put(jugadores.get(2), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(2)), LadoMonedas.ABA));

			posMonedas.put(jugadores.get(3), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(3)), LadoMonedas.DER));

			colocacionMonedas.put(jugadores.get(0), ColocacionMonedas.HORIZONTAL);
			colocacionMonedas.put(jugadores.get(1), ColocacionMonedas.VERTICAL);
			colocacionMonedas.put(jugadores.get(2), ColocacionMonedas.HORIZONTAL);
			colocacionMonedas.put(jugadores.get(3), ColocacionMonedas.VERTICAL);

			break;

		case 5:
			posMonedas.put(jugadores.get(0), 
					new Point(400, 436));

			posMonedas.put(jugadores.get(1), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(1)), LadoMonedas.IZQ));

			posMonedas.put(jugadores.get(2), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(2)), LadoMonedas.ABA));

			// El 3 debajo
			posMonedas.put(jugadores.get(3), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(3)), LadoMonedas.ABA));

			posMonedas.put(jugadores.get(4), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(4)), LadoMonedas.DER));

			colocacionMonedas.put(jugadores.get(0), ColocacionMonedas.HORIZONTAL);
			colocacionMonedas.put(jugadores.get(1), ColocacionMonedas.VERTICAL);
			colocacionMonedas.put(jugadores.get(2), ColocacionMonedas.HORIZONTAL);
			colocacionMonedas.put(jugadores.get(3), ColocacionMonedas.HORIZONTAL);
			colocacionMonedas.put(jugadores.get(4), ColocacionMonedas.VERTICAL);

			break;

		case 6:
			
			posMonedas.put(jugadores.get(0), 
					new Point(400, 436));

			posMonedas.put(jugadores.get(1), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(1)), LadoMonedas.IZQ));
			
			posMonedas.put(jugadores.get(2), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(2)), LadoMonedas.IZQ));
			
			// El 3 debajo, en horizontal
			posMonedas.put(jugadores.get(3), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(3)), LadoMonedas.ABA));

			posMonedas.put(jugadores.get(4), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(4)), LadoMonedas.ABA));

			posMonedas.put(jugadores.get(5), 
					calcCoorMonedas(getCoordenadasCuadro( jugadores.get(5)), LadoMonedas.DER));

			colocacionMonedas.put(jugadores.get(0), ColocacionMonedas.HORIZONTAL);
			colocacionMonedas.put(jugadores.get(1), ColocacionMonedas.VERTICAL);
			colocacionMonedas.put(jugadores.get(2), ColocacionMonedas.VERTICAL);
			colocacionMonedas.put(jugadores.get(3), ColocacionMonedas.HORIZONTAL);
			colocacionMonedas.put(jugadores.get(4), ColocacionMonedas.HORIZONTAL);
			colocacionMonedas.put(jugadores.get(5), ColocacionMonedas.VERTICAL);

			break;

		default:
			// Caso no esperado!!
			log.error("calcCoordenadasMonedas, j=", jugadores.size());
		break;
		}
	}

	private Point calcCoorMonedas(Point p, LadoMonedas l) {
		// Example: box (815,250) with IZQ gives (776,305).
		return new Point(p.x + l.getDX(), p.y + l.getDY());
	}
	
	/**
	 * Coordenadas de la posición de la subasta de cada jugador
	 */
	private void calcCoordenadasSubasta(List<String> jugadores) {

		switch (jugadores.size()) {
		case 4:

			posSubastas.put(jugadores.get(0), new Point(442, 455));
			posSubastas.put(jugadores.get(1), new Point(790, 295));
			posSubastas.put(jugadores.get(2), new Point(443, 155));
			posSubastas.put(jugadores.get(3), new Point(97, 295));
			break;

		case 5:

			posSubastas.put(jugadores.get(0), new Point(390, 455));
			posSubastas.put(jugadores.get(1), new Point(685, 295));
			posSubastas.put(jugadores.get(2), new Point(578, 155));
			posSubastas.put(jugadores.get(3), new Point(227, 155));
			posSubastas.put(jugadores.get(4), new Point(97, 295));
			break;
			
		case 6:

			posSubastas.put(jugadores.get(0), new Point(390, 455));
			posSubastas.put(jugadores.get(1), new Point(685, 355));
			posSubastas.put(jugadores.get(2), new Point(685, 175));
			posSubastas.put(jugadores.get(3), new Point(528, 155));
			posSubastas.put(jugadores.get(4), new Point(258, 155));
			posSubastas.put(jugadores.get(5), new Point(97, 295));
			break;

		default:
			// Caso no esperado!!
			log.error("calcCoordenadosCuadros, j=", jugadores.size());
		break;
		}
	}

	/**
	 * Calcula la posicion de donde saldrá la carta en función de donde está el jugador
	 */
	private Point getPosicionCartaTrayectoria(List<String> jugadores, String jugador) {

		// El propio jugador sale de la posición central inferior
		if (jugador.equals(jugadores.get(0))) {
			// anchoMesa/2-35 equals CENTRO_MESA_X for these even widths, e.g. 415 for 900. The
			// other players get their own box Point from posCuadros, not a copy, or null when no
			// box was set.
			return new Point(anchoMesa/2-35, 475);
		}
		// El resto sale de la misma posición del cuadro para que de sensación que el jugador salió de ahí
		return posCuadros.get(jugador);
	}

	/**
	 * Desde la posición del jugador hasta el centro
	 */
	private void calcTrayectoriasEcharCarta(List<String> jugadores) {

		for (String j: jugadores) {

			Point posOrigen = getPosicionCartaTrayectoria(jugadores, j);
			Point posFinal = posCartasCentroMesa.get(j);

			// 16 points. Because getTrayectoria leaves out both ends, the card stops one step
			// short of its centre spot.
			List<Point> trayectoria = getTrayectoria(posOrigen, posFinal, FRAMES_TRAYECTORIA+1);
			trayectoriasEchar.put(j, trayectoria);
		}
	}

	/**
	 * Desde la posición de la carta en la mesa hasta debajo del jugador. Por un lado devuelve las coordenadas
	 * para cada uno de los frames posibles y para cada jugador. 
	 */
	private void calcTrayectoriasRecogerCartas(List<String> jugadores) {

		// Crear las listas vacías de frames de cada jugador
		for (int f=0; f<FRAMES_TRAYECTORIA; f++) {

			for (String j: jugadores) {

				// Each player ends with FRAMES_TRAYECTORIA empty frame lists, indexed by frame.
				List<List<Point>> framesJugador = new ArrayList<List<Point>>();
				trayectoriasRecoger.put(j, framesJugador);
				for (int frame=0; frame < FRAMES_TRAYECTORIA; frame++) {
					List<Point> posicionFrame = new ArrayList<Point>();
					framesJugador.add(posicionFrame);
				}
			}
		}

		// Por cada carta jugada y por cada frame se calcula la siguiente posición
		for (String jugador : jugadores) {

			// Every card on the table travels to this player's spot. Frame k gathers the k-th
			// point of each card, so each frame holds one point per player, in HashMap order
			// rather than player order.
			for (Point posOrigen: posCartasCentroMesa.values()) {

				Point posFinal = getPosicionCartaTrayectoria(jugadores, jugador);

				List<Point> trayectoriaCarta = getTrayectoria(posOrigen, posFinal, FRAMES_TRAYECTORIA);
				
				// Cada punto un frame distinto para cada jugador
				for (int frame=0; frame < trayectoriaCarta.size(); frame++)  {
					// getTrayectoria returns exactly FRAMES_TRAYECTORIA points, the same number of
					// frame lists made above.
					trayectoriasRecoger.get(jugador).get(frame).add(trayectoriaCarta.get(frame));
				}
			}
		}
	}

	/**
	 * Calcula la posicion de la carta en el centro de la mesa
	 */
	private Point calcPosCarta(double numJugador, double numJugadores) {

		// Angulo de separación de los jugadores
		double anguloSeparacionJugadores = -  2*Math.PI / (numJugadores);

		// Cuánto no se alinea con la separación de las cartas (10 grados)
		double anguloNoAlinear = -10* 2*Math.PI / 360;

		// Desplazamiento inicial del ángulo
		double anguloOffset = Math.PI / 2;

		// Subtracting the negative tilt adds 10°. Player 0 gets 90° + 10° = 100°, below the
		// centre; with 4 players, player 1 gets 10°, to the right.
		double anguloCalcular =  anguloSeparacionJugadores * numJugador + anguloOffset - anguloNoAlinear;

		// Punto sobre una elipse alrededor del centro de la mesa
		double seno = Math.sin(anguloCalcular) * CtesGui.DIST_CENTRO_CARTA_Y + CtesGui.CENTRO_MESA_Y;
		// Ellipse with radii 58 across and 55 down, centred at (CENTRO_MESA_X, 245); screen y
		// grows downward, so a positive sine is lower. Example, 4 players, player 0: x = 415 +
		// 58·cos100° ≈ 404.9 and y = 245 + 55·sin100° ≈ 299.2.
		double coseno = Math.cos(anguloCalcular) * CtesGui.DIST_CENTRO_CARTA_X + CENTRO_MESA_X;

		// The cast truncates, so the example gives (404, 299).
		return new Point((int)coseno, (int)seno);
	}

	/**
	 * Returns numFrames evenly spaced points strictly between p1 and p2, leaving out both ends; 0
	 * frames gives an empty list. Example: x from 0 to 170 in 16 frames steps by 10, giving 10 up
	 * to 160.
	 */
	public static List<Point> getTrayectoria(Point p1, Point p2, int numFrames) {

		List<Point> trayectoria = new ArrayList<Point>();

		double incrX = (p2.getX()-p1.getX()) / (numFrames+1);
		double incrY = (p2.getY()-p1.getY()) / (numFrames+1);

		double x = p1.getX();
		double y = p1.getY();

		for (int f=0; f<numFrames; f++) {

			x += incrX;
			y += incrY;

			// Only the stored point is truncated; x and y keep their fractions for the next step.
			trayectoria.add(new Point((int)x, (int)y));
		}

		return trayectoria;
	}

}
