package dalvivik.ifgames.mensajes.servidor;

import java.io.Serializable;
import java.util.List;

/**
 * Lista de todas las mesas del servidor, tanto jugadas, libres y terminadas.
 */
public class ListaMesas implements Serializable {

	public List<DatosMesa> mesas;
}
