package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import java.io.Serializable;

/**
 * Mensaje del servidor a un cliente indicándole que es su turno
 * para elegir el número de bazas de la ronda y el palo de la
 * muestra.
 *
 */
public class TurnoSubasta implements Serializable {
	public String jugador = null;
	public int minimoBazas = 0;
	
	private TurnoSubasta() {
	}
	public TurnoSubasta(String jugador, int minimoBazas) {
		this.jugador = jugador;
		this.minimoBazas = minimoBazas;
	}
}
