package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor indicando que ha desconectado
 * de forma definitiva.
 * 
 *
 */
public class SalirAplicacion implements Serializable {

	public SalirAplicacion() {
	}
}
