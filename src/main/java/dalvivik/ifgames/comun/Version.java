/*
 * Lazily reads the version entry from a classpath properties resource, converts it with
 * Base32.convertirFechaAMD using a dd/MM/yyyy pattern, wraps it in FORMATO_VERSION and caches the
 * result.
 */
package dalvivik.ifgames.comun;

import dalvivik.versiones.Base32;

import java.io.InputStream;
import java.util.Properties;

public final class Version {
	private static String FORMATO_VERSION = "(v.%s-\u03b1)";
	private static String version = null;

	public static synchronized String get() {
		if (version == null) {
			try {
				InputStream in = Version.class.getResourceAsStream("/ifgames-version.properties");
				Properties p = new Properties();
				p.load(in);
				in.close();
				version = p.getProperty("version");
				version = Base32.convertirFechaAMD(version, "dd/MM/yyyy");
				version = String.format(FORMATO_VERSION, version);
			} catch (Exception ex) {
				// Any failure, including a missing resource, caches "ERR", so later calls do not
				// retry.
				version = "ERR";
			}
		}
		return version;
	}

}
