/*
 * Client-side base class for one match or spectator session, built by reflection when the server
 * accepts the player at a table or reconnects them. Conexion fills in the game name, player name
 * and sender before use. prePartida hides the main window, clears both flags and opens a per-match
 * log; postPartida marks the match finished and closes that log. Server events are routed by
 * Conexion to the on* handlers, which show notices and chat lines in the subclass window. When the
 * window closes, onWindowClosing picks the exit path from the spectator, cancelled and finished
 * flags.
 */
package dalvivik.ifgames.cliente;

import dalvivik.ifgames.cliente.gui.JuegoWindow;
import dalvivik.ifgames.cliente.gui.MainWindow;
import dalvivik.ifgames.mensajes.cliente.EspectadorSale;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;
import dalvivik.ifgames.mensajes.cliente.SalirMesa;
import dalvivik.ifgames.mensajes.cliente.SalirPartida;
import dalvivik.ifgames.mensajes.servidor.Desconexion;
import dalvivik.util.log.Log;
import dalvivik.util.log.SimpleLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase Ancestro de todos los objetos JuegosMesa.
 * Cada juego que pretenda ser usado deberá ampliar está clase.
 */
public abstract class AJuego {

    
    // DATOS Partida:
    private boolean espectador= false;
    private String nombreJuego;
    private String nombreJugador;
    /**
     * Set by Conexion to itself when the game is created; every message this class sends to the
     * server goes through it.
     */
    private IEnviar mensajero;

    /**
     * Becomes true in postPartida or when a disconnected player cannot come back; once true,
     * closing the window sends SalirMesa instead of asking for confirmation.
     */
    private boolean partidaFinalizada = false;
    /**
     * Set only in onSalirPartida while the match is still running; closing the window then sends
     * nothing to the server.
     */
    private boolean partidaCancelada = false;
    private SimpleLog partidaLog= null;


    private static Log log= Log.getLog(AJuego.class);
    
    
    //
    // Log
    //

    private void crearLogPartida()
    {
        SimpleDateFormat dateFormatter= new SimpleDateFormat("d MMM HHmm");
        String fecha= dateFormatter.format(new Date());
        // The name joins the game name, a day-month-hour-minute stamp and the player name, so the
        // same player starting the same game twice in one minute gets the same name.
        String nombreFichero = String.format("logs\\%s - %s (%s).log", nombreJuego, fecha, nombreJugador);
        
        partidaLog = new SimpleLog(nombreFichero);
    }

    /**
     * Any failure is swallowed so logging never interrupts play; before prePartida the log is
     * still null and the resulting exception is ignored too.
     */
    protected void logPartida(Object...oo)
    {
        try {
            partidaLog.write(oo);
        }
        catch(Exception e)
        {
        }
    }

    protected void logPartidaF(String formato, Object...oo)
    {
        try {
            partidaLog.writef(formato, oo);
        }
        catch(Exception e)
        {
        }
    }

    protected void cerrarLogPartida()
    {
        try {
            partidaLog.close();
        }
        catch (Exception e) {            
        }
    }

    /**
     * Null leaves this as a normal player; otherwise it becomes a spectator and the watched
     * player's name becomes nombreJugador, which outgoing chat then uses.
     */
    public void setEspectadorDe(String jugador)
    {
        if (jugador!=null) {
            espectador= true;
            nombreJugador= jugador;
        }
    }

    public boolean isEspectador() {
        return espectador;
    }

    public void setNombreJugador(String nombreJugador) {
        this.nombreJugador = nombreJugador;
    }

    public String getNombreJugador() {
        return nombreJugador;
    }
    
    protected void setMensajero(IEnviar mensajeroNuevo) {
        mensajero = mensajeroNuevo;
    }

    public IEnviar getMensajero() {
        return mensajero;
    }

    public void setNombreJuego(String nombre) {
        nombreJuego = nombre;
    }

    public String getNombreJuego() {
        return nombreJuego;
    }

    public boolean isPartidaFinalizada() {
        return partidaFinalizada;
    }

    public boolean isPartidaCancelada() {
        return partidaCancelada;
    }

    /**
     * Must run before any logPartida call that is meant to be written, since it creates the log.
     */
    public void prePartida()
    {
        MainWindow.getInstance().setVisible(false);

        partidaFinalizada= false;
        partidaCancelada= false;

        crearLogPartida();
        logPartida("----- INICIO PARTIDA -----");
    }

    /**
     * After this, closing the window takes the leave-table branch of onWindowClosing.
     */
    public void postPartida()
    {
		partidaFinalizada= true;
        logPartida("----- FIN PARTIDA -----");
        
		cerrarLogPartida();
    }

