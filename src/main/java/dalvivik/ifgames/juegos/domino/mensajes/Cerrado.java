/*
 * Round-end message for a closed chain, adding to FinRonda a tie flag, the winning and losing
 * players, and their lower and higher scores.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import java.io.Serializable;

public class Cerrado extends FinRonda implements Serializable{

    public boolean empate = false;
    public String[] jugadoresGanan = null;
    public int puntuacionMenor;
    public String[] jugadoresPierden = null;
    public int puntuacionMayor;

}
