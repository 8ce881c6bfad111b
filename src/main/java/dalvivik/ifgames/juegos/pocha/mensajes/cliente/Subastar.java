package dalvivik.ifgames.juegos.pocha.mensajes.cliente;

import java.io.Serializable;

public class Subastar implements Serializable {
	public int bazas = 0;
	public String jugador = null;
	
	private Subastar() {
		// Al ser privado no se puede instanciar por defecto
	}
	public Subastar(String jugador, int bazas) {

		this.jugador = jugador;
		this.bazas = bazas;
	}
}
