/*
 * Tests the Log wrapper over java.util.logging in two ways. One test captures System.err while
 * Log.init loads the client logging configuration, then checks the format of the lines written and
 * which levels appear. The other starts eight threads at once, each asking for 2000 names, to show
 * that getLog hands every caller the same instance for each name.
 */
package dalvivik.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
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
		// System.err is replaced before init so that a console handler created from the
		// configuration writes into err; finally puts the original back.
		System.setErr(new PrintStream(err, true));
		try {
			Log.init(CtesConfig.FICHERO_CONFIG_LOG);
			Log log = Log.getLog(LogTest.class);
			log.info("mesas", 3);
			// trace must fall below the configured level, which the assertFalse below confirms.
			log.trace("no se ve");
			log.errorE(new IllegalStateException("fallo"), "al conectar");
			// The root logger's handlers are flushed so that all output is in err before
			// System.err is restored.
			for (Handler h : Logger.getLogger("").getHandlers()) {
				h.flush();
			}
		} finally {
			System.setErr(antes);
		}
		String salida = err.toString();
		// The expected line is a bracketed date and time, a bracketed field, the level padded to
		// five characters, Class.method(line), and then the arguments joined by spaces with a
		// trailing space.
		assertTrue(salida.matches("(?s)\\[\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] \\[[^]]+\\] INFO  "
				+ "LogTest\\.initCargaLaConfiguracionYElFormatoEscribeLaLinea\\(\\d+\\) - mesas 3 \n.*"), salida);
		assertFalse(salida.contains("no se ve"));
		assertTrue(salida.contains("ERROR"));
		// The exception's stack trace starts on the line after the message.
		assertTrue(salida.contains("al conectar \njava.lang.IllegalStateException: fallo\n\tat dalvivik.util.LogTest"), salida);
	}

	@Test
	void variosHilosPidenElMismoLogYTodosRecibenElMismo() throws Exception {
		int hilos = 8, nombres = 2000;
		Log[][] pedidos = new Log[hilos][nombres];
		// All threads wait on one latch and are released together, so the getLog calls overlap and
		// concurrent creation of the same name is exercised.
		CountDownLatch salida = new CountDownLatch(1);
		Thread[] t = new Thread[hilos];
		for (int h = 0; h < hilos; h++) {
			Log[] mios = pedidos[h];
			t[h] = new Thread(() -> {
				try {
					salida.await();
				} catch (InterruptedException e) {
					return;
				}
				for (int n = 0; n < nombres; n++) {
					mios[n] = Log.getLog("LogTest.hilos." + n);
				}
			});
			t[h].start();
		}
		salida.countDown();
		for (Thread x : t) {
			x.join();
		}
		// For each name, every thread must have received the very same object, compared by
		// identity.
		for (int n = 0; n < nombres; n++) {
			for (int h = 1; h < hilos; h++) {
				assertSame(pedidos[0][n], pedidos[h][n], "LogTest.hilos." + n);
			}
		}
	}
}
