package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import java.io.Serializable;

/**
 * Mensaje del servidor a un cliente indicándole que debe
 * pedir un número de bazas.
 *
 */
public class TurnoPedirBazas implements Serializable {
	public String jugador = null;
	public int bazasPedidas = 0;
	public int bazasProhibidas = -1;
	
	private TurnoPedirBazas() {
	}
	public TurnoPedirBazas(String jugador, int bazasPedidas, int bazasProhibidas) {
		this.jugador = jugador;
		this.bazasPedidas = bazasPedidas;
		this.bazasProhibidas = bazasProhibidas;
	}
	public TurnoPedirBazas(String jugador) {
		this(jugador,0, -1);
	}
}
