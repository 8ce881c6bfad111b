/*
 * Wraps java.util.logging loggers with level-named methods that build a RegistroLog and pass it to
 * the underlying Logger. getLog keeps one wrapper per name in a shared map. Each shortcut calls
 * log(...), while enter, exit and ret build their records directly. Every record carries the
 * logger's name as its class, so the formatter's stack walk supplies only the line, and the method
 * when none is given.
 */
package dalvivik.util.log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.logging.LogManager;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Esta clase implementa la envoltura de la clase Logger para manejar de forma más sencilla el uso de logs.
 * 
 */

public class Log {
    
    /**
     * One Log per name, so repeated lookups return the same instance.
     */
    private static HashMap<String, Log> mapLogs = new HashMap<String, Log>();
    /**
     * Its name becomes the clase of every record built here, and its level decides isLoggable.
     */
    private Logger logger;

    private Log(java.util.logging.Logger l) {
        this.logger = l;
    }

    /**
     * Carga la configuración de java.util.logging desde un recurso del classpath.
     */
    public static void init(String recurso) {
        // A name without a leading slash resolves relative to this class's package; any failure
        // while opening or reading is only printed, so startup continues without an exception.
        try (InputStream in = Log.class.getResourceAsStream(recurso)) {
            LogManager.getLogManager().readConfiguration(in);
        } catch (Exception ex) {
            System.err.println("No se pudo cargar la configuración de log " + recurso + ": " + ex);
        }
    }

    /**
     * Synchronized because the check, create and put on the shared HashMap must act as one step,
     * or two threads could each store a different wrapper for one name.
     */
    public static synchronized Log getLog(String clase) {
        if (mapLogs.containsKey(clase)) {
            return mapLogs.get(clase);
        }
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(clase);
        Log log = new Log(logger);
        mapLogs.put(clase, log);
        return log;
    }

    /**
     * Class.getName keys a nested class as Outer$Inner, which is also the source class printed.
     */
    public static Log getLog(Class clase) {
        return Log.getLog(clase.getName());
    }

    /**
     * Devuelve el logger correspondiente a la clase que lo invoca.
     */
    public static Log getLog() {
        // Helper skips dalvivik.util.log and java frames, so this is normally the class calling
        // getLog(); a caller inside dalvivik.util.log would be skipped too.
        String callerClass = Helper.getCallerClass();
        return getLog(callerClass);
    }

    /**
     * With one argument Java picks these over the varargs versions, so info("x") stores "x" as the
     * message via String.valueOf.
     */
    public void trace(Object m) {
        log(Nivel.TRACE, null, m, null, null);
    }

    public void debug(Object m) {
        log(Nivel.DEBUG, null, m, null, null);
    }

    public void info(Object m) {
        log(Nivel.INFO, null, m, null, null);
    }

    public void warn(Object m) {
        log(Nivel.WARN, null, m, null, null);
    }

    /**
     * A lone Exception argument picks this overload over warn(Object), so the exception's stack
     * trace is printed with no message.
     */
    public void warn(Exception ex) {
        log(Nivel.WARN, null, null, ex, null);
    }

    public void warn(Exception ex, Object m) {
        log(Nivel.WARN, null, m, ex, null);
    }

    public void error(Object m) {
        log(Nivel.ERROR, null, m, null, null);
    }

    public void error(Exception ex) {
        log(Nivel.ERROR, null, null, ex, null);
    }

    public void error(Exception ex, Object m) {
        log(Nivel.ERROR, null, m, ex, null);
    }

    public void fatal(Object m) {
        log(Nivel.FATAL, null, m, null, null);
    }

    public void fatal(Exception ex) {
        log(Nivel.FATAL, null, null, ex, null);
    }

    public void fatal(Exception ex, Object m) {
        log(Nivel.FATAL, null, m, ex, null);
    }

    /**
     * The parts go to partesMensaje, each followed by a space: info("total", 3) prints "total 3 ".
     */
    public void trace(Object... m) {
        log(Nivel.TRACE, null, null, null, m);
    }

    public void debug(Object... m) {
        log(Nivel.DEBUG, null, null, null, m);
    }

    public void info(Object... m) {
        log(Nivel.INFO, null, null, null, m);
    }

    public void warn(Object... m) {
        log(Nivel.WARN, null, null, null, m);
    }

    public void warn(Exception ex, Object... m) {
        log(Nivel.WARN, null, null, ex, m);
    }

    public void error(Object... m) {
        log(Nivel.ERROR, null, null, null, m);
    }

    public void error(Exception ex, Object... m) {
        log(Nivel.ERROR, null, null, ex, m);
    }

    public void fatal(Object... m) {
        log(Nivel.FATAL, null, null, null, m);
    }

    public void fatal(Exception ex, Object... m) {
        log(Nivel.FATAL, null, null, ex, m);
    }

    // METODOS LOG CON EXCEPCION (incluye la traza de la pila)
    public void warnE(Exception ex, Object... m) {
        log(Nivel.WARN, null, null, ex, m);
    }

    public void errorE(Exception ex, Object... m) {
        log(Nivel.ERROR, null, null, ex, m);
    }

    // METODOS LOG INDICANDO EL NOMBRE DE METODO
    public void traceM(String metodo, Object m) {
        log(Nivel.TRACE, metodo, m, null, null);
    }

    public void debugM(String metodo, Object m) {
        log(Nivel.DEBUG, metodo, m, null, null);
    }

    public void infoM(String metodo, Object m) {
        log(Nivel.INFO, metodo, m, null, null);
    }

    public void warnM(String metodo, Object m) {
        log(Nivel.WARN, metodo, m, null, null);
    }

