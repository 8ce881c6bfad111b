/*
 * Works out which cards of the player's hand may be played on this turn, from the cards already on
 * the table and the muestra suit carried by TurnoEcharCarta. The first table card sets the suit to
 * follow, and cards are compared only by valor within one suit. The helpers filter a list by suit,
 * find its highest card and keep the cards above a given one. Rules are checked in a fixed order
 * and the first matching one gives the result.
 */
package dalvivik.ifgames.juegos.pocha.cliente;

import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoEcharCarta;
import dalvivik.util.log.Log;

import java.util.ArrayList;
import java.util.List;

public class CalculaCartas {

    static Log log = Log.getLog(CalculaCartas.class);

    /**
     * Some results are the cartasJugador list itself rather than a copy, so changing the result
     * changes the caller's hand.
     */
    public static List<Carta> calcularPosiblesCartas(TurnoEcharCarta tc, List<Carta> cartasJugador) {

        // Si es el primer turno se devuelve el mano que tiene el usuario 
        if (tc.cartasEnMesa.size() == 0) {
            // The player who leads may play any card.
            return cartasJugador;
        }

        // Cartas del palo a seguir en mano y en mesa, y las de mano que superan a la mayor de la mesa
        Carta cartaSeguir = tc.cartasEnMesa.get(0);
        List<Carta> palosEnMano = getCartasPalo(cartaSeguir, cartasJugador);
        List<Carta> palosEnMesa = getCartasPalo(cartaSeguir, tc.cartasEnMesa);
        // Never null here, because the lead card itself belongs to its own suit.
        Carta paloMayorEnMesa = getCartaMayor(palosEnMesa);
        List<Carta> palosEnManoMayores = getCartasMayores(paloMayorEnMesa, palosEnMano);

        List<Carta> muestrasEnMano = null;
        List<Carta> muestrasEnMesa = null;
        Carta muestraMayorEnMesa = null;
        List<Carta> muestrasMayoresEnMano = null;

        // Without a muestra the muestra lists stay null; each flag below tests seJuegaConMuestra
        // first, so size() is never called on null.
        if (tc.muestra != null) {
            muestrasEnMano = getCartasPalo(tc.muestra, cartasJugador);
            muestrasEnMesa = getCartasPalo(tc.muestra, tc.cartasEnMesa);
            muestraMayorEnMesa = getCartaMayor(muestrasEnMesa);
            muestrasMayoresEnMano = getCartasMayores(muestraMayorEnMesa, muestrasEnMano);
        }

        // El palo a seguir en mesa es palo muestra
        boolean seguirMuestra = (tc.muestra != null && tc.muestra.palo == cartaSeguir.palo);
        // True when the hand holds no card of the led suit.
        boolean yoFallo = palosEnMano.size() == 0;
        boolean seJuegaConMuestra = tc.muestra != null;

        boolean hayMuestraEnMesa = seJuegaConMuestra && muestrasEnMesa.size() > 0;
        boolean superoMuestra = seJuegaConMuestra && muestrasMayoresEnMano.size() > 0;
        boolean tengoMuestra = seJuegaConMuestra && muestrasEnMano.size() > 0;
        boolean superoPalo = palosEnManoMayores.size() > 0;

        // Order matters: for a muestra lead, the player must beat the highest card of that suit on
        // the table if able, otherwise follow it, otherwise play anything.
        if (seguirMuestra && superoPalo) {
            return palosEnManoMayores;
        }
        // Here the led suit is the muestra suit, so palosEnMano holds the muestra cards in hand.
        if (seguirMuestra && tengoMuestra) {
            return palosEnMano;
        }
        if (seguirMuestra && !tengoMuestra) {
            return cartasJugador;
        }
        if (yoFallo && !seJuegaConMuestra) {
            return cartasJugador;
        }
        // Cannot follow and no muestra on the table: muestra cards must be played if held,
        // otherwise any card.
        if (yoFallo && seJuegaConMuestra && !hayMuestraEnMesa && !tengoMuestra) {
            return cartasJugador;
        }
        if (yoFallo && seJuegaConMuestra && !hayMuestraEnMesa && tengoMuestra) {
            return muestrasEnMano;
        }
        // Cannot follow and a muestra is on the table: the player must play a higher muestra if
        // held, otherwise any card.
        if (yoFallo && seJuegaConMuestra && hayMuestraEnMesa && superoMuestra) {
            return muestrasMayoresEnMano;
        }
        if (yoFallo && seJuegaConMuestra && hayMuestraEnMesa && !superoMuestra) {
            return cartasJugador;
        }
        // Following suit without muestra: for example, a highest table card of valor 7 and a hand
        // with 5 and 9 of that suit allows only the 9.
        if (!yoFallo && !seJuegaConMuestra && superoPalo) {
            return palosEnManoMayores;
        }
        if (!yoFallo && !seJuegaConMuestra && !superoPalo) {
            return palosEnMano;
        }
        if (!yoFallo && seJuegaConMuestra && !hayMuestraEnMesa && superoPalo) {
            return palosEnManoMayores;
        }
        if (!yoFallo && seJuegaConMuestra && !hayMuestraEnMesa && !superoPalo) {
            return palosEnMano;
        }
        // Once a muestra is on the table, following suit is enough and beating the highest led
        // card is not required.
        if (!yoFallo && seJuegaConMuestra && hayMuestraEnMesa) {
            return palosEnMano;
        }

        // If no rule matched, the whole hand is returned.
        log.error("ERROR calculo");
        return cartasJugador;
    }

    private static List<Carta> getCartasPalo(Carta c, List<Carta> l) {

        // An empty list is returned when there is no reference card, such as no muestra.
        if (c == null) {
            return new ArrayList<>();
        }

        List<Carta> cc = new ArrayList<>();
        for (Carta k : l) {
            if (k.palo == c.palo) {
                cc.add(k);
            }
        }

        return cc;
    }

    /**
     * Returns null for an empty list; on equal valor the earlier card is kept because only a
     * strictly greater valor replaces it.
     */
    private static Carta getCartaMayor(List<Carta> l) {

        Carta mayor = null;
        for (Carta k : l) {
            if (mayor == null) {
                mayor = k;
            }
            else if (k.valor > mayor.valor) {
                mayor = k;
            }
        }
        return mayor;
    }

    /**
     * Keeps only strictly greater valor; for example, a reference of 7 and cards of 3, 7 and 10
     * keep only 10. A null reference yields an empty list.
     */
    private static List<Carta> getCartasMayores(Carta c, List<Carta> l) {
        if (c == null) {
            return new ArrayList<>();
        }

        List<Carta> cartasMayores = new ArrayList<>();
        for (Carta k : l) {
            if (k.valor > c.valor) {
                cartasMayores.add(k);
            }
        }

        return cartasMayores;
    }
}
