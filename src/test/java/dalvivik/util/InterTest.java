/*
 * Checks Inter against the dalvivik/util/textos bundle: English gives the translated text, a key
 * with no entry comes back unchanged, and Spanish gives the key's own text.
 */
package dalvivik.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class InterTest {

	@Test
	void traduceConElBundleDelIdiomaYDevuelveLaClaveQueFalta() {
		Locale antes = Locale.getDefault();
		try {
			Inter.setResourceBundleFile("dalvivik/util/textos");
			Inter.setLocale("en");
			assertEquals("Tables", Inter.get("Mesas"));
			assertEquals("Sin traducir", Inter.get("Sin traducir"));
			Inter.setLocale("es");
			assertEquals("Mesas", Inter.get("Mesas"));
		} finally {
			// Puts the JVM default locale back so that later tests do not run under the one chosen
			// here.
			Locale.setDefault(antes);
		}
	}
}
