package dalvivik.ifgames.cliente;

/**
 * Interfaz para enviar mensajes al servidor.
 */
public interface IEnviar
{
    public void send(Object msg);
}
