package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import java.io.Serializable;
import java.util.List;

/**
 * Mensaje enviado por el servidor a los clientes para indicar
 * que la partida va a empezar.
 * 
 */
public class EmpezarPocha implements Serializable {
	public String nombreJuego;
	public int numRondas;
	public List<String> nombresJugadores;
	public List<String> nombresRondasCortos;
}
