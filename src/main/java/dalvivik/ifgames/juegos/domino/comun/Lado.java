/*
 * The two ends of the chain, each with an integer code: 0 for IZQUIERDO and 1 for DERECHO. Both
 * getContrario forms return the opposite end.
 */
package dalvivik.ifgames.juegos.domino.comun;

import java.io.Serializable;

public enum Lado implements Serializable{
	IZQUIERDO (0),
	DERECHO (1);
    private int intValue;
	Lado(int n){
            intValue = n;
	}
    /**
     * Any argument other than IZQUIERDO, null included, gives IZQUIERDO.
     */
    public static Lado getContrario(Lado lc){
            return lc == IZQUIERDO ? DERECHO : IZQUIERDO;
    }
    public Lado getContrario(){
            return this == IZQUIERDO ? DERECHO : IZQUIERDO;
    }
    public int getIntValue(){
            return intValue;
    }
}