    public void warnM(String metodo, Exception ex) {
        log(Nivel.WARN, metodo, null, ex, null);
    }

    public void warnM(String metodo, Exception ex, Object m) {
        log(Nivel.WARN, metodo, m, ex, null);
    }

    public void errorM(String metodo, Object m) {
        log(Nivel.ERROR, metodo, m, null, null);
    }

    public void errorM(String metodo, Exception ex) {
        log(Nivel.ERROR, metodo, null, ex, null);
    }

    public void errorM(String metodo, Exception ex, Object m) {
        log(Nivel.ERROR, metodo, m, ex, null);
    }

    public void fatalM(String metodo, Object m) {
        log(Nivel.FATAL, metodo, m, null, null);
    }

    public void fatalM(String metodo, Exception ex) {
        log(Nivel.FATAL, metodo, null, ex, null);
    }

    public void fatalM(String metodo, Exception ex, Object m) {
        log(Nivel.FATAL, metodo, m, ex, null);
    }

    // METODOS LOG INDICANDO EL NOMBRE DE METODO (Parametros separados)
    public void traceM(String metodo, Object... m) {
        log(Nivel.TRACE, metodo, null, null, m);
    }

    public void debugM(String metodo, Object... m) {
        log(Nivel.DEBUG, metodo, null, null, m);
    }

    public void infoM(String metodo, Object... m) {
        log(Nivel.INFO, metodo, null, null, m);
    }

    public void warnM(String metodo, Object... m) {
        log(Nivel.WARN, metodo, null, null, m);
    }

    public void warnM(String metodo, Exception ex, Object... m) {
        log(Nivel.WARN, metodo, null, ex, m);
    }

    public void errorM(String metodo, Object... m) {
        log(Nivel.ERROR, metodo, null, null, m);
    }

    public void errorM(String metodo, Exception ex, Object... m) {
        log(Nivel.ERROR, metodo, null, ex, m);
    }

    public void fatalM(String metodo, Object... m) {
        log(Nivel.FATAL, metodo, null, null, m);
    }

    public void fatalM(String metodo, Exception ex, Object... m) {
        log(Nivel.FATAL, metodo, null, ex, m);
    }

    // ENTER / EXIT ESTABLECIENDO SUS PROPIEDADES (metodo)
    public void enterM(String metodo) {
        // Testing the level first means a disabled TRACE allocates nothing.
        if (logger.isLoggable(Nivel.TRACE)) {
            RegistroLog r = new RegistroLog(Nivel.TRACE, "ENTER");
            r.clase = logger.getName();
            r.metodo = metodo;
            logger.log(r);
        }
    }

    public void enterM(String metodo, Object... params) {
        if (logger.isLoggable(Nivel.TRACE)) {
            // The trailing space separates the keyword from params appended with Arrays.toString:
            // enterM("m", 1, 2) prints "ENTER [1, 2]".
            RegistroLog r = new RegistroLog(Nivel.TRACE, "ENTER ");
            r.params = params;
            r.clase = logger.getName();
            r.metodo = metodo;
            logger.log(r);
        }
    }

    /**
     * Without metodo, the formatter finds the method and line on the stack of the thread that
     * formats.
     */
    public void enter() {
        if (logger.isLoggable(Nivel.TRACE)) {
            RegistroLog r = new RegistroLog(Nivel.TRACE, "ENTER");
            r.clase = logger.getName();
            logger.log(r);
        }
    }

    public void enter(Object... params) {
        if (logger.isLoggable(Nivel.TRACE)) {
            RegistroLog r = new RegistroLog(Nivel.TRACE, "ENTER ");
            r.params = params;
            r.clase = logger.getName();
            logger.log(r);
        }
    }

    public void exitM(String metodo) {
        if (logger.isLoggable(Nivel.TRACE)) {
            RegistroLog r = new RegistroLog(Nivel.TRACE, "EXIT");
            r.clase = logger.getName();
            r.metodo = metodo;
            logger.log(r);
        }
    }

    /**
     * The single value is wrapped so it prints as exitM("m", 5) gives "EXIT [5]", and a null gives
     * "EXIT [null]".
     */
    public void exitM(String metodo, Object valorRet) {
        if (logger.isLoggable(Nivel.TRACE)) {
            RegistroLog r = new RegistroLog(Nivel.TRACE, "EXIT ");
            r.params = new Object[]{valorRet};
            r.clase = logger.getName();
            r.metodo = metodo;
            logger.log(r);
        }
    }

    public void exit() {
        if (logger.isLoggable(Nivel.TRACE)) {
            RegistroLog r = new RegistroLog(Nivel.TRACE, "EXIT");
            r.clase = logger.getName();
            logger.log(r);
        }
    }

    public void exit(Object resultado) {
        if (logger.isLoggable(Nivel.TRACE)) {
            RegistroLog r = new RegistroLog(Nivel.TRACE, "EXIT ");
            r.params = new Object[]{resultado};
            r.clase = logger.getName();
            logger.log(r);
        }
    }

    public void ret() {
        exit();
    }

    public void ret(Object resultado) {
        exit(resultado);
    }

    // LOG GENERICO
    public void log(Level level, String metodo, Object mensaje, Exception exception, Object... partesMensaje) {
        // A null mensaje leaves the message unset, and the null partesMensaje passed by the
        // single-object overloads adds no parts.
        if (logger.isLoggable(level)) {
            RegistroLog r = new RegistroLog(level);
            if (mensaje != null) {
                r.setMessage(String.valueOf(mensaje));
            }
            r.clase = logger.getName();
            r.metodo = metodo;
            r.setThrown(exception);
            r.partesMensaje = partesMensaje;
            logger.log(r);
        }
    }
}
