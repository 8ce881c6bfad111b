package dalvivik.ifgames.juegos.pocha.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor indicando el número de bazas que pide en la ronda actual.
 *
 */
public class NumeroBazas implements Serializable {
	public int bazas = 0;
	public String jugador = null;

	private NumeroBazas() {
		// Al ser privado no se puede instanciar por defecto
	}

	public NumeroBazas(String jugador, int numBazas) {
		this.jugador = jugador;
		this.bazas = numBazas;
	}
}
