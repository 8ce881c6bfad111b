package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor para solicitar
 * la lista de los jugadores conectados al servidor.
 * 
 *
 */
public class GetJugadores implements Serializable {

	public GetJugadores() {
		
	}
}
