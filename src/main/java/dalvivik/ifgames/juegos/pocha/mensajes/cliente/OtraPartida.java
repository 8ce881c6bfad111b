package dalvivik.ifgames.juegos.pocha.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje cliente->servidor indicando que se desea jugar otra partida después de acabar la actual.
 *
 */
public class OtraPartida implements Serializable {

	public OtraPartida() {
	}
}
