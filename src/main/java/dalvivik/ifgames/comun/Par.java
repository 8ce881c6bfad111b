package dalvivik.ifgames.comun;

import java.io.Serializable;

/**
 * Pareja de dos elementos, serializable para viajar en los mensajes.
 */
public class Par<A, B> implements Serializable {

	private static final long serialVersionUID = 1L;

	public A element1;
	public B element2;

	public Par(A element1, B element2) {
		this.element1 = element1;
		this.element2 = element2;
	}

	@Override
	public String toString() {
		return "(" + element1 + ", " + element2 + ")";
	}
}
