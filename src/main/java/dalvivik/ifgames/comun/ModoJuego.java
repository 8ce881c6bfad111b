/*
 * Global mutable flags; AUTO_JUEGO makes the domino client play and advance rounds by itself.
 */
package dalvivik.ifgames.comun;

public class ModoJuego
{
    public static boolean AUTO_JUEGO = false;
    public static boolean GENERAR_MENSAJES = false;
}
