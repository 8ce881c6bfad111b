/*
 * Keeps a ghost player's connection to the game server alive after its login, using three threads
 * started by the constructor. The reader consumes and discards each incoming object, recording
 * only when it arrived. On an I/O error it removes the player from ServidorFantasmas and clears
 * hayConexion, which also ends the loops of the other two threads. The ping thread wakes at a
 * fixed interval and sends a Ping only when nothing has been sent for longer than the ping gap, so
 * regular traffic through send postpones pings.
 */
package dalvivik.ifgames.cliente.fantasmas;

import dalvivik.ifgames.cliente.IEnviar;
import dalvivik.ifgames.comun.TiemposConexion;
import dalvivik.ifgames.mensajes.cliente.Ping;
import dalvivik.ifgames.utils.Util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Administra la conexion con el servidor por parte de un Fantasma.
 */
public class ConexionFantasma implements IEnviar
{

    /**
     * Overwritten by each createInstance call, so it refers only to the most recent ghost;
     * ServidorFantasmas keeps its own reference to each one.
     */
    private static ConexionFantasma conexionActual = null;
    public String nombreJugador = null;
    Socket socket = null;
    ObjectInputStream in = null;
    ObjectOutputStream out = null;
    HiloLector hiloLector = null;
    
    /**
     * Both timestamps are in milliseconds from System.currentTimeMillis.
     */
    long timeUltimoPaqueteRecibido;
    long timeUltimoPaqueteEnviado;
    
    /**
     * Indica si existe o no la conexion con el servidor.
     */
    volatile boolean hayConexion = true;
    boolean cierreManual = false;
    /**
     * Hilo que manda Ping al servidor cuando es necesario.
     */
    HiloPing hiloPing = null;
    /**
     * Hilo que se ejecuta mientras hay conexion; no realiza ninguna comprobacion.
     */
    HiloPong hiloPong = null;

    /**
     * Metodo sincronizado para enviar mensajes al servidor, con control de
     * excepciones
     *
     * @param msg El mensaje a enviar al servidor.
     */
    @Override
    public synchronized void send( Object msg )
    {
        try
        {
            out.writeObject( msg );
            out.flush();
            // Updated only after a successful flush; an IOException is ignored and leaves the
            // timestamp unchanged, so the ping thread tries again on its next check.
            timeUltimoPaqueteEnviado = System.currentTimeMillis();
        }
        catch( IOException e )
        {
        }
    }

    private ConexionFantasma( Socket _socket, ObjectInputStream _in, ObjectOutputStream _out, String nombreJugador )
    {
        socket = _socket;
        in = _in;
        out = _out;
        this.nombreJugador = nombreJugador;
        // Both timestamps are set before the threads start, so the ping thread does not fire at
        // once.
        timeUltimoPaqueteEnviado = System.currentTimeMillis();
        timeUltimoPaqueteRecibido = System.currentTimeMillis();
        hiloLector = new HiloLector();
        hiloLector.start();
        hayConexion = true;
        hiloPing = new HiloPing();
        hiloPing.start();
        hiloPong = new HiloPong();
        hiloPong.start();
    }

    public static ConexionFantasma createInstance( Socket _socket, ObjectInputStream _in, ObjectOutputStream _out, String nombreJugador )
    {
        conexionActual = null;
        conexionActual = new ConexionFantasma( _socket, _in, _out, nombreJugador );
        return conexionActual;
    }

    class HiloPing extends Thread
    {

        @Override
        public void run()
        {
            setName( "H_ping" );
            while( hayConexion )
            {
                Util.sleepMs( TiemposConexion.TIEMPO_COMPROBAR_CONEXION );
                // Mandar Ping
                if( System.currentTimeMillis() - timeUltimoPaqueteEnviado > TiemposConexion.TIEMPO_ENTRE_PINGS && hayConexion )
                {
                    send( new Ping() );
                }
            }
        }
    }
    
    class HiloPong extends Thread
    {

        @Override
        public void run()
        {
            setName( "H_pong" );
            while( hayConexion )
            {
                Util.sleepMs( TiemposConexion.TIEMPO_COMPROBAR_CONEXION );

                if( hayConexion )
                {
                    long time = System.currentTimeMillis();
                }
            }
        }
    }

    class HiloLector extends Thread
    {

        @Override
        public void run()
        {
            setName( "H_lec" );

            while( hayConexion )
            {
                try
                {
                    in.readObject();
                    timeUltimoPaqueteRecibido = System.currentTimeMillis();
                }
                catch( ClassNotFoundException ce )
                {
                }
                catch( IOException ex )
                {
                    // The player is removed first; the cleared flag then ends this loop and the
                    // ping and pong loops at their next check.
                    ServidorFantasmas.eliminarConexionFantasma(nombreJugador);
                    hayConexion = false;
                }
            }
        }
    }
}
