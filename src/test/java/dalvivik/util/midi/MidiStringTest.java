package dalvivik.util.midi;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class MidiStringTest {

	@Test
	void tocaConUnBancoDeSonidosDistintoDeCero() {
		// Banco 200 = 1 * 128 + 72: selección de banco con los controladores 0 y 32
		assertDoesNotThrow(() -> new MidiString("D2 R2 M4", 120, 200, 0, 0).play());
	}
}
