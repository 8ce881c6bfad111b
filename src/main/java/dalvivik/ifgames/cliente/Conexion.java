/*
 * Keeps the client's single connection to the server and routes what arrives. createInstance
 * replaces the static current instance, and the constructor starts three threads that share the
 * hayConexion flag and the two packet timestamps. The reader thread blocks on the object stream,
 * stamps each arrival and dispatches by package prefix: mensajes types go to the handlers here,
 * juegos types go to the current game. The ping thread sends a Ping when nothing has been sent for
 * a while, and the pong thread reports a disconnection after a long silence from the server. close
 * sets cierreManual first so the reader does not report its own socket closing as a lost
 * connection.
 */
package dalvivik.ifgames.cliente;

import dalvivik.ifgames.cliente.gui.LoginWindow;
import dalvivik.ifgames.cliente.gui.MainWindow;
import dalvivik.ifgames.comun.TiemposConexion;
import dalvivik.ifgames.mensajes.CapsulaMensaje;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;
import dalvivik.ifgames.mensajes.cliente.Ping;
import dalvivik.ifgames.mensajes.cliente.SalirAplicacion;
import dalvivik.ifgames.mensajes.cliente.SalirPartida;
import dalvivik.ifgames.mensajes.servidor.AceptadoMesa;
import dalvivik.ifgames.mensajes.servidor.ConexionSustituida;
import dalvivik.ifgames.mensajes.servidor.Desconexion;
import dalvivik.ifgames.mensajes.servidor.ListaJugadores;
import dalvivik.ifgames.mensajes.servidor.ListaMesas;
import dalvivik.ifgames.mensajes.servidor.Reconectar;
import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Conexion del cliente con el servidor: envia mensajes y reparte los recibidos
 * entre el nucleo y el juego actual.
 */
public class Conexion implements IEnviar
{
    /**
     * The instance returned by current(); AJuego uses it to clear the current game when leaving a
     * table.
     */
    private static Conexion conexionActual= null;

    String nombreJugador= null;

    Socket socket= null;

    // los objetoas in/out se recibiran mensajes si/solo si hayConexion==true
    ObjectInputStream in= null;
    /**
     * Written only through send, which is synchronized, so objects from the game, the GUI and the
     * ping thread never interleave on the stream.
     */
    ObjectOutputStream out= null;

    HiloLector hiloLector= null;
    HiloPing hiloPing= null;
    HiloPong hiloPong= null;

    /**
     * Set on AceptadoMesa or Reconectar and cleared by AJuego on exit; while null, chat and
     * disconnection notices are skipped and game messages are dropped.
     */
    AJuego juego= null;

    /**
     * Milliseconds of the last arrival, read by the pong thread.
     */
    long timeUltimoPaqueteRecibido;
    /**
     * Milliseconds of the last successful send, read by the ping thread.
     */
    long timeUltimoPaqueteEnviado;

    /**
     * Volatile so all three threads see the change; each loop ends once it is false.
     */
    volatile boolean hayConexion= true;

    // para saber si se ha llamado al metodo Conexion.close()
    boolean cierreManual= false;

    // ==== STATIC:
    public static Conexion createInstance(Socket _socket, ObjectInputStream _in, ObjectOutputStream _out, String nombreJugador)
    {
        conexionActual= null;
        // After this the previous instance is no longer returned by current().
        conexionActual= new Conexion(_socket, _in, _out, nombreJugador);
        return conexionActual;
    }

    public static Conexion current()
    {
        return conexionActual;
    }


    Log log= Log.getLog(Conexion.class);

    private Conexion(Socket _socket, ObjectInputStream _in, ObjectOutputStream _out, String nombreJugador)
    {
        this.socket= _socket;
        this.in= _in;
        this.out= _out;
        this.nombreJugador= nombreJugador;

        // Starting both timestamps at now gives the ping and pong threads a full interval before
        // they act.
        timeUltimoPaqueteEnviado= System.currentTimeMillis(); //assume all mensaejs sended
        timeUltimoPaqueteRecibido= System.currentTimeMillis();
        this.hiloLector= new HiloLector();
        // hayConexion is already true from its initializer, so the reader loop runs even if the
        // thread starts before the assignment below.
        this.hiloLector.start();
        hayConexion= true;

        this.hiloPing= new HiloPing();
        hiloPing.start();

        this.hiloPong= new HiloPong();
        hiloPong.start();
    }

    public void close()
    {
        try {
            log.trace("Conexion.close() !!!");
            // Marked before sending and closing so the reader treats the IOException from the
            // closed socket as expected.
            this.cierreManual= true;
            // The goodbye message must go out while the stream is still open.
            send(new SalirAplicacion());
            hayConexion= false;
            socket.close();
        }
        catch(Exception ex)
        {
            log.warn(ex);
        }
    }

