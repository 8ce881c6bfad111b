/*
 * Serializable, so ObjectInputStream accepts it; carries an acceptance flag (false by default), a
 * table number, players and game names.
 */
package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;
import java.util.List;

public class AceptadoMesa implements Serializable {

	public boolean aceptado = false;
	
	public int mesa;	
	public List<String> jugadores;
	
	public String classe = null;
	public String nombreJuego = null;
}
