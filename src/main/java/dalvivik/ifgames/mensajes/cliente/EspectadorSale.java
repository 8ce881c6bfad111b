package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor para indicarle
 * que el cliente deja de ser espectador de una partida.
 * 
 * @see VerPartida.java
 * 
 */
public class EspectadorSale implements Serializable {
	
	public EspectadorSale() {
	}
}
