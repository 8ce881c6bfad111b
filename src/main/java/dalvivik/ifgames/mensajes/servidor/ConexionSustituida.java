package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;

/**
 * Un jugador se ha vuelto a conectar estando conectado afecta caso en el que se cierra y abre de nuevo un aplicación cliente 
 */
public class ConexionSustituida implements Serializable {
	
}
