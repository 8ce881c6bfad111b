package dalvivik.ifgames.cliente;

import dalvivik.ifgames.juegos.pocha.cliente.AlmacenCartas;
import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;
import dalvivik.util.log.Log;

/**
 * Clase usann los comandos modo administrador.
 */
public class Comando {

    static Log log = Log.getLog(Comando.class);

    /** Ejecuta el comando. Los comandos no reconocidos se ignoran. */
    public static void exec(AJuego juego, String cmd) throws Exception {
        log.info("CMD:",cmd);
        
        String[] partes = cmd.split(" ");
        if(partes[0].equals("cartas")) {
            setCartas(juego, partes);
        }
    }

    /**
     * Cambia el juego de cartas del pocha (solo con 4 o 5 jugadores).
     */
    private static void setCartas(AJuego juego, String... cmd) throws Exception
    {
        PochaCliente pc = (PochaCliente) juego;
        if (pc.getNombreJuego().startsWith("POCHA") && (pc.getNumJugadores() == 5 || pc.getNumJugadores() == 4)) {
            AlmacenCartas.setJuegoCartas(cmd[1], pc.getNumJugadores());
        }
    }

}
