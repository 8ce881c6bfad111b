/*
 * Fixed timing values for automatic card plays, the last card, and pauses between rounds and
 * tricks.
 */
package dalvivik.ifgames.juegos.pocha.comun;

public class Pausas {

    public static final int TPO_MAX_CARTA_AUTOMATICA = 1500;
    public static final int TPO_MAX_ULTIMA_CARTA = 1000;
    public static final int PAUSA_RONDA = 2500;
    public static final int PAUSA_BAZA = 400;
}
