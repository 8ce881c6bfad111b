package dalvivik.ifgames.juegos.domino.cliente.gui.fichas;

/**
 * 
 * Sentido de la ficha en el tablero.
 * 
 * HORIZONTAL=0
 * 
 * VERTICAL=1
 * 
 */
public enum Sentido {

	/**
	 * These int values index CacheFichas and the rotation table, so they must stay 0 and 1.
	 */
	HORIZONTAL(0), VERTICAL(1);

	private int intValue;

	Sentido(int intValue) {
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}

	public Sentido getContrario() {
		return this == VERTICAL ? HORIZONTAL : VERTICAL;
	}

}
