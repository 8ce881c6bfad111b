package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor para solicitar
 * el estado de la partida para un jugador o espectador.
 * 
 * 
 */
public class RecuperarPartida implements Serializable {
	public boolean espectador = false;
	
	public RecuperarPartida() {
		
	}
}
