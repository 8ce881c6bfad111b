package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;

/**
 * Informa de que el jugador se ha desconectado del servidor
 */
public class Desconexion implements Serializable {
	
	public String jugador;
	public boolean opcionReconectar;
	
	@SuppressWarnings("unused")
	private Desconexion() {	}
	
	/***** Constructor *****/
	
	public Desconexion(String jugador, boolean opcionReconectar ) {
		this.jugador = jugador;
		this.opcionReconectar = opcionReconectar;
	}	
}