    @Override
    protected synchronized void finalize()
    {
        log.trace("Conexion.finalize() !!!");
        hayConexion= false;
    }

    // IEnviar
    @Override
    synchronized public void send(Object msg)
    {
        try
        {
            // On IOException the error is only logged and the timestamp is left alone, so the ping
            // thread tries again at its next check.
            out.writeObject(msg);
            out.flush();
            log.trace(msg);

            // Any outgoing message counts as activity and postpones the next Ping.
            timeUltimoPaqueteEnviado= System.currentTimeMillis();
        }
        catch(IOException ex)
        {
            log.error(ex);
        }
    }


    //
    // event handler server -> client
    //

    void onListaMesas(ListaMesas l)
    {
        MainWindow.getInstance().actualizarMesas(l.mesas);
    }

    void onListaJugadores(ListaJugadores l)
    {
        MainWindow.getInstance().actualizarJugadores(l.jugadores);
    }

    // este paquete se recibe si nos hemos unido a una mesa
    void onAceptadoMesa(AceptadoMesa em)
    {
        log.enter(em);

        // A refused join creates no game.
        if (em.aceptado==true)
        {
            // The server names the class to instantiate; it must extend AJuego or the cast throws,
            // and the exception is logged by mensajeRecibido.
            juego= (AJuego) Util.newInstance(em.classe);
            juego.setNombreJuego(em.nombreJuego);
            juego.setNombreJugador(nombreJugador);
            juego.setMensajero(this);

            log.trace("MESA", juego);
        }
    }
    
    // esta el cliente reconnecta con una partida
    void onReconectar(Reconectar r)
    {
        log.enter(r);

        juego= (AJuego) Util.newInstance(r.classe);
        juego.setNombreJugador(nombreJugador);
        juego.setMensajero(this);
        log.trace("MESA", juego);

        LoginWindow.getInstace().setVisible(false);
        MainWindow.getInstance().setVisible(false);
        // Set before onReconectar so the subclass already knows whether it is restoring a
        // spectator.
        juego.setEspectadorDe(r.expectadorDe);
        juego.onReconectar(r.estadoPartida);
    }

    void onMensajeTexto(MensajeTexto m)
    {
        if (juego!=null) {
            juego.onMensajeTexto(m);
        }
    }

    // el juagdor se ha desconcetado.
    void onDesconexion(Desconexion d)
    {
        log.enter("Desconexion", d.jugador);

        if (juego!=null) {
                juego.onDesconexion(d);
        }
    }

    void onConexionSustituida(ConexionSustituida c)
    {
        // The dialog is centred on the game window when there is a game, otherwise on the main
        // window.
        JFrame window= (juego!=null) ? juego.getWindow() : MainWindow.getInstance();
        String msg= "La conexión ha sido sustituido por otra con la misma cuenta.";
        JOptionPane.showMessageDialog(window, msg, "IFGames", JOptionPane.ERROR_MESSAGE);
    }

    void onSalirPartida(SalirPartida a)
    {
        // Called without a null check; with no game the exception is caught and logged by
        // mensajeRecibido.
        juego.onSalirPartida(a);
    }


    // hilo lector de mensajes:

    void onPing(Ping p)
    {
        log.info("-> PONG");
    }
    

    /**
     * Dispatch goes by the class name prefix: a ListaMesas, in the mensajes package, reaches
     * onListaMesas, while any class under juegos goes to the current game. A mensajes class with
     * no matching branch is ignored without a log line, and handler exceptions are logged with the
     * tag of the side that failed.
     */
    void mensajeRecibido(Object msg)
    {
        try
        {
            String clase= msg.getClass().getName();

            if (clase.startsWith("dalvivik.ifgames.mensajes.")) // API
            {
                try
                {
                    if (msg instanceof ListaMesas) {
                        onListaMesas((ListaMesas)msg);
                    }
                    else if (msg instanceof ListaJugadores){
                        onListaJugadores((ListaJugadores)msg);
                    }
                    else if (msg instanceof AceptadoMesa){
                        onAceptadoMesa((AceptadoMesa)msg);
                    }
                    else if (msg instanceof Reconectar){
                        onReconectar((Reconectar)msg);
                    }
                    else if (msg instanceof MensajeTexto){
                        onMensajeTexto((MensajeTexto)msg);
                    }
                    else if (msg instanceof ConexionSustituida){
                        onConexionSustituida((ConexionSustituida)msg);
                    }
                    else if (msg instanceof Desconexion){
                        onDesconexion((Desconexion)msg);
                    }
                    else if (msg instanceof SalirPartida){
                        onSalirPartida((SalirPartida)msg);
                    }
                    else if(msg instanceof CapsulaMensaje) {
                        // A capsule's content is passed back through mensajeRecibido, so it may
                        // hold either an API or a game message.
                        onCapsulaMensaje((CapsulaMensaje) msg);
                    }
                    else if (msg instanceof Ping){
                        onPing((Ping)msg);
                    }
                }
                catch(Exception ex)
                {
                    log.errorE(ex, "@nucleo", "objeto:", msg);
                }
            }
            else if (clase.startsWith("dalvivik.ifgames.juegos.")) //JUEGO
            {
                if (juego!=null) {
                    try {
                        juego.onObjetoRecibido(msg);
                    }
                    catch(Exception ex) {
                        log.errorE(ex, "@juego", "objeto:", msg);
                    }
                }
                else {
                    log.warn("mesa==null y se ha recibido un mensaje de juego!");
                }
            }
            else {
                log.warn("Mensaje desconocido", clase);
            }
        }
        catch(Exception exi)
        {
            log.errorE(exi);
        }
    }

