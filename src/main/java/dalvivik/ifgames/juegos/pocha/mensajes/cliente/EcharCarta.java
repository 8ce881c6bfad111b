package dalvivik.ifgames.juegos.pocha.mensajes.cliente;

import dalvivik.ifgames.juegos.pocha.comun.Carta;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor para indicar qué carta ha echado.
 *
 */
public class EcharCarta implements Serializable {
	public Carta carta = null;
	public String jugador = null;
	
	private EcharCarta() {
	}
	public EcharCarta(String jugador, Carta carta) {
		this.jugador = jugador;
		this.carta = carta;
	}
}
