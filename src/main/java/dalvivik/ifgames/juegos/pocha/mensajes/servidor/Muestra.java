package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import dalvivik.ifgames.juegos.pocha.comun.Carta;

import java.io.Serializable;

public class Muestra implements Serializable {
	public Carta carta = null;
	
	private Muestra() {
		// Al ser privado no se puede instanciar por defecto
	}
	
	public Muestra(Carta carta) {
		this.carta = carta;
	}
	
	public Muestra(int palo) {
		this.carta = new Carta(palo);
	}

}
