package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor para solicitar
 * que se le envíe la lista de mesas con su información.
 *
 */
public class GetMesas implements Serializable {

	public GetMesas() {
		
	}
}
