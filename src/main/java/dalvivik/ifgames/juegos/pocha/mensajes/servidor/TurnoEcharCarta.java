package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import dalvivik.ifgames.juegos.pocha.comun.Carta;

import java.io.Serializable;
import java.util.List;

/**
 * Mensaje del servidor al cliente a quién se le indica
 * que puede echar carta. También se le indica las cartas
 * que ya están echadas en la mesa y la posible muestra
 * de la ronda.
 *
 */
public class TurnoEcharCarta implements Serializable {
	public String jugador = null;
	public List<Carta> cartasEnMesa = null;
	public Carta muestra = null;
	public int bazasPedidas = 0;
	
	private TurnoEcharCarta() {
	}
	public TurnoEcharCarta(String jugador, List<Carta> cartasEnMesa, Carta muestra) {
		this.jugador = jugador;
		this.cartasEnMesa = cartasEnMesa;
		this.muestra = muestra;
	}
}
