package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;

/**
 * Se envia desde el servidor a los clientes para que se informen de los acontecimientos del servidor, como por ejemplo, de que un usuario se ha conectado o desconectado.
 * 
 */
public class Aviso implements Serializable {

	/** Mensaje a mostrar */
	public String texto = null;
	
	/** El nombre del jugador relacionado con el mensaje */
	public String jugador = null;
}
