package dalvivik.util.log;

import java.util.logging.Level;

/**
 * Esta clase une niveles estándar y niveles simplificados para mejorar la comprensión
 * en diferentes conjunto de logs.
 *
 */
public class Nivel {
// CONSTANTES

    // Niveles DETALLADOS
    public static final Level TRACE = Level.FINER;
    public static final Level DEBUG = Level.FINE;
    // Niveles SIMPLIFICADOS
    public static final Level INFO = Level.CONFIG;
    /**
     * Names shift one step: WARN is the standard INFO, so a logger left at INFO drops Nivel.INFO.
     */
    public static final Level WARN = Level.INFO;
    public static final Level ERROR = Level.WARNING;
    public static final Level FATAL = Level.SEVERE;
}
