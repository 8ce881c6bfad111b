/*
 * Empty message; its type alone carries the meaning.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import java.io.Serializable;

public class OtraPartida implements Serializable{
    public OtraPartida(){

    }
}
