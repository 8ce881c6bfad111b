package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import java.io.Serializable;

/**
 * Mensaje del servidor a un cliente indicándole que es su turno
 * para elegir el palo de la muestra de la siguiente ronda (en 
 * las rondas con elección de muestra).
 *
 */
public class TurnoElegirMuestraSubasta implements Serializable {
	public String jugador = null;
	
	private TurnoElegirMuestraSubasta() {
		// Al ser privado no se puede instanciar por defecto
	}
	
	public TurnoElegirMuestraSubasta(String jugador) {
		this.jugador = jugador;
	}

}