    public void avisarDesconexion()
    {
        // Before the subclass has a window, the notice falls back to the main window.
        if (getWindow()==null) {
            MainWindow.getInstance().avisarDesconexion();
            return;
        }
        getWindow().avisar("Has perdido la conexión con el servidor, prueba a conectarte de nuevo para volver a la partida.");
    }

    /**
     * The order of checks matters: a spectator is never asked anything, a cancelled match exits
     * without telling the server, a finished match sends a farewell chat line and then SalirMesa,
     * and a running match asks first and sends SalirPartida only if confirmed; answering no leaves
     * the window open.
     */
    public void onWindowClosing()
    {
        if (isEspectador())
        {
            mensajero.send(new EspectadorSale());
            comunSalir();
        }
        else if (isPartidaCancelada())
        {
            // Same steps as comunSalir but without a message, because the cancellation was already
            // announced by the server.
            MainWindow.getInstance().setVisible(true);
            getWindow().setVisible(false);
            getWindow().dispose();
            liberarRecursos();
            Conexion.current().juego= null;
        }
        else if(this.isPartidaFinalizada())
        {
            MensajeTexto mt= new MensajeTexto(nombreJugador, "Dejo la mesa.");
            mensajero.send(mt);
            mensajero.send(new SalirMesa());
            comunSalir();
        }
        else {
            boolean salir= getWindow().preguntarSiNo("¿Seguro que quieres salir de la partida?");
            if (salir)
            {// Partida cancelada:
                mensajero.send(new SalirPartida(nombreJugador));
                comunSalir();
            }
        }
    }

    /**
     * Shows the main window, disposes the game window, lets the subclass free its resources and
     * clears Conexion's current game, so later game messages are dropped with a warning.
     */
    private void comunSalir()
    {
        MainWindow.getInstance().setVisible(true);
        this.getWindow().setVisible(false);
        getWindow().dispose();
        liberarRecursos();
        Conexion.current().juego= null;
    }

    /**
     * Only the first departure from a running match cancels it; that call runs postPartida, so any
     * later departure just reports the name.
     */
    public void onSalirPartida(SalirPartida sm)
    {
        log.enter();

        if (partidaFinalizada==false)
        {
            partidaCancelada= true;
            postPartida();

            String msj= String.format("%s ha dejado la mesa. Se cancela la partida.", sm.jugador);
            getWindow().avisar(msj);
        }
        else {
            String msj= String.format("%s ha dejado la mesa.", sm.jugador);
            getWindow().avisar(msj);
        }
    }

    public void onSalirEspectador(String nombreExpectador) {
        new MensajeTexto(nombreExpectador, "Dejo la mesa.");
    }
    
    /**
     * With the reconnect option only messages are shown; without it the match is marked finished.
     * The chat line is added locally under the disconnected player's name and is not sent.
     */
    public void onDesconexion(Desconexion d)
    {
        String msjWin= null;
        String msjChat= null;
        
        if (d.opcionReconectar==true) {
            msjWin= String.format("%s ha perdido la conexión, pero puede volver a la partida durante 5 minutos.", d.jugador);
            msjChat= "He perdido la conexión, pero puedo volver a la partida. Dadme 5 minutos para intentar volver.";
        }
        else {
            msjWin= String.format("Se cancela la partida porque %s no ha vuelto.", d.jugador);
            msjChat= "Se cancela la partida porque no he podido volver :(";

            // partida cancelada:
            partidaFinalizada = true;
        }
        getWindow().avisar(msjWin);

        MensajeTexto mt= new MensajeTexto(d.jugador, msjChat);
        getWindow().getChatPanel().addMensaje(mt);
    }

    public void onMensajeTexto(MensajeTexto mt)
    {
        getWindow().getChatPanel().addMensaje(mt);
    }

    public void enviarMensajeTexto(String texto)
    {
        // Text starting with a backslash is a command: for example "\cartas X" runs Comando.exec
        // with "cartas X", and any error from it is only logged; any other text goes out as chat
        // under the player's name.
        log.trace("empieza por \\", texto.startsWith("\\"));
        if (texto.startsWith("\\"))
        {
            try
            {
                log.trace("mensaje", texto);
                Comando.exec(this, texto.substring(1));
            }
            catch(Exception ex) {
                log.warn(ex);
            }
        }
        else {
            MensajeTexto mt= new MensajeTexto(getNombreJugador(), texto);
            mensajero.send(mt);
        }
    }

    // ---- ABSTRACTOS:


    public abstract void liberarRecursos();

    /**
     * Receives the state carried by Reconectar, after Conexion has set the spectator flag.
     */
    public abstract void onReconectar(Object estadoPartida);

    /**
     * Receives every message whose class lies in the juegos package, on the connection's reader
     * thread.
     */
    public abstract void onObjetoRecibido(Object objeto);



    /**
     * May return null before the window exists; avisarDesconexion checks for that.
     */
    public abstract JuegoWindow getWindow();
    
}
