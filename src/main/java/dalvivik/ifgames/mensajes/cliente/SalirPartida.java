package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor indicando que un jugador
 * abandona la partida por voluntad propia (sin estar ya
 * terminada).
 * 
 *
 */
public class SalirPartida implements Serializable {
	public String jugador;
	
	public SalirPartida(String jugador) {
		this.jugador = jugador;
	}
}