    // gestiona capsulas de mensajes: procesa el mensaje que contienen
    private void onCapsulaMensaje(CapsulaMensaje msg) {

        try {
            Object objMsg = msg.getObject();
            this.mensajeRecibido(objMsg);
        } catch (Exception ex) {
            log.error(msg);
        }
    }




    // === HILOS

    // HILO recepcion de mensajes
	class HiloLector extends Thread
	{
		public void run()
		{
            // All handlers, GUI calls included, run on this thread.
            this.setName("H_lec");

            for(;hayConexion;)
            {
                try {
                    Object msg= in.readObject();
                    // Stamped before dispatch, so the pong thread sees activity even if the
                    // handler throws.
                    timeUltimoPaqueteRecibido= System.currentTimeMillis();

                    mensajeRecibido(msg);
                }
                catch(ClassNotFoundException ex) {
                    // An object of an unknown class is skipped and reading goes on.
                    log.error(ex.getMessage());
                }
                catch(IOException ex) {
                    // After a manual close the exception is ignored and the loop ends, because
                    // close has already cleared hayConexion.
                    if (cierreManual==false) {
                        // este hilo recibe las notificaciones del servidor, si saltan aqui es que el servidor se ha pillado el cable
                        // o se ha reiniciado:
                        log.errorE(ex, "--> cierre manual");
                        hayConexion= false;
                        try { socket.close(); } catch(IOException e) { }

                        // Spectators get the notice in the main window instead of the game window.
                        if (juego!=null && juego.isEspectador()==false)
                            juego.avisarDesconexion();
                        else
                            MainWindow.getInstance().avisarDesconexion();
                    }
                }
            }

            log.info("FIN HiloLector", this.getName());
		}
	}

    // HILO PING
    // Si no se reciben/envian mensajes el servidor matara al cliente por inactividad
    class HiloPing extends Thread
	{
		public void run()
		{
            this.setName("H_ping");

            log.trace("HiloPing.start()");

            for(;hayConexion;)
            {
                // Sleeps first, so the first check comes one interval after start.
                Util.sleepMs(TiemposConexion.TIEMPO_COMPROBAR_CONEXION);

                // tiempo desde el ultimo envio
                long s= (System.currentTimeMillis()-timeUltimoPaqueteEnviado);

                // Sends a Ping only if the last send is older than TIEMPO_ENTRE_PINGS; the flag is
                // checked again because the connection may have closed during the sleep.
                if (s>TiemposConexion.TIEMPO_ENTRE_PINGS && hayConexion==true)
                {
                    log.info("PING ->");
                    send(new Ping());
                }
            }
            log.info("FIN hilo_ping");
        }
    }

    // HILO PONG
    // Si pasa un tiempo muy largo sin recibir nada del servidor
    // se avisa de una posible desconexion
    class HiloPong extends Thread
	{
		public void run()
		{
            this.setName("H_pong");

            log.trace("HiloPong.start()");

            for(;hayConexion;)
            {
                Util.sleepMs(TiemposConexion.TIEMPO_COMPROBAR_CONEXION);

                // la conexion puede haberse cerrado durante la espera
                if (hayConexion==false)
                    break;

                long s= (System.currentTimeMillis()-timeUltimoPaqueteRecibido);
                // Silence longer than TIEMPO_ANUNCIAR_DESCONEXION clears the flag, which ends all
                // three loops; unlike the reader, this notifies the game whether or not it is a
                // spectator.
                if (s>TiemposConexion.TIEMPO_ANUNCIAR_DESCONEXION) {
                    log.info("Parece que no se reciben paquetes del servidor, posible desconexion");
                    hayConexion= false;

                    if (juego!=null)
                        juego.avisarDesconexion();
                    else
                        MainWindow.getInstance().avisarDesconexion();
                }
            }
            log.trace("FIN hilo_pong");
        }
    }
}
