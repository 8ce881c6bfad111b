/*
 * Message carrying one player's move: the tile, the end it goes on, and an automatico flag.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import dalvivik.ifgames.juegos.domino.comun.Ficha;
import dalvivik.ifgames.juegos.domino.comun.Lado;

import java.io.Serializable;

public class EcharFicha implements Serializable{
    public String jugador = null;
    public Ficha ficha = null;
    public Lado lado = null;
    public boolean automatico = false;
}
