package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor indicando el texto de un
 * mensaje que debe reenviarse al resto de clientes.
 *
 */
public class MensajeTexto implements Serializable {
	public String autor = null;
	public String texto = null;
	
	private MensajeTexto() {
		// Al ser privado no se puede instanciar por defecto
	}
	public MensajeTexto(String jugador, String mensaje) {
		this.autor = jugador;
		this.texto = mensaje;
	}
}
