/*
 * Message handing out a list of tiles; the constructor stores the list it is given, not a copy.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import dalvivik.ifgames.juegos.domino.comun.Ficha;

import java.io.Serializable;
import java.util.List;

public class RepartoFichas implements Serializable{
    public List<Ficha> fichas = null;

    public RepartoFichas(List<Ficha> _fichas){
        fichas = _fichas;
    }
}
