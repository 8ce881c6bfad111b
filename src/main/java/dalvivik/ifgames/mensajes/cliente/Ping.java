package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor indicando que siga
 * en conexión.
 * 
 *
 */
public class Ping implements Serializable {

	public Ping() {
	}
}
