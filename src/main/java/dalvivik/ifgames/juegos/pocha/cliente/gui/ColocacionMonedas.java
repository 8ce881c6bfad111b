package dalvivik.ifgames.juegos.pocha.cliente.gui;

/**
 * Colocación de las monedas de los contadores de un jugador
 */
public enum ColocacionMonedas {
	/**
	 * HORIZONTAL goes with coins below a box, VERTICAL with coins to its left or right.
	 */
	HORIZONTAL,
	VERTICAL
}
