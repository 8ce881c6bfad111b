/*
 * Lists the kinds of round, each carrying a readable name that getNombre returns.
 */
package dalvivik.ifgames.juegos.pocha.comun;

import java.io.Serializable;

public enum  TipoRonda implements Serializable {
    ULTIMA_PINTA("Ultima pinta"),
    SIN_MUESTRA("Sin muestra"),
    MANO_PINTA("Mano pinta"),
    SUBASTADA("Subastada"),
    BROZA("Broza");

    private String nombre;

    TipoRonda(String n)
    {
        nombre = n;
    }

    public String getNombre()
    {
        return nombre;
    }
}
