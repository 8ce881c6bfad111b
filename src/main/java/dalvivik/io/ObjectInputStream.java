package dalvivik.io;

import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * Recibe el nombre de la clase y su contenido json desde un DataInputStream.
 *
 */
public class ObjectInputStream extends DataInputStream {

	/***
	 * Constructor, crea un ObjectInputStream que coge bytes de de in.
	 * 
	 * @param in
	 *            - Objeto de tipo InputStream desde el se leen los datos.
	 */
	public ObjectInputStream(InputStream in) {
		super(in);
	}

	/***
	 * Lee un objeto serializado con Gson Desde el DataInputStream
	 * 
	 * @return Un objeto del tipo que se haya recibido
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public Object readObject() throws IOException, ClassNotFoundException {
		// Lee el tamano del nombre de la clase
		int tamNombreClase = super.readInt();
		// Lee el nombre de la clase
		String nombreClase = readString(tamNombreClase);
		// Lee el tamano del contenido json
		int tamJson = super.readInt();
		// Lee el json de la clase
		String json = readString(tamJson);
		
		// Retorna el objeto creado desde ese json
		return new GsonBuilder().create().fromJson(json, claseMensaje(nombreClase));
	}

	/**
	 * Carga la clase del mensaje sin inicializarla; solo se admiten clases Serializable.
	 */
	private static Class<?> claseMensaje(String nombreClase) throws ClassNotFoundException {
		Class<?> clase = Class.forName(nombreClase, false, ObjectInputStream.class.getClassLoader());
		if (!Serializable.class.isAssignableFrom(clase))
			throw new ClassNotFoundException(nombreClase);
		return clase;
	}

	
	
	private String readString(int tam) throws IOException {
		if (tam < 0)
			throw new StreamCorruptedException("tam: " + tam);
		
		byte[] buffer = new byte[Math.min(tam, 8192)];
		ByteArrayOutputStream datos = new ByteArrayOutputStream(buffer.length);
		
		int total = 0;
	
		while (total < tam) {
			int leidos = super.read(buffer, 0, Math.min(buffer.length, tam - total));
			// el stream se ha cerrado antes de recibir todos los bytes
			if (leidos < 0)
				throw new EOFException();
			datos.write(buffer, 0, leidos);
			total += leidos;
		}
		
		return new String(datos.toByteArray(), ObjectOutputStream.ENCODING);
	}
}
