package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor para indicar
 * que el cliente desea sentarse en una mesa.
 *
 */
public class EntrarMesa implements Serializable {
	public int mesa;

	public EntrarMesa(int m) {
		this.mesa = m;
	}
}
