/*
 * Drives the client against a test server started once for the class. Logging in fills
 * MainWindow's table and player list. A second socket's login and exit update that list on the
 * Swing event thread. Double clicks sit down and stand up, and cutting the connections shows a
 * notice and brings back the login window. Other tests load a large resource and a UTF-8 file, and
 * check the notices for a missing name and for an unreachable server.
 */
package dalvivik.ifgames.cliente.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalvivik.ifgames.cliente.ConfiguracionConexion;
import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.cliente.SalirAplicacion;
import stubs.servidor.ServidorJuegos;

/**
 * Entrar, ver las mesas y los jugadores al día, sentarse y perder el servidor, por LoginWindow,
 * Conexion y los modelos de MainWindow, contra el servidor sustituto; y cargar los recursos
 * (Recursos, RecursosWeb).
 */
class SalaTest {

	static ServidorJuegos servidor;

	@BeforeAll
	static void arrancar() throws Exception {
		// Port 0 lets the system choose a free port, which the tests read back through getPuerto.
		servidor = new ServidorJuegos(0);
		new Thread(servidor::escuchar).start();
	}

	@AfterAll
	static void parar() throws Exception {
		servidor.cerrar();
	}

	static ConfiguracionConexion cfg(String usuario, int puerto) {
		ConfiguracionConexion c = new ConfiguracionConexion();
		c.setServidor("localhost");
		c.setPuerto(puerto);
		c.setUsuario(usuario);
		c.setContrasenia("x");
		return c;
	}

	/**
	 * Polls every 100 ms for up to 10 s, then asserts the condition once more, so a timeout fails
	 * the test.
	 */
	static void esperar(Callable<Boolean> condicion) throws Exception {
		long limite = System.currentTimeMillis() + 10_000;
		while (!condicion.call() && System.currentTimeMillis() < limite) {
			Thread.sleep(100);
		}
		assertTrue(condicion.call());
	}

	static List<String> jugadores(MainWindow mw) {
		List<String> l = new ArrayList<>();
		// Reads MainWindow's list model directly and turns each element into text.
		for (int i = 0; i < mw.lista.getModel().getSize(); i++) {
			l.add(String.valueOf(mw.lista.getModel().getElementAt(i)));
		}
		return l;
	}

	@Test
	void entrarVerLasListasAlDiaSentarseYPerderElServidor() throws Exception {
		LoginWindow.getInstace().conectar(cfg("Pepe", servidor.getPuerto()), false);
		MainWindow mw = MainWindow.getInstance();
		List<Boolean> enElHiloDeEventos = new CopyOnWriteArrayList<>();
		mw.lista.addPropertyChangeListener("model", e -> enElHiloDeEventos.add(SwingUtilities.isEventDispatchThread()));
		// Six rows plus only this user in the list mean both initial lists have arrived.
		esperar(() -> mw.tablaModel.getRowCount() == 6 && jugadores(mw).equals(List.of("Pepe")));
		assertEquals("DOMINO", mw.tablaModel.getValueAt(0, 1));
		assertEquals("Rosa1, Pepe1, Lola1", mw.tablaModel.getValueAt(0, 2));

		// otro jugador entra y sale: la lista se actualiza sola
		Socket s = new Socket("localhost", servidor.getPuerto());
		// Output comes before input because the ObjectInputStream constructor waits for the peer's
		// stream header.
		ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
		ObjectInputStream in = new ObjectInputStream(s.getInputStream());
		Login l = new Login();
		l.nombre = "pablo";
		out.writeObject(l);
		out.flush();
		// Reads the login reply so the server has answered the login before the wait starts.
		in.readObject();
		esperar(() -> jugadores(mw).contains("pablo"));
		out.writeObject(new SalirAplicacion());
		out.flush();
		esperar(() -> !jugadores(mw).contains("pablo"));
		// la lista se cambia en el hilo de eventos de Swing
		assertFalse(enElHiloDeEventos.isEmpty());
		assertFalse(enElHiloDeEventos.contains(false));

		// doble clic en la mesa 2 ("Rosa2, Pepe2"): se sienta; otro doble clic: se levanta
		dobleClic(mw, 1);
		// Row index 1 is the second table.
		esperar(() -> mw.tablaModel.getDatosMesa(1).nombresJugadores.contains("Pepe"));
		dobleClic(mw, 1);
		esperar(() -> mw.tablaModel.getDatosMesa(1).nombresJugadores.equals(List.of("Rosa2", "Pepe2")));
		s.close();

		// el servidor se para tras haberse sentado: aviso y vuelta a la entrada
		assertEquals("Has perdido la conexión con el servidor", aviso(servidor::cortarConexiones));
		esperar(() -> LoginWindow.getInstace().isVisible());
	}

