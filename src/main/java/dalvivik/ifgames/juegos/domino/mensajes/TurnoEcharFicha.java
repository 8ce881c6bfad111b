/*
 * Turn message naming a player, the two end values, and a list of tiles; -1 is the default for
 * each end value.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import dalvivik.ifgames.juegos.domino.comun.Ficha;

import java.io.Serializable;
import java.util.List;

public class TurnoEcharFicha implements Serializable{
    public String jugador = null;
    public int valorIzq = -1;
    public int valorDer = -1;
    public List<Ficha> opciones = null;
}
