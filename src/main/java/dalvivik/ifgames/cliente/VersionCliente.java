package dalvivik.ifgames.cliente;

/**
 * Version de la aplicacion cliente.
 */
public class VersionCliente {

    public static final String text= "v3.50";
}
