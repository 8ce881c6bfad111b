package dalvivik.ifgames.mensajes;

import dalvivik.util.log.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Esta clase encapsula cualquier clase serializable
 * y permite su serialización/deserialización directa en bytes.
 * Al no incluir ningún atributo de clase no serializable,
 * le es de mucha utilidad como encapsuladora de Objetos que
 * no se sabe cuáles son.
 *
 */
public class CapsulaMensaje implements Serializable {
	public byte[] bytesMensaje = null;

	static Log log = Log.getLog(CapsulaMensaje.class);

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
			return ois.readObject();
		} catch (Exception ex) {
			log.error(ex);
		}
		return null;
	}
}
