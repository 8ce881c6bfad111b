package dalvivik.ifgames.juegos.pocha.mensajes.cliente;

import java.io.Serializable;

/**
 * Mensaje de un cliente al servidor indicando qué pinta elige 
 * para la mano en una ronda con muestra.
 *
 */
public class ElegirMuestraManoPinta implements Serializable {
	public int palo;
	public String jugador = null;
	
	private ElegirMuestraManoPinta() {
		// Al ser privado no se puede instanciar por defecto
	}
	public ElegirMuestraManoPinta(String jugador, int palo) {
		
		this.jugador = jugador;
		this.palo = palo;
	}
}
