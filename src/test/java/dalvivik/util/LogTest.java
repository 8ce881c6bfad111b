package dalvivik.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.cliente.CtesConfig;
import dalvivik.util.log.Log;

class LogTest {

	@Test
	void initCargaLaConfiguracionYElFormatoEscribeLaLinea() {
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream antes = System.err;
		System.setErr(new PrintStream(err, true));
		try {
			Log.init(CtesConfig.FICHERO_CONFIG_LOG);
			Log log = Log.getLog(LogTest.class);
			log.info("mesas", 3);
			log.trace("no se ve");
			log.errorE(new IllegalStateException("fallo"), "al conectar");
			for (Handler h : Logger.getLogger("").getHandlers()) {
				h.flush();
			}
		} finally {
			System.setErr(antes);
		}
		String salida = err.toString();
		assertTrue(salida.matches("(?s)\\[\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] \\[[^]]+\\] INFO  "
				+ "LogTest\\.initCargaLaConfiguracionYElFormatoEscribeLaLinea\\(\\d+\\) - mesas 3 \n.*"), salida);
		assertFalse(salida.contains("no se ve"));
		assertTrue(salida.contains("ERROR"));
		assertTrue(salida.contains("al conectar \njava.lang.IllegalStateException: fallo\n\tat dalvivik.util.LogTest"), salida);
	}
}
