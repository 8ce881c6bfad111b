/*
 * Loads the emoji store and checks that it holds at least 1283 icons, and that the icons fetched
 * by index 1 and by the braced code "{1283}" measure CtesEmojis.SIZE.
 */
package dalvivik.ifgames.cliente.gui.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AlmacenEmojisTest {

	@Test
	void cargaElPaqueteDeEmojis() {
		AlmacenEmojis.cargarEmojis();
		assertTrue(AlmacenEmojis.count() >= 1283);
		assertEquals(CtesEmojis.SIZE, AlmacenEmojis.getIcon(1).getIconWidth());
		assertEquals(CtesEmojis.SIZE, AlmacenEmojis.getIcon("{1283}").getIconHeight());
	}
}
