/*
 * Reads the version property from the bundled ifgames-version.properties and converts its
 * dd/MM/yyyy date with Base32, where "ERR" marks a failed conversion. Then checks that
 * Version.get() returns "(v.<date>-α)".
 */
package dalvivik.ifgames.comun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import dalvivik.versiones.Base32;

class VersionTest {

	@Test
	void daLaFechaDelFicheroDeVersionEnBase32() throws Exception {
		Properties p = new Properties();
		try (InputStream in = Version.class.getResourceAsStream("/ifgames-version.properties")) {
			p.load(in);
		}
		String fecha = Base32.convertirFechaAMD(p.getProperty("version"), "dd/MM/yyyy");
		assertNotEquals("ERR", fecha);
		assertEquals("(v." + fecha + "-\u03b1)", Version.get());
	}
}
