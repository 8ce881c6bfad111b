/*
 * Holds a Sentido together with the flag v1conectado, which the constructor sets from v1pegado.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui.fichas;

public class ClaveFicha {

	public boolean v1conectado;
	public Sentido sentido;

	public ClaveFicha(boolean v1pegado, Sentido sentido) {
		this.v1conectado = v1pegado;
		this.sentido = sentido;
	}

}
