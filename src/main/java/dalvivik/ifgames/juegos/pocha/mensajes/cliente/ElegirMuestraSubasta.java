package dalvivik.ifgames.juegos.pocha.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor indicando qué pinta quiere mostrar en la ronda actual
 * durante la subasta.
 *
 */
public class ElegirMuestraSubasta implements Serializable {
	public int palo;
	public String jugador = null;
	
	private ElegirMuestraSubasta() {
		// Al ser privado no se puede instanciar por defecto
	}
	public ElegirMuestraSubasta(String jugador, int palo) {
		
		this.jugador = jugador;
		this.palo = palo;
	}

}
