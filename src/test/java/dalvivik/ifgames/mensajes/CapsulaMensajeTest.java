package dalvivik.ifgames.mensajes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.mensajes.cliente.MensajeTexto;

class CapsulaMensajeTest {

	@Test
	void laCapsulaViajaSerializadaYDevuelveElObjetoQueGuarda() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(b)) {
			out.writeObject(new CapsulaMensaje(new MensajeTexto("Ana", "hola")));
		}
		CapsulaMensaje c = (CapsulaMensaje) new ObjectInputStream(new ByteArrayInputStream(b.toByteArray())).readObject();
		MensajeTexto m = (MensajeTexto) c.getObject();
		assertEquals("Ana", m.autor);
		assertEquals("hola", m.texto);
	}

	@Test
	void unObjetoNoSerializableQuedaVacio() {
		CapsulaMensaje c = new CapsulaMensaje(new Object());
		assertNull(c.bytesMensaje);
		assertNull(c.getObject());
	}
}
