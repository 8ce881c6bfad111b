package dalvivik.util.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Fichero de log sencillo (el de cada partida): una línea por escritura, sin niveles ni formato.
 */
public class SimpleLog {

    private final PrintWriter out;

    public SimpleLog(String fichero) {
        File f = new File(fichero);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try {
            out = new PrintWriter(new FileWriter(f, true), true);
        } catch (IOException ex) {
            throw new IllegalStateException("No se puede abrir el log " + fichero, ex);
        }
    }

    /**
     * Escribe las partes separadas por un espacio, en una línea.
     */
    public void write(Object... partes) {
        StringBuilder s = new StringBuilder();
        for (Object o : partes) {
            if (s.length() > 0) {
                s.append(' ');
            }
            s.append(o);
        }
        out.println(s);
    }

    public void writef(String formato, Object... partes) {
        out.println(String.format(formato, partes));
    }

    public void close() {
        out.close();
    }
}
