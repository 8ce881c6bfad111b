/*
 * Extends LogRecord with the fields that Log fills and FormatoLog reads: message parts, trailing
 * params, and caller method and class names. The source-name accessors are redirected to clase and
 * metodo, so any code reading them sees the same values.
 */
package dalvivik.util.log;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Esta clase implementa un registro de log especializado para contener información adicional.
 * 
 */

public class RegistroLog extends LogRecord {

    /**
     * Each part is appended after the message with a space; params is added afterwards in
     * Arrays.toString form.
     */
    protected Object[] partesMensaje = null;
    protected Object[] params = null;
    protected String metodo = null;
    protected String clase = null;

    public RegistroLog(Level level) {
        super(level, null);
    }

    public RegistroLog(Level level, String msg) {
        super(level, msg);
    }

    @Override
    public void setSourceClassName(String s) {
        clase = s;
    }

    @Override
    public void setSourceMethodName(String s) {
        metodo = s;
    }

    /**
     * Returns clase directly; a null clase makes FormatoLog find the class on the stack.
     */
    @Override
    public String getSourceClassName() {
        return clase;
    }

    @Override
    public String getSourceMethodName() {
        return metodo;
    }
}
