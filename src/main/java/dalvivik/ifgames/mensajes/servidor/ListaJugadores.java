/*
 * Serializable, so ObjectInputStream accepts it; carries a list of player name strings.
 */
package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;
import java.util.List;

/**
 * Lista de jugadores conectados
 */
public class ListaJugadores implements Serializable {

	public List<String> jugadores;
}
