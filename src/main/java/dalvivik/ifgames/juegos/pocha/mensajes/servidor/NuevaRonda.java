package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import dalvivik.ifgames.juegos.pocha.comun.DefinicionRonda;

import java.io.Serializable;

/**
 * Mensaje del servidor a los clientes para indicarles los datos
 * de una nueva ronda (jugador mano y definición de la ronda).
 *
 */
public class NuevaRonda implements Serializable {
	public String jugadorMano = null;
	public DefinicionRonda defRonda;
	
	private NuevaRonda() {
	}
	public NuevaRonda(String jugMano, DefinicionRonda definicionRonda) {
		this.jugadorMano = jugMano;
		this.defRonda = definicionRonda;
	}
}
