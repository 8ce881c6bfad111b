package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;
import java.util.List;

/**
 * Informacion de una mesa.<br>
 * Se envia la lista de mesas en el servicio de consulta de mesas
 */
public class DatosMesa implements Serializable {
	
	public int numMesa;
	
	public String juego;
	public int numJugadores;
	public List<String> nombresJugadores;
	
	@Override
	public String toString() {
		return String.format("%d-%s-%d-%s", numMesa, juego, numJugadores, nombresJugadores);
	}
}
