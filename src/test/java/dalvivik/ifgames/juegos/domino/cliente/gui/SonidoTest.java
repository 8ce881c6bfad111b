/*
 * Loads the domino turn sound and listens for its clip to stop. Then it plays every domino sound,
 * checks that each one's clips are non-null, and waits up to two seconds for the turn clip to
 * finish. Last, it plays every pocha sound.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.junit.jupiter.api.Test;

class SonidoTest {

	@Test
	void losSonidosDelDominoYDeLaPochaSuenan() throws Exception {
		Sonido.TURNO.load();
		Clip clip = Sonido.TURNO.sonidos[0];
		assertNotNull(clip);
		CountDownLatch acabado = new CountDownLatch(1);
		// The listener is registered before any play call, so the STOP event of the turn sound
		// cannot be missed.
		clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) acabado.countDown(); });
		for (Sonido s : Sonido.values()) {
			s.play();
			for (Clip c : s.sonidos) {
				assertNotNull(c);
			}
		}
		assertTrue(acabado.await(2, TimeUnit.SECONDS));
		// La pocha no deja ver sus clips: suenan sin fallar
		for (dalvivik.ifgames.juegos.pocha.cliente.Sonido s : dalvivik.ifgames.juegos.pocha.cliente.Sonido.values()) {
			s.play();
		}
	}
}
