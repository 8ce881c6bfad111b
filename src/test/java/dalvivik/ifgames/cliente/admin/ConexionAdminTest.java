/*
 * Logs in to a test server over a raw object socket and hands the open streams to ConexionAdmin.
 * It sends three orders and waits until the window has printed eight lines: six tables, one player
 * name and the reply to the exit order.
 */
package dalvivik.ifgames.cliente.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.servidor.RespuestaLogin;
import stubs.servidor.ServidorJuegos;

/**
 * Las órdenes de administración van al servidor sustituto por ConexionAdmin y sus respuestas
 * (texto o lista) se escriben en la ventana.
 */
class ConexionAdminTest {

	static class VentanaPrueba extends AdminWindow {
		final List<String> lineas = new CopyOnWriteArrayList<>();

		@Override
		public void print(String str) {
			// Field initialisers run only after the AdminWindow constructor returns, so a print
			// call made during that constructor would find lineas null. This check drops such
			// calls.
			if (lineas != null) {
				lineas.add(str);
			}
		}
	}

	@Test
	void ordenesYRespuestas() throws Exception {
		ServidorJuegos servidor = new ServidorJuegos(0);
		new Thread(servidor::escuchar).start();
		try {
			Socket socket = new Socket("localhost", servidor.getPuerto());
			// The output stream is built before the input stream because the ObjectInputStream
			// constructor blocks until it reads the header that the other side's
			// ObjectOutputStream writes.
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			Login l = new Login();
			l.nombre = "adm";
			out.writeObject(l);
			out.flush();
			assertTrue(((RespuestaLogin) in.readObject()).aceptado);
			VentanaPrueba v = new VentanaPrueba();
			ConexionAdmin c = ConexionAdmin.createInstance(socket, in, out, v);

			c.send("mesas");
			c.send("jugadores");
			c.send("salir");
			long limite = System.currentTimeMillis() + 5000;
			// Polls every 50 ms for up to 5 s. The equality check after the loop fails if not all
			// the lines arrived.
			while (v.lineas.size() < 8 && System.currentTimeMillis() < limite) {
				Thread.sleep(50);
			}
			assertEquals(List.of("Mesa 1 DOMINO [Rosa1, Pepe1, Lola1]", "Mesa 2 DOMINO [Rosa2, Pepe2]",
					"Mesa 3 POCHA [Rosa3, Pepe3, Lola3]", "Mesa 4 POCHA [Rosa4, Pepe4]", "Mesa 5 DOMINO []",
					"Mesa 6 POCHA []", "adm", "Bye!"), v.lineas);
			v.dispose();
			c.close();
		} finally {
			servidor.cerrar();
		}
	}
}
