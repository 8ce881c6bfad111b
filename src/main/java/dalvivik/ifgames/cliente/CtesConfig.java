package dalvivik.ifgames.cliente;

import dalvivik.util.log.Log;

/**
 * Constantes que afectan a todo el sistema.
 * 
 * Están aqui para tenerlas todas juntas.
 */
public class CtesConfig {

    static Log log= Log.getLog(CtesConfig.class);

    /** Fichero de configuracion de los log's */
    public static final String FICHERO_CONFIG_LOG= "/ifgames-client-log-config.properties";

}
