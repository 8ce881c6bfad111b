package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import dalvivik.ifgames.comun.Par;
import dalvivik.ifgames.juegos.pocha.comun.Carta;

import java.io.Serializable;
import java.util.List;

/**
 * Mensaje del servidor a los clientes para informar
 * del ganador de la baza y la lista de cartas echadas
 * por cada jugador (si lo hay).
 *
 */
public class FinBaza implements Serializable {
	public String ganador = null;
	public List<Par<String,Carta>> listJugadoresCartas = null;
	
	private FinBaza() {
	}
	public FinBaza(String ganador, List<Par<String,Carta>> lstJugadoresCartas) {
		this.ganador = ganador;
		this.listJugadoresCartas = lstJugadoresCartas;
	}
}
