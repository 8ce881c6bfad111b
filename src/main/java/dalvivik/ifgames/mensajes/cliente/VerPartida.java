package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor para indicar
 * que el cliente desea ver el transcurso de la 
 * partida de una mesa, al tiempo que transcurre dicha
 * partida.
 * 
 */
public class VerPartida implements Serializable {
	public int mesa;
	public String jugadorSeguir;
	
	public VerPartida() {
	}
}
