package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;

/***
 * Se envia desde el servidor un mensaje con la respuesta
 */
public class RespuestaLogin implements Serializable {

	public boolean aceptado;
	public boolean recuperarPartida = false;
	public String razon; 
	
	// Constructor
	public RespuestaLogin() { aceptado = true; }	
	public RespuestaLogin(String _razon) {
		aceptado = false;
		razon = _razon;
	}	
}
