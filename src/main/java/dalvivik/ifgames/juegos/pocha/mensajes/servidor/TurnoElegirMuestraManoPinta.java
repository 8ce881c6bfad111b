package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import java.io.Serializable;

/**
 * Mensaje del servidor a un cliente indicándole que es su turno
 * para elegir la pinta del siguiente mano (en las rondas con
 * muestra).
 *
 */
public class TurnoElegirMuestraManoPinta implements Serializable {
	public String jugador = null;
	
	private TurnoElegirMuestraManoPinta() {
		// Al ser privado no se puede instanciar por defecto
	}
	
	public TurnoElegirMuestraManoPinta(String jugador) {
		this.jugador = jugador;
	}

}
