/*
 * Holds the fixed setup of one round: its number, long and short names, round type, how many cards
 * each player gets and the seat index of the player who leads, all printed on one line by
 * toString.
 */
package dalvivik.ifgames.juegos.pocha.comun;

import java.io.Serializable;

public class DefinicionRonda implements Serializable {

    public int numRonda;
    public String nombreRonda;
    public String nombreCorto;
    public TipoRonda tipoRonda;
    public int posJugadorMano;
    public int numCartasJugador;

    /**
     * The numCartasRepartir argument is stored as numCartasJugador, and posJugadorMano must be a
     * valid index into the player list, since InfoRonda passes it to jugadores.get.
     */
    public DefinicionRonda(int numRonda, String nombreCorto, String nombreRonda, TipoRonda tipoRonda,  int numCartasRepartir, int posJugadorMano)
    {
        this.numRonda = numRonda;
        this.nombreCorto = nombreCorto;
        this.nombreRonda = nombreRonda;
        this.tipoRonda = tipoRonda;
        this.numCartasJugador  = numCartasRepartir;
        this.posJugadorMano = posJugadorMano;
    }

    public String toString() {
        return String.format("%d: %s %s, %s %d %d", numRonda, nombreCorto, nombreRonda, tipoRonda, numCartasJugador, posJugadorMano);
    }

}
