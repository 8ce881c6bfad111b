package dalvivik.ifgames.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor para indicar
 * que el jugador desea salir de una mesa.
 *
 */
public class SalirMesa implements Serializable {
	public String jugador;
	
	public SalirMesa() {
	}
	
	public SalirMesa(String jugador) {
		this.jugador = jugador;
	}

}
