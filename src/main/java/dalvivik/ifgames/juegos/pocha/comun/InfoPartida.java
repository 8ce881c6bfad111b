/*
 * Holds the game-level table: the seating order of the players and each player's InfoJugador keyed
 * by name. getOrdenPuntos ranks the names from best to worst by copying the players into a list
 * and sorting it with InfoJugador's comparison.
 */
package dalvivik.ifgames.juegos.pocha.comun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class InfoPartida  implements Serializable {

    private int numJugadores;
    public List<String> ordenJugadores = new ArrayList<String>();
    public HashMap<String,InfoJugador> infoJugadores = new HashMap<String,InfoJugador>();
    public int rondasHechas = -1;

    /**
     * Adding a name twice appends it twice to the seating order but keeps one map entry, replaced
     * by a fresh one with no points.
     */
    public void addJugador(String nombreJugador) {
        ordenJugadores.add(nombreJugador);
        infoJugadores.put(nombreJugador, new InfoJugador(nombreJugador));
        numJugadores++;
    }

    public String getNombreJugador(int pos) {
        return ordenJugadores.get(pos);
    }

    public InfoJugador getInfo(String jugador) {
        return infoJugadores.get(jugador);
    }

    public List<String> getOrdenPuntos() {
        List<String> orden = new ArrayList<String>();
        List<InfoJugador> lif = new ArrayList<InfoJugador>();

        Iterator<InfoJugador> itif = infoJugadores.values().iterator();
        while(itif.hasNext()) {
            InfoJugador ij = itif.next();
            lif.add(ij);
        }

        // Collections.sort is stable, so players with equal keys keep the HashMap's iteration
        // order.
        Collections.sort(lif);

        itif = lif.iterator();
        while(itif.hasNext()) {
            InfoJugador ij = itif.next();
            orden.add(ij.jugador);
        }

        return orden;
    }
}
