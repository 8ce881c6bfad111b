package dalvivik.io;

import com.google.gson.GsonBuilder;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Escribe en un DataOutputStream el nombre de la clase y el contenido en formato json usando Gson.
 * 
 */
public class ObjectOutputStream extends DataOutputStream {

	public static final String ENCODING = "UTF-8";

	/**
	 * Constructor, crea el ObjectOutputStream que escribe en out.
	 * 
	 * @param out
	 *            - Objeto OutputStream al que se envían datos
	 */
	public ObjectOutputStream(OutputStream out) {
		super(out);
	}

	/***
	 * Escribe un objeto serializado mediante Gson en el DataOutputStream
	 * 
	 * @param o
	 *            - Objeto a escribir (se usa su getClass().getName() para saber
	 *            que es)
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public void writeObject(Object o) throws IOException, ClassNotFoundException {
		String clase = o.getClass().getName();
		
		String json = new GsonBuilder().create().toJson(o);

		super.writeInt(clase.length());
		super.write(clase.getBytes(ENCODING));

		// el tamano enviado es el de los bytes codificados, no el de los caracteres
		byte[] bytesJson = json.getBytes(ENCODING);
		super.writeInt(bytesJson.length);
		super.write(bytesJson);
		super.flush();
	}
}
