package dalvivik.ifgames.mensajes;

import dalvivik.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Esta clase encapsula cualquier clase serializable
 * y permite su serialización/deserialización directa en bytes.
 * Al no incluir ningún atributo de clase no serializable,
 * le es de mucha utilidad como encapsuladora de Objetos que
 * no se sabe cuáles son. Al leerla solo admite las clases de los mensajes
 * y los tipos de java que llevan sus campos.
 *
 */
public class CapsulaMensaje implements Serializable {
	public byte[] bytesMensaje = null;

	static Log log = Log.getLog(CapsulaMensaje.class);

	private static final ObjectInputFilter FILTRO = ObjectInputFilter.Config.createFilter("dalvivik.ifgames.mensajes.**;"
			+ "dalvivik.ifgames.juegos.domino.mensajes.*;dalvivik.ifgames.juegos.domino.comun.*;"
			+ "dalvivik.ifgames.juegos.pocha.mensajes.**;dalvivik.ifgames.juegos.pocha.comun.*;dalvivik.ifgames.comun.Par;"
			+ "java.lang.Object;java.lang.String;java.lang.Integer;java.lang.Number;java.lang.Enum;"
			+ "java.util.ArrayList;java.util.ArrayDeque;java.util.HashMap;java.util.Map$Entry;!*");

	public CapsulaMensaje(Object obj) {
		this.bytesMensaje = serializa(obj);
	}

	public Object getObject() {
		return createObject(this.bytesMensaje);
	}


	private static byte[] serializa(Object obj) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			return baos.toByteArray();
		} catch (Exception ex) {
			log.error(ex);
		}
		return null;
	}

	private static Object createObject(byte[] bytesObj)  {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(bytesObj);
			ObjectInputStream ois = new ObjectInputStream(bais);
			ois.setObjectInputFilter(FILTRO);
			return ois.readObject();
		} catch (Exception ex) {
			log.error(ex);
		}
		return null;
	}
}
