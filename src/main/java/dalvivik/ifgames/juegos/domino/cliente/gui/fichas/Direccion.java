/*
 * Four placements of a tile. rotar cycles NORTE, ESTE, SUR, OESTE and back to NORTE through a
 * fixed map. Each constant carries an int code from 0 to 3, the Sentido of a normal tile, and the
 * opposite Sentido for a double.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui.fichas;

import java.util.HashMap;

/**
 * Posibles colocaciones de una ficha en el tablero.
 * 
 * Realiza el movimiento de rotación hacia la siguiente colocación posible.
 * 
 * 
 *
 */
public enum Direccion {

	NORTE(0, Sentido.VERTICAL, Sentido.HORIZONTAL), 
	ESTE(1, Sentido.HORIZONTAL, Sentido.VERTICAL), 
	SUR(2, Sentido.VERTICAL, Sentido.HORIZONTAL), 
	OESTE(3, Sentido.HORIZONTAL, Sentido.VERTICAL);

	private static HashMap<Direccion, Direccion> rotaciones = new HashMap<Direccion, Direccion>(4);

	static {
		rotaciones.put(NORTE, ESTE);
		rotaciones.put(ESTE, SUR);
		rotaciones.put(SUR, OESTE);
		rotaciones.put(OESTE, NORTE);
	}

	private int intValue = 0;
	private Sentido sentFichaNormal;
	private Sentido sentFichaDoble;

	/**
	 * sn and sd are always opposite, so a double lies across the line that a normal tile follows.
	 */
	Direccion(int n, Sentido sn, Sentido sd) {
		intValue = n;
		sentFichaNormal = sn;
		sentFichaDoble = sd;
	}

	public Direccion rotar() {
		return rotaciones.get(this);
	}

	public int getIntValue() {
		return intValue;
	}

	public Sentido getSentidoFichaNormal() {
		return sentFichaNormal;
	}

	public Sentido getSentidoFichaDoble() {
		return sentFichaDoble;
	}

}
