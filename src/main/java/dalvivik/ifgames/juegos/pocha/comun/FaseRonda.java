/*
 * Names the phases a round can be in, kept in InfoRonda.fase.
 */
package dalvivik.ifgames.juegos.pocha.comun;

import java.io.Serializable;

public enum FaseRonda implements Serializable {
    SUBASTA,
    MUESTRA_SUBASTA,
    MUESTRA_MANOPINTA,
    PEDIR_BAZAS,
    CARTAS
}
