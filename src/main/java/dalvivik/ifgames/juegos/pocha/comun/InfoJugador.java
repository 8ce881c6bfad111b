/*
 * Keeps one player's running score over a game: each round's bid and tricks taken, total points,
 * and how many rounds were missed by each margin. Players are ranked by comparing a padded string
 * key.
 */
package dalvivik.ifgames.juegos.pocha.comun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoJugador implements Serializable,  Comparable {

    public String jugador;
    public int puntos = 0;
    public int[] fallos = new int[11];
    public int totalFallos = 0;
    public List<Integer> pedidas = new ArrayList<Integer>();
    public List<Integer> hechas = new ArrayList<Integer>();

    public InfoJugador(String jugador) {
        this.jugador = jugador;
    }

    /**
     * An exact bid earns 10 plus 5 per trick bid, so bid 3 made 3 gives +25. A miss loses 5 per
     * trick of difference and is counted in fallos at that difference, so bid 2 made 5 gives -15
     * and fallos[3]++.
     */
    public void addResultadoRonda(int bazasPedidas, int bazasHechas) {
        pedidas.add(bazasPedidas);
        hechas.add(bazasHechas);

        int nfallos;
        if (bazasPedidas == bazasHechas) {
            fallos[0]++;
            puntos += 10;
            puntos += 5 * bazasPedidas; // 5 ps x c/u
        }
        else {
            nfallos = Math.abs(bazasPedidas - bazasHechas);
            puntos -= (5*nfallos); // 5 ps x c/u
            fallos[nfallos]++;
            totalFallos++;
        }
    }

    /**
     * Points are shifted by 300 and zero-padded so the text sorts like the number, with -20
     * becoming 280. Then come exact rounds, then 99 minus each miss count, so fewer small misses
     * sort higher.
     */
    public String getStrCmp() {
        return String.format("%03d %02d-%02d %02d %02d %02d %02d %02d %02d %02d %02d %02d", puntos+300, fallos[0], 99-fallos[1], 99-fallos[2], 99-fallos[3], 99-fallos[4], 99-fallos[5], 99-fallos[6], 99-fallos[7], 99-fallos[8], 99-fallos[9], 99-fallos[10]);
    }

    @Override
    public int compareTo(Object o) {
        InfoJugador otro = (InfoJugador)o;
        // The negation puts the larger key first, so sorting gives best player first.
        return -this.getStrCmp().compareTo(otro.getStrCmp());
    }
}
