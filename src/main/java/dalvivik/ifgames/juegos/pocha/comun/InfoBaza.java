/*
 * Records one trick as cards are played, pairing each card with the player who played it and
 * keeping the bare cards in play order too. getGanador walks the pairs in that order to decide who
 * took the trick, using the muestra card's suit, when there is one, as trumps.
 */
package dalvivik.ifgames.juegos.pocha.comun;

import dalvivik.ifgames.comun.Par;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoBaza  implements Serializable {

    private Carta muestra;
    private List<Par<String,Carta>> lstCartasJugador = new ArrayList<Par<String,Carta>>();
    private List<Carta> lstCartas = new ArrayList<Carta>();

    public InfoBaza(Carta muestra)  {
        this.muestra = muestra;
    }

    public void addCarta(String jugador, Carta carta) {
        lstCartasJugador.add(new Par<String,Carta>(jugador, carta));
        lstCartas.add(carta);
    }

    public int getNumCartas() {
        return lstCartas.size();
    }

    public List<Par<String,Carta>> getCartasJugadores() {
        return lstCartasJugador;
    }

    public List<Carta> getCartas() {
        return lstCartas;
    }

    /**
     * The first card sets the suit to beat. A later card of the current winner's suit wins only
     * with a higher valor, a muestra-suit card takes over from another suit, and any other card
     * cannot win. With muestra palo 2, (A, palo 0 valor 5), (B, palo 0 valor 9), (C, palo 2 valor
     * 1) gives C. An empty trick returns null.
     */
    public String getGanador() {
        Carta cartaGanadora = null;
        String ganador = null;

        for(Par<String,Carta> par: lstCartasJugador) {
            Carta carta = par.element2;
            String jugador = par. element1;
            if (cartaGanadora==null) {
                cartaGanadora = carta;
                ganador = par.element1;
            }
            else if (carta.palo == cartaGanadora.palo) {
                if (carta.valor > cartaGanadora.valor) {
                    cartaGanadora = carta;
                    ganador = jugador;
                }
            }
            else if (muestra != null && carta.palo==muestra.palo) {
                cartaGanadora = carta;
                ganador = jugador;
            }
        }

        return ganador;
    }

}
