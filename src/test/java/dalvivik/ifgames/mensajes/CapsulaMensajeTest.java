/*
 * Checks CapsulaMensaje, which stores an object and gives it back through getObject. A capsule
 * must survive Java serialization with its content intact, and a non-serializable object must
 * leave it empty. Reading back must accept the domino game state with its nested types but yield
 * null for a Date.
 */
package dalvivik.ifgames.mensajes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.juegos.domino.comun.Culebra;
import dalvivik.ifgames.juegos.domino.comun.Equipo;
import dalvivik.ifgames.juegos.domino.comun.Ficha;
import dalvivik.ifgames.juegos.domino.comun.Lado;
import dalvivik.ifgames.juegos.domino.mensajes.EstadoPartida;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;

class CapsulaMensajeTest {

	@Test
	void laCapsulaViajaSerializadaYDevuelveElObjetoQueGuarda() throws Exception {
		// The capsule goes through byte streams, so the round trip is tested on serialized bytes
		// rather than on the object in memory.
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
		// Object is not Serializable, so nothing is stored and getObject returns null instead of
		// throwing.
		CapsulaMensaje c = new CapsulaMensaje(new Object());
		assertNull(c.bytesMensaje);
		assertNull(c.getObject());
	}

	@Test
	void soloSeLeenLasClasesDeLosMensajes() {
		EstadoPartida e = new EstadoPartida();
		e.culebra = new Culebra();
		e.culebra.anadirFicha(new Ficha(6, 6), Lado.DERECHO);
		e.mapJugadorNumfichas.put("Ana", 7);
		e.fichasJugador = new ArrayList<>(List.of(new Ficha(3, 6)));
		e.equipos = new Equipo[] { new Equipo("Ana", "Luis") };
		// The state is filled with a chain, a map, a list of tiles and an array of teams, so each
		// of these nested types must be accepted on reading.
		EstadoPartida leido = (EstadoPartida) new CapsulaMensaje(e).getObject();
		assertEquals(new Ficha(6, 6), leido.culebra.getFichaInicial());
		assertEquals(7, leido.mapJugadorNumfichas.get("Ana"));
		assertEquals(List.of(new Ficha(3, 6)), leido.fichasJugador);
		assertEquals("Luis", leido.equipos[0].getJugadores()[1]);
		// Date is serializable but is not one of the message classes, so reading it back yields
		// null.
		assertNull(new CapsulaMensaje(new Date(0)).getObject());
	}
}
