package dalvivik.ifgames.juegos.domino.mensajes;

import java.io.Serializable;

/**
 * Round-end message that adds only the partner's name to the FinRonda fields.
 */
public class Domino extends FinRonda implements Serializable{
    
        public String companero = null;  // El socio del jugador que ha ganado
}
