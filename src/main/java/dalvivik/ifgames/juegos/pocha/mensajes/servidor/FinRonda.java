package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Mensaje del servidor a los clientes con información sobre
 * los puntos obtenidos por cada jugador en la ronda.
 *
 */
public class FinRonda implements Serializable {

	public HashMap<String, Integer> bazasPedidas = null;
	public HashMap<String, Integer> bazasHechas = null;
	public HashMap<String, Integer> puntos = null;
	
	@Override
	public String toString() {
		
		StringBuffer sb = new StringBuffer("FinRonda::");
		if (this.bazasPedidas != null) {
			sb.append("\n\tpedidas: ");
			sb.append(this.bazasPedidas);
		}
		if (this.bazasHechas != null) {
			sb.append("\n\thechas: ");
			sb.append(this.bazasHechas);
		}
		if (this.puntos != null) {
			sb.append("\n\tpuntos: ");
			sb.append(this.puntos);
		}
		return sb.toString();
	}
}
