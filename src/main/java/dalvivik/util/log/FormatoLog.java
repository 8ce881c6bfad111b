package dalvivik.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Esta clase implementa el conjunto de métodos utilizados para formatear cada registro de log (LogRecord) a un
 * formato legible.
 * 
 */

public abstract class FormatoLog extends Formatter {
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd");
    private final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    private final SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
   
    /**
     * Stack frames whose class starts with one of these prefixes are skipped when looking for the
     * caller.
     */
    private static final String[] OMITIR = new String[]{
        "dalvivik.util.log.",
        "java."
   };
    /**
     * State of the record being formatted. setRegistroLog clears it before each record.
     */
    private RegistroLog registro;
    private Date now;
    private String classCaller;
    private String methodCaller;
    private int sourceLine;

    /**
     * Implementa la llamada al formateador (format) y manejo de excepciones
     */
    @Override
    public String format(LogRecord rl) {
        try {
            // A record that is not a RegistroLog, or any failure while formatting, yields an empty
            // string, so nothing is written for it.
            setRegistroLog((RegistroLog) rl);
            return format();
        } catch (Exception ex) {
            return "";
        }
    }

    public void setRegistroLog(RegistroLog r) {
        registro = r;
        now = null;
        classCaller = null;
        methodCaller = null;
        // 999999 marks the line as not yet looked up, and getCaller replaces it.
        sourceLine = 999999;
    }
    
    public abstract String format();

    /**
     * The timestamp is the formatting time, not the record's creation time. It is fixed on first
     * use so all fields of one line agree.
     */
    protected void getDate() {
        if (now == null) {
            now = new Date();
        }
    }

    /**
     * @return Fecha actual formateada
     */
    protected String getDateFormat() {
        getDate();
        return DATE_FORMAT.format(now);
    }
    
    /**
     * @return Hora actual formateada
     */
    protected String getTimeFormat() {
        getDate();
        return TIME_FORMAT.format(now);
    }
    
    /**
     * @return Fecha y hora actuales formateadas
     */
    protected String getDateTimeFormat() {
        getDate();
        return DATETIME_FORMAT.format(now);
    }
    
    /**
     * @return Nombre del hilo actual a partir de la clase Thread
     */
    protected String getThreadName() {
        // Name of the thread running the formatter.
        return Thread.currentThread().getName();
    }
    
    /**
     * Null when there is no exception. Otherwise a line break followed by the full stack trace,
     * with each line terminated.
     */
    protected String getThrown() {
        if (registro.getThrown() == null) {
            return null;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println(); // Salta de linea
        registro.getThrown().printStackTrace(pw);
        pw.close();
        return sw.toString();
    }

    /**
     * Because Nivel shifts the names, a standard Level.INFO record prints as WARN and Level.CONFIG
     * prints as INFO.
     */
    protected String getNivel() {
        Level level = registro.getLevel();
        if (level == Nivel.FATAL) {
            return "FATAL";
        } else if (level == Nivel.ERROR) {
            return "ERROR";
        } else if (level == Nivel.WARN) {
            return "WARN "; // Se usa para imprimir en longitud fija = 5
        } else if (level == Nivel.INFO) {
            return "INFO "; // Se usa para imprimir en longitud fija = 5
        } else if (level == Nivel.DEBUG) {
            return "DEBUG";
        } else if (level == Nivel.TRACE) {
            return "TRACE";
        } else {
            return level.toString();
        }
    }
    
    /**
     * Example: message "ENTER " with params {1, "x"} gives "ENTER [1, x]". Parts {"a", 5} give "a
     * 5 " with a trailing space. No parameter substitution is done.
     */
    protected String getFullMessage() {
        StringBuilder s = new StringBuilder();
        if (registro.getMessage() != null) {
            s.append(registro.getMessage());
        }
        if (registro.partesMensaje != null) {
            for (Object o : registro.partesMensaje) {
                s.append(o);
                s.append(' ');
            }
        }
        if (registro.params != null) {
            s.append(Arrays.toString(registro.params));
        }
        return s.toString();
    }

    /**
     * @return Clase completa del objeto
     */
    public String getPackageAndClass() {
        // A class set on the record takes precedence over the stack lookup.
        if (registro.clase != null) {
            return registro.clase; // Lo puso el usuario
        } else if (classCaller != null) {
            return classCaller;  // Ya lo calcule antes
        } else {
            getCaller();
            return classCaller;   // Ya lo ha calculado el GetCaller
        }
    }
    
    /**
     * @return Nombre de clase sin paquete (utiliza getPackageAndClass())
     */
    public String getSourceClass() {
        String pc = getPackageAndClass();
        // Example: "com.x.Servicio" gives "Servicio".
        int punto = pc.lastIndexOf('.');
        if (punto == -1) {
            return pc; // No existe el paquete
        } else {
            return pc.substring(punto + 1);
        }
    }
   
    /**
     * @return Nombre del metodo
     */
    public String getSourceMethod() {
        if (registro.metodo != null) {
            return registro.metodo; // Lo puso el usuario
        } else if (methodCaller != null) {
            return methodCaller;  // Ya lo calcule antes
        } else {
            getCaller();
            return methodCaller;   // Ya lo ha calculado el GetCaller
        }
    }
    
    /**
     * @return Linea de origen (obtenido de la pila)
     */
    public String getSourceLine() {
        // The line always comes from the stack, even when the class and method were set on the
        // record.
        if (sourceLine == 999999) {
            getCaller();
        }
        // Zero or negative line numbers, as for unknown or native frames, print as empty.
        return sourceLine > 0 ? String.valueOf(sourceLine) : "";
    }

    /**
     * Takes the class, method and line from the first frame outside this package and java.*, so
     * all three come from the same frame.
     */
    private void getCaller() {
        for (StackTraceElement t : Thread.currentThread().getStackTrace()) {
            String cls = t.getClassName();
            if (!cls.startsWith(OMITIR[0]) && !cls.startsWith(OMITIR[1])) {
                classCaller = cls;
                methodCaller = t.getMethodName();
                sourceLine = t.getLineNumber();
                return;
            }
        }
    }
}
