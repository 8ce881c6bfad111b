package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mensaje del servidor a los clientes para avisar de que
 * la partida ha finalizado.
 *
 */
public class FinPartida implements Serializable {
	public List<String> posiciones; // de mayor a menor
	public Map<String,Integer> mapJugadorPuntos = new HashMap<>();
	
	private FinPartida() {
		// Al ser privado no se puede instanciar por defecto
	}
	
	/**
	 * @param posiciones List de nombres de jugadores ordenados
	 * de mejor a peor.
	 */
	public FinPartida(List<String> posiciones) {
		this.posiciones = posiciones;
	}
}
