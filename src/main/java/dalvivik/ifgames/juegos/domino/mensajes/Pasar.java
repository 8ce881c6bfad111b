/*
 * Message naming a player who passes.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import java.io.Serializable;

public class Pasar implements Serializable{
    public String jugador = null;
}
