/*
 * Formats a record with no timestamp: the bracketed thread, the level, class.method(line), a dash
 * and the message.
 */
package dalvivik.util.log;

public class FormatoDesarrollo3 extends FormatoLog {

    // [hilo] NIVEL Clase.metodo(linea) - mensaje
    @Override
    public String format() {
        StringBuilder s = new StringBuilder();
        s.append('[');
        s.append(getThreadName());
        s.append("] ");
        s.append(getNivel());
        s.append(' ');
        s.append(getSourceClass());
        s.append('.');
        s.append(getSourceMethod());
        s.append('(');
        s.append(getSourceLine());
        s.append(") - ");
        s.append(getFullMessage());
        // The stack trace text begins and ends with a line break, so the explicit newline is only
        // for records without an exception.
        if (getThrown() != null) {
            s.append(getThrown());
        } else {
            s.append('\n');
        }
        return s.toString();
    }
}
