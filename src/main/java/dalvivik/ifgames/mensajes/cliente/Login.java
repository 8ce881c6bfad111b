package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor indicando el nombre del usuario.
 * 
 *
 */
public class Login implements Serializable {
	public String nombre;
	public String contrasenia;
	public String version;
}
