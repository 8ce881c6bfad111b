/*
 * Formats a record as the bracketed date-time and thread, the level, then class.method(line), a
 * dash and the message. The getters inherited from FormatoLog supply each field.
 */
package dalvivik.util.log;

public class FormatoDesarrollo1 extends FormatoLog {

    // [fecha hora] [hilo] NIVEL Clase.metodo(linea) - mensaje
    @Override
    public String format() {
        StringBuilder s = new StringBuilder();
        s.append('[');
        s.append(getDateTimeFormat());
        s.append("] [");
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
        // The stack trace text starts with its own line break and ends with one, so the newline is
        // added only when there is no exception.
        if (getThrown() != null) {
            s.append(getThrown());
        } else {
            s.append('\n');
        }
        return s.toString();
    }
}
