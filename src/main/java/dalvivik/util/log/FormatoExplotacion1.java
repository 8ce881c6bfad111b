/*
 * Formats a record as the bracketed date-time and thread, a dash and the message, plus any stack
 * trace. It never asks for the level, class, method or line, so no stack walk runs.
 */
package dalvivik.util.log;

public class FormatoExplotacion1 extends FormatoLog {

    // [14-04-13 14:25:24] [nb-httpt-worker-5] - Respuesta no recibi
    @Override
    public String format() {
        StringBuilder s = new StringBuilder();
        s.append('[');
        s.append(getDateTimeFormat());
        s.append("] [");
        s.append(getThreadName());
        s.append("] - ");
        s.append(getFullMessage());
        if (getThrown() != null) {
            s.append(getThrown());
        } else {
            s.append('\n');
        }
        return s.toString();
    }
}
