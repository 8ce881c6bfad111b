package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;

/**
 * Ordena al cliente que se vuelva a unir a la partida con el estado de este mensaje recibido desde el servidor.<br>
 * Puede suceder cuando se desconecta un jugador o resuperar partida guardada.
 *
 */
public class Reconectar implements Serializable {

	public String classe;
	public Object estadoPartida;
	
	/** Indica el jugador del que se recibe los mensajes de juego, por si no se es el que tiene turno, modo espectador */
	public String expectadorDe = null;
}
