package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import dalvivik.ifgames.juegos.pocha.comun.Carta;

import java.io.Serializable;
import java.util.List;

/**
 * Mensaje del servidor a los clientes para notificarles una
 * lista de cartas recibidas (reparto de cartas).
 *
 */
public class RepartoCartas implements Serializable {
	public int numRonda;
	public List<Carta> cartas;
	
	private RepartoCartas() {
	}
	public RepartoCartas(int numRonda, List<Carta> cartas) {
		this.numRonda = numRonda;
		this.cartas = cartas;
	}

}
