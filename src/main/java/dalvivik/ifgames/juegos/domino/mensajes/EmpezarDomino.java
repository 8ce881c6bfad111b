/*
 * Message that starts a game, carrying its name and the order of players.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import java.io.Serializable;
import java.util.List;

public class EmpezarDomino implements Serializable{
    public String nombreJuego;
    public List<String> ordenJugadores;
}
