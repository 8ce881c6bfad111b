/*
 * Lays out domino tiles on screen as a snake that starts from a centred first tile and grows
 * toward both ends, then paints them. anadirFicha centres the first tile inside the min–max area.
 * Each later tile goes through calcularColocacion, which offsets it from the tile it joins using
 * the POS_RELATIVAS tables. That end turns to the next direction on its fixed DIRECCION path when
 * a horizontal run leaves RECT_SEGURIDAD or a vertical run has used up its count. Per-end state
 * (direction index, vertical counter, connection point) and the parallel fichas/ubicaciones lists
 * persist between calls until reset, and paint draws the stored placements in insertion order.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.CtesFicha;
import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.Direccion;
import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.Sentido;
import dalvivik.ifgames.juegos.domino.comun.Culebra;
import dalvivik.ifgames.juegos.domino.comun.Ficha;
import dalvivik.ifgames.juegos.domino.comun.Lado;
import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class GraficosCulebra
{
	Log log = Log.getLog(GraficosCulebra.class);
	
	private static final boolean DEBUG_GFX = false;

	/**
	 * Offset from the top-left of the joined tile to the new tile, indexed by direction, by
	 * whether the joined tile is a double, and by whether the new one is; e.g. going ESTE from a
	 * normal tile to a normal tile adds (LARGO_FICHA, 0).
	 */
	public static Point POS_RELATIVAS[][][] = new Point[4][2][2];
	/**
	 * Offsets used on a turn, indexed by old direction, new direction and whether the joined tile
	 * is a double; only the eight turns that occur on the two paths below are filled.
	 */
	public static Point POS_RELATIVAS_GIRO[][][] = new Point[4][4][2];

	private static final Direccion DIRECCIONES_EXT_DER[] = new Direccion[] {
			Direccion.ESTE, Direccion.SUR, Direccion.OESTE, Direccion.SUR,
			Direccion.ESTE };

	private static final Direccion DIRECCIONES_EXT_IZQ[] = new Direccion[] {
			Direccion.OESTE, Direccion.NORTE, Direccion.ESTE, Direccion.NORTE,
			Direccion.OESTE };

	/**
	 * Direction path of each end, indexed by the side's int value and then idxDireccion:
	 * horizontal, vertical, reversed horizontal, vertical, horizontal. Odd indexes are the
	 * vertical legs and the last entry never turns, so idxDireccion stays within 0..4.
	 */
	private static final Direccion DIRECCION[][] = new Direccion[][] {
			DIRECCIONES_EXT_IZQ, DIRECCIONES_EXT_DER };

	private static final int CUARTO_FICHA = 20;
	
	private Point COORD_MIN; // Coordenadas minimas de la culebra.

	private Point COORD_MAX; // Coordenadas maximas de la culebra.

	// rectangulo interior para saber si se puede dibujar en la misma
	// orientacion que el extremo anterior.
	private Rectangle RECT_SEGURIDAD;
	private Rectangle RECT_SEGURIDAD2;

	/**
	 * Point just outside each end where the next tile attaches; null until the first tile is
	 * placed and again after reset.
	 */
	private Point[] puntoConexion = new Point[2];

	/**
	 * Per-end progress along a vertical leg, where a normal tile adds 1 and a double adds 0.5;
	 * calcularColocacion turns the end once this reaches 1.25.
	 */
	private double[] contadorVertical = { 0, 0 };

	private int idxDireccion[] = new int[2];

	private Culebra culebra = null;

	/**
	 * ubicaciones and fichas are parallel lists: the placement of fichas.get(i) is
	 * ubicaciones.get(i).
	 */
	private List<ColocacionFicha> ubicaciones = new ArrayList<ColocacionFicha>();

	private List<Ficha> fichas = new ArrayList<Ficha>();

	static
	{
		// Las posiciones relativas son para saber cuanto me he de mover a
		// partir de una ficha adyacente ==> y = ejeX + x ; y = ejeY + y

		int N = Direccion.NORTE.getIntValue();
		int S = Direccion.SUR.getIntValue();
		int E = Direccion.ESTE.getIntValue();
		int O = Direccion.OESTE.getIntValue();
		int FN = 0; // Ficha Normal
		int FD = 1; // Ficha Doble
		int AF = CtesFicha.ANCHO_FICHA; // Anchura Ficha normal
		int LF = CtesFicha.LARGO_FICHA; // Largo Ficha Normal
		int CF = CUARTO_FICHA; // Cuarto de Ficha Normal

		POS_RELATIVAS[N][FN][FN] = new Point(0, -LF);
		POS_RELATIVAS[N][FN][FD] = new Point(-CF, -AF);

		POS_RELATIVAS[N][FD][FN] = new Point(CF, -LF);

		POS_RELATIVAS[E][FN][FN] = new Point(LF, 0);
		POS_RELATIVAS[E][FN][FD] = new Point(LF, -CF);

		POS_RELATIVAS[E][FD][FN] = new Point(AF, CF);

		// ==========
		POS_RELATIVAS[S][FN][FN] = new Point(0, LF);
		POS_RELATIVAS[S][FN][FD] = new Point(-CF, LF);

		POS_RELATIVAS[S][FD][FN] = new Point(CF, AF);

		POS_RELATIVAS[O][FN][FN] = new Point(-LF, 0);
		POS_RELATIVAS[O][FN][FD] = new Point(-AF, -CF);

		POS_RELATIVAS[O][FD][FN] = new Point(-LF, CF);

		// ========= Giros

		POS_RELATIVAS_GIRO[E][S][0] = new Point(LF, 0);
		POS_RELATIVAS_GIRO[E][S][1] = new Point(0, LF);
		POS_RELATIVAS_GIRO[S][O][0] = new Point(-41, LF);
		POS_RELATIVAS_GIRO[S][O][1] = new Point(-LF, 0);
		POS_RELATIVAS_GIRO[O][S][0] = new Point(-AF, 0);
		POS_RELATIVAS_GIRO[O][S][1] = new Point(0, LF);
		POS_RELATIVAS_GIRO[S][E][0] = new Point(0, LF);
		POS_RELATIVAS_GIRO[S][E][1] = new Point(LF, 0);
		POS_RELATIVAS_GIRO[O][N][0] = new Point(-AF, -41);
		POS_RELATIVAS_GIRO[O][N][1] = new Point(0, -LF);
		POS_RELATIVAS_GIRO[N][E][0] = new Point(0, -AF);
		POS_RELATIVAS_GIRO[N][E][1] = new Point(LF, 0);
		POS_RELATIVAS_GIRO[E][N][0] = new Point(LF, -41);
		POS_RELATIVAS_GIRO[E][N][1] = new Point(0, -LF);
		POS_RELATIVAS_GIRO[N][O][0] = new Point(-41, -AF);
		POS_RELATIVAS_GIRO[N][O][1] = new Point(-LF, 0);
	}

	/**
	 * Builds the turn rectangles from the table bounds, each spanning the full height; e.g. with
	 * min (0,0) and max (800,600), RECT_SEGURIDAD covers x 42..674 and RECT_SEGURIDAD2 covers x
	 * 84..758.
	 */
	public GraficosCulebra(Culebra culebra, Point min, Point max)
	{
		this.culebra = culebra;
		this.COORD_MIN = min;
		this.COORD_MAX = max;

		int segX1 = min.x + 42;
		int segX2 = min.x + 84;

		int anchuraZona = max.x - min.x - 168; 
		int anchuraZona2 = max.x - min.x - 126; 

		int alturaZona = max.y - min.y;
		RECT_SEGURIDAD = new Rectangle(segX1, min.y, anchuraZona, alturaZona);
		RECT_SEGURIDAD2 = new Rectangle(segX2, min.y, anchuraZona2, alturaZona);
	}

	/**
	 * Clears all layout state so placement starts again from an empty table; the Culebra passed to
	 * the constructor is kept as is.
	 */
	public void reset()
	{
		for (int i = 0; i < puntoConexion.length; i++)
		{
			puntoConexion[i] = null;
		}
		for (int i = 0; i < contadorVertical.length; i++)
		{
			contadorVertical[i] = 0;
		}
		for (int i = 0; i < idxDireccion.length; i++)
		{
			idxDireccion[i] = 0;
		}

		ubicaciones.clear();
		fichas.clear();
	}

	/**
	 * With an empty Culebra the tile is centred: a double stands vertical, any other tile lies
	 * horizontal, and both connection points sit CUARTO_FICHA beyond its left and right edges at
	 * mid height. Otherwise calcularColocacion gives the placement and only lado's connection
	 * point moves.
	 */
	public synchronized ColocacionFicha anadirFicha(Ficha ficha, Lado lado)
	{
		log.enter("ficha",ficha,"lado",lado);
		ColocacionFicha cf = null;

		if (this.culebra.getNumFichas() == 0)
		{
			Rectangle rect = new Rectangle(COORD_MIN.x, COORD_MIN.y, COORD_MAX.x
					- COORD_MIN.x, COORD_MAX.y - COORD_MIN.y);
			Point centro = new Point((int) rect.getCenterX(), (int) rect
					.getCenterY());
			Point posicion = null;

			if (ficha.esDoble())
			{
				posicion = new Point(centro.x - 21, centro.y - CtesFicha.MITAD_LARGO_FICHA);
				cf = new ColocacionFicha(posicion, ficha.valIzq, ficha.valDer, Sentido.VERTICAL);
			}
			else
			{
				posicion = new Point(centro.x - CtesFicha.MITAD_LARGO_FICHA, centro.y - 21);
				cf = new ColocacionFicha(posicion, ficha.valIzq, ficha.valDer, Sentido.HORIZONTAL);
			}

			puntoConexion[Lado.IZQUIERDO.getIntValue()] = new Point(cf.getPosicion().x - CUARTO_FICHA, cf.getPosicion().y
					+ cf.getImagen().getHeight() / 2);
			puntoConexion[Lado.DERECHO.getIntValue()] = new Point(
					cf.getPosicion().x + cf.getImagen().getWidth() + CUARTO_FICHA,
					cf.getPosicion().y + cf.getImagen().getHeight() / 2);
			

		}
		else
		{
			cf = calcularColocacion(ficha, lado);
			Dimension tam = new Dimension(cf.getImagen().getWidth(), cf.getImagen().getHeight());
			Point pConex = (Point) cf.getPosicion().clone();
			pConex.x += tam.width / 2;
			pConex.y += tam.height / 2;
			
			// Read after calcularColocacion because that call may have advanced idxDireccion on a
			// turn. The point moves from the tile's centre by half its size plus CUARTO_FICHA
			// along that direction; e.g. an 80×40 image at (100,200) going ESTE has centre
			// (140,220) and gives point (200,220).
			Direccion dir = this.DIRECCION[lado.getIntValue()][idxDireccion[lado.getIntValue()]];
			if (dir == Direccion.NORTE)
			{
				pConex.y -= (tam.height / 2 + CUARTO_FICHA);
			}
			else if (dir == Direccion.SUR)
			{
				pConex.y += (tam.height / 2 + CUARTO_FICHA);
			}
			else if (dir == Direccion.ESTE)
			{
				pConex.x += (tam.width / 2 + CUARTO_FICHA);
			}
			else if (dir == Direccion.OESTE)
			{
				pConex.x -= (tam.width / 2 + CUARTO_FICHA);
			}
			puntoConexion[lado.getIntValue()] = pConex;
		}
		// Both lists grow together so their indexes stay matched for the lookup in
		// calcularColocacion.
		fichas.add(ficha);
		ubicaciones.add(cf);
		
		log.ret(cf);
		return cf;
	}

	private Point getPosicionRelativa(Direccion dir, Ficha fichaAnt, Ficha fichaNueva)
	{
		return POS_RELATIVAS[dir.getIntValue()][intValue(fichaAnt.esDoble())][intValue(fichaNueva
				.esDoble())];
	}

	/**
	 * Places a tile at the lado end: it offsets the joined tile's position along the current
	 * direction, then decides whether to keep that direction (kabe) or to turn to the next one on
	 * the path.
	 */
	private synchronized ColocacionFicha calcularColocacion(Ficha ficha, Lado lado)
	{
		Ficha fichaPegada = culebra.getFicha(lado);
		int valorConectar = culebra.getValorExtremo(lado);
		int valorLibre = getElOtroValor(valorConectar, ficha);
		// The joined tile must have been added through anadirFicha; otherwise indexOf returns -1
		// and get throws.
		Point posFichaAnterior = ubicaciones.get(fichas.indexOf(fichaPegada)).getPosicion();
		
		log.trace("posFichaAnterior", posFichaAnterior);
		
		Direccion dir = DIRECCION[lado.getIntValue()][idxDireccion[lado.getIntValue()]];

		Point posRelativa = getPosicionRelativa(dir, fichaPegada, ficha);
		
		log.trace("posRelativa",posRelativa);
		
		Point posicionFichaNueva = new Point(posFichaAnterior.x + posRelativa.x, posFichaAnterior.y + posRelativa.y);
		Sentido sentidoFichaNueva = null;

		int valorIzq = 0;
		int valorDer = 0;

		boolean kabe;
		// Vertical legs turn on a count. After a turn from a normal tile the counter starts at
		// 0.5; the next normal tile keeps going (0.5 < 1.25, counter becomes 1.5) and the one
		// after it turns and resets the counter to 0. Doubles add 0.5 and never turn.
		if ((dir == Direccion.NORTE) || (dir == Direccion.SUR))
		{
			log.trace("contador vertical=",contadorVertical[lado.getIntValue()]);
			// Para las fichas dobles no ajusto la direccion de la serpiente.
			if (ficha.esDoble())
			{
				kabe = true;
				contadorVertical[lado.getIntValue()] += .5;
			}
			else
			{
				if (contadorVertical[lado.getIntValue()] >= 1.25)
				{
					kabe = false;
					contadorVertical[lado.getIntValue()] = 0;
				}
				else
				{
					kabe = true;
					contadorVertical[lado.getIntValue()] += 1;
				}
			}
			log.trace("contador vertical =",contadorVertical[lado.getIntValue()]);
		}
		else
		{
			// Horizontal legs turn on position, not on a count: the tile keeps going only while
			// its top-left corner is inside RECT_SEGURIDAD, or always on the path's last leg.
			kabe = cabe(dir, posicionFichaNueva)
					|| idxDireccion[lado.getIntValue()] == DIRECCION[lado.getIntValue()].length - 1;
		}

		// Going NORTE or OESTE the free value goes in valorIzq, while ESTE or SUR put the
		// connecting value there.
		if (!ficha.esDoble() && kabe)
		{
			sentidoFichaNueva = dir.getSentidoFichaNormal();

			// Esto es para saber como situar los valores de la ficha.
			if (dir == Direccion.NORTE)
			{
				valorIzq = valorLibre;
				valorDer = valorConectar;
			}
			else if (dir == Direccion.ESTE)
			{
				valorIzq = valorConectar;
				valorDer = valorLibre;
			}
			else if (dir == Direccion.SUR)
			{
				valorIzq = valorConectar;
				valorDer = valorLibre;
			}
			else if (dir == Direccion.OESTE)
			{
				valorIzq = valorLibre;
				valorDer = valorConectar;
			}
		}

		// Esto sirve para cuando la ficha es normal y no cabe en la direccion.
		else if (!ficha.esDoble() && !kabe)
		{
			Direccion dirAnt = dir;
			
			// Actualizo la direccion a seguir teniendo en cuenta que se gira
			// +1.
			idxDireccion[lado.getIntValue()] += 1;
			dir = DIRECCION[lado.getIntValue()][idxDireccion[lado.getIntValue()]];

			// The turn offset replaces the straight offset and depends on whether the joined tile
			// is a double.
			posRelativa = POS_RELATIVAS_GIRO[dirAnt.getIntValue()][dir
					.getIntValue()][intValue(fichaPegada.esDoble())];
			// Autocalculo de la posicion en base a la ficha anterior y a la
			// posicion relativa.
			posicionFichaNueva = new Point(posFichaAnterior.x + posRelativa.x, 
					posFichaAnterior.y + posRelativa.y);
			
			// Calculando el sentido adecuado de la tile que se va a pintar.
			sentidoFichaNueva = dir.getSentidoFichaNormal();

			// Esto es para saber como situar los valores de la ficha.
			if (dir == Direccion.NORTE)
			{
				valorIzq = valorLibre;
				valorDer = valorConectar;
			}
			else if (dir == Direccion.ESTE)
			{
				valorIzq = valorConectar;
				valorDer = valorLibre;
			}
			else if (dir == Direccion.SUR)
			{
				valorIzq = valorConectar;
				valorDer = valorLibre;
			}
			else if (dir == Direccion.OESTE)
			{
				valorIzq = valorLibre;
				valorDer = valorConectar;
			}

			// Entering a vertical leg seeds the counter: 1.25 after a double makes the next normal
			// tile turn at once, and 0.5 after a normal tile allows one more straight tile.
			if ((dir == Direccion.NORTE) || (dir == Direccion.SUR))
			{
				if (fichaPegada.esDoble())
				{
					contadorVertical[lado.getIntValue()] = 1.25;
				}
				else
				{
					contadorVertical[lado.getIntValue()] = 1.00 / 2;
				}
			}
		}

		else if (ficha.esDoble()) // Da igual cabe o no.
		{
			valorIzq = valorDer = valorConectar;
			sentidoFichaNueva = dir.getSentidoFichaDoble();
		}

		return new ColocacionFicha(posicionFichaNueva,
				valorIzq, valorDer, sentidoFichaNueva);
	}

	/**
	 * Only the top-left corner is tested against RECT_SEGURIDAD; dir does not affect the result.
	 */
	private boolean cabe(Direccion dir, Point pos)
	{
		return this.RECT_SEGURIDAD.contains(pos);
	}

	/**
	 * Draws tiles in the order they were added, so later tiles paint over earlier ones; placements
	 * whose mostrar flag is off are skipped.
	 */
	public void paint(Graphics g)
	{
		try
		{
		for (ColocacionFicha cf : ubicaciones)
		{
			if (cf.mostrar)
			{
				Point pos = cf.getPosicion();
				g.drawImage(cf.getImagen(), pos.x, pos.y, null);
			}
		}
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * Outlines the table bounds and both diagonals plus RECT_SEGURIDAD in green, RECT_SEGURIDAD2
	 * in cyan, and each existing connection point as a 6×6 square in yellow.
	 */
	private void paintCuadroDebug(Graphics g)
	{
		g.setColor(Color.GREEN);

		g.drawLine(COORD_MIN.x, COORD_MIN.y, COORD_MAX.x, COORD_MIN.y); // norte

		g.drawLine(COORD_MIN.x, COORD_MAX.y, COORD_MAX.x, COORD_MAX.y); // sur
		g.drawLine(COORD_MIN.x, COORD_MIN.y, COORD_MIN.x, COORD_MAX.y); // oeste
		g.drawLine(COORD_MAX.x, COORD_MIN.y, COORD_MAX.x, COORD_MAX.y); // este

		g.drawLine(COORD_MIN.x, COORD_MIN.y, COORD_MAX.x, COORD_MAX.y);
		g.drawLine(COORD_MIN.x, COORD_MAX.y, COORD_MAX.x, COORD_MIN.y);

		g.drawRect(RECT_SEGURIDAD.x, RECT_SEGURIDAD.y, RECT_SEGURIDAD.width,
				RECT_SEGURIDAD.height);

		g.setColor(Color.CYAN);
		g.drawRect(RECT_SEGURIDAD2.x, RECT_SEGURIDAD2.y, RECT_SEGURIDAD2.width,
				RECT_SEGURIDAD2.height);

		g.setColor(Color.YELLOW);
		Point p = puntoConexion[Lado.IZQUIERDO.getIntValue()];
		if (p != null)
		{
			g.drawRect(p.x - 3, p.y - 3, 6, 6);
		}

		p = puntoConexion[Lado.DERECHO.getIntValue()];
		if (p != null)
		{
			g.drawRect(p.x - 3, p.y - 3, 6, 6);
		}
	}

	private static int intValue(boolean b)
	{
		return b ? 1 : 0;
	}

	/**
	 * Returns the value left open after joining on valorConectado; a double gives back the same
	 * value, and when neither value matches valIzq is returned.
	 */
	private int getElOtroValor(int valorConectado, Ficha ficha)
	{
		if (ficha.valIzq == valorConectado)
		{
			return ficha.valDer;
		}
		else
		{
			return ficha.valIzq;
		}
		
	}

	/**
	 * Null before the first tile is placed and after reset.
	 */
	public Point getPuntoConexion(Lado l)
	{
		return puntoConexion[l.getIntValue()];
	}
}