	private static void dobleClic(MainWindow mw, int fila) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// The double click is sent on the event thread, with click count 2 at point (5, 5) of
			// the table.
			mw.tabla.setRowSelectionInterval(fila, fila);
			mw.mouseClicked(new MouseEvent(mw.tabla, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		});
	}

	@Test
	void cargaRecursosDeMasDeDosMillonesDeBytesYTextoUtf8PartidoEntreTrozos() throws Exception {
		// The directory the test classes load from, so files written here resolve as classpath
		// resources such as "/recurso_grande.bin".
		Path dir = Path.of(SalaTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path grande = dir.resolve("recurso_grande.bin");
		Path texto = dir.resolve("texto_utf8.txt");
		byte[] bytes = new byte[2_000_001];
		// Only the last byte is nonzero, so a copy cut short at two million bytes would differ
		// from the original.
		bytes[2_000_000] = 7;
		// la "ñ" ocupa los bytes 2047 y 2048, a caballo entre dos trozos de 2048
		String s = "a".repeat(2047) + "ñ dominó";
		try {
			Files.write(grande, bytes);
			Files.writeString(texto, s, StandardCharsets.UTF_8);
			// The preemptive timeout stops the load after 10 s, so a load that never ends cannot
			// hang the run.
			assertArrayEquals(bytes, assertTimeoutPreemptively(Duration.ofSeconds(10),
					() -> Recursos.loadArryBytes("/recurso_grande.bin")));
			assertEquals(s, RecursosWeb.cargarFicheroTextoHttp(texto.toUri().toString(), null));
		} finally {
			Files.deleteIfExists(grande);
			Files.deleteIfExists(texto);
		}
	}

	@Test
	void sinNombreSeMuestraLaRazonYSinServidorQueNoEstaDisponible() throws Exception {
		assertEquals(conectar(cfg("", servidor.getPuerto())), "Falta el nombre de usuario.");
		int puertoCerrado;
		// Opening a server socket on port 0 and closing it yields a port that has nothing
		// listening afterwards.
		try (java.net.ServerSocket libre = new java.net.ServerSocket(0)) {
			puertoCerrado = libre.getLocalPort();
		}
		assertEquals(conectar(cfg("marta", puertoCerrado)), "El servidor no está disponible");
	}

	private static Object conectar(ConfiguracionConexion c) throws Exception {
		return aviso(() -> LoginWindow.getInstace().conectar(c, false));
	}

	/** Hace la acción en otro hilo y devuelve el mensaje del aviso que se muestra. */
	private static Object aviso(Runnable accion) throws Exception {
		// The action runs on its own thread, so the test thread stays free to find and close the
		// dialog while the action waits on it.
		Thread t = new Thread(accion);
		t.start();
		long limite = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < limite) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// Takes the first component of the dialog's content pane as the JOptionPane
					// whose message is returned.
					JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					Object mensaje = op.getMessage();
					// Closing the dialog lets the action finish, and join waits up to 5 s for it.
					w.dispose();
					t.join(5000);
					return mensaje;
				}
			}
			Thread.sleep(100);
		}
		// Returns null when no dialog shows within 10 s.
		return null;
	}
}
