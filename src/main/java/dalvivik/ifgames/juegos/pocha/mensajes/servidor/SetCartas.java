/*
 * Server message that carries cards as a single string, fixed at construction and read back
 * through getCartas.
 */
package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import java.io.Serializable;

public class SetCartas implements Serializable {
	private String cartas = null;
	
	public SetCartas(String cartas) {
		this.cartas = cartas;
	}
	
	public String getCartas() {
		return this.cartas;
	}
	
}
