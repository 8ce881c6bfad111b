/*
 * Checks the project's own ObjectOutputStream and ObjectInputStream from dalvivik.io. Objects are
 * written into memory, and leer then reads them back from the same bytes. A class that is unknown
 * or cannot be serialized must be refused with ClassNotFoundException.
 */
package dalvivik.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.mensajes.cliente.MensajeTexto;
import dalvivik.ifgames.mensajes.servidor.DatosMesa;
import dalvivik.ifgames.mensajes.servidor.ListaMesas;

class ObjectStreamTest {

	/**
	 * toByteArray copies only what has been written so far, so leer must be called after the
	 * writes it should see.
	 */
	static ObjectInputStream leer(ByteArrayOutputStream b) {
		return new ObjectInputStream(new ByteArrayInputStream(b.toByteArray()));
	}

	@Test
	void loEscritoSeLeeComoUnObjetoIgualDeLaMismaClase() throws Exception {
		DatosMesa mesa = new DatosMesa();
		mesa.numMesa = 3;
		mesa.juego = "POCHA";
		mesa.numJugadores = 2;
		mesa.nombresJugadores = List.of("Ana", "Íñigo");
		ListaMesas lista = new ListaMesas();
		lista.mesas = List.of(mesa);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(b);
		// Accented letters and a character outside the Basic Multilingual Plane, written as a
		// surrogate pair, check that text keeps every character on the round trip.
		out.writeObject(new MensajeTexto("Íñigo", "¡Dominó! 🀱"));
		out.writeObject(lista);

		ObjectInputStream in = leer(b);
		MensajeTexto m = (MensajeTexto) in.readObject();
		assertEquals("Íñigo", m.autor);
		assertEquals("¡Dominó! 🀱", m.texto);
		ListaMesas l = (ListaMesas) in.readObject();
		// DatosMesa is compared through toString rather than equals.
		assertEquals(mesa.toString(), l.mesas.get(0).toString());
		// Reading -1 here shows that the two objects used up every written byte and nothing was
		// left over.
		assertEquals(-1, in.read());
	}

	@Test
	void rechazaClasesDesconocidasONoSerializables() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		new ObjectOutputStream(b).writeObject(new Object());
		assertThrows(ClassNotFoundException.class, () -> leer(b).readObject());

		// reset empties b, so the bytes read next come only from the new ObjectOutputStream below.
		b.reset();
		ObjectOutputStream out = new ObjectOutputStream(b);
		// Writes the int 11, which is the length of no.existe.X, then that name, then the int 2
		// and the two characters {}. readObject must refuse the class name because no such class
		// exists.
		out.writeInt(11);
		out.writeBytes("no.existe.X");
		out.writeInt(2);
		out.writeBytes("{}");
		assertThrows(ClassNotFoundException.class, () -> leer(b).readObject());
	}
}
