/*
 * Formats a record like FormatoDesarrollo1, but with only the time of day, unbracketed, in place
 * of the bracketed date-time.
 */
package dalvivik.util.log;

public class FormatoDesarrollo2 extends FormatoLog {

    // hora [hilo] NIVEL Clase.metodo(linea) - mensaje
    @Override
    public String format() {
        StringBuilder s = new StringBuilder();
        s.append(getTimeFormat());
        s.append(" [");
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
        // A record without an exception still needs the trailing newline; the stack trace text
        // supplies its own line breaks.
        if (getThrown() != null) {
            s.append(getThrown());
        } else {
            s.append('\n');
        }
        return s.toString();
    }
}
