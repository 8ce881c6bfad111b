package dalvivik.ifgames.cliente.fantasmas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ConnectException;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.List;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.mensajes.cliente.GetJugadores;
import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.servidor.ListaJugadores;
import stubs.servidor.ServidorJuegos;

/**
 * Los fantasmas que ServidorFantasmas añade y quita aparecen y desaparecen de la lista de jugadores
 * del servidor sustituto. Las órdenes solo llegan desde este equipo, y una conexión que se cierra
 * sin orden no para el servidor de fantasmas.
 */
class ServidorFantasmasTest {

	@Test
	void anadirYQuitarFantasmas() throws Exception {
		ServidorJuegos servidor = new ServidorJuegos(0);
		new Thread(servidor::escuchar).start();
		Thread fantasmas = new Thread(() -> ServidorFantasmas.main("-start", "localhost",
				String.valueOf(servidor.getPuerto()), "3.0"));
		fantasmas.setDaemon(true);
		fantasmas.start();
		Thread.sleep(500);
		try {
			NetworkInterface.networkInterfaces().flatMap(NetworkInterface::inetAddresses)
					.filter(a -> !a.isLoopbackAddress() && !a.isLinkLocalAddress())
					.forEach(a -> assertThrows(ConnectException.class, () -> new Socket(a, ServidorFantasmas.PUERTO).close()));
			new Socket("localhost", ServidorFantasmas.PUERTO).close();
			ServidorFantasmas.main("-add", "g1", "g2");
			assertEquals(List.of("g1", "g2"), jugadoresSin("espia", servidor, 2));
			ServidorFantasmas.main("-del", "g1");
			assertEquals(List.of("g2"), jugadoresSin("espia", servidor, 1));
		} finally {
			ServidorFantasmas.main("-del", "g2");
			servidor.cerrar();
		}
	}

	/** La lista de jugadores conectados (sin el que pregunta) cuando tiene n nombres. */
	private static List<String> jugadoresSin(String yo, ServidorJuegos servidor, int n) throws Exception {
		long limite = System.currentTimeMillis() + 5000;
		List<String> l;
		do {
			Thread.sleep(200);
			try (Socket s = new Socket("localhost", servidor.getPuerto())) {
				ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
				ObjectInputStream in = new ObjectInputStream(s.getInputStream());
				Login login = new Login();
				login.nombre = yo;
				out.writeObject(login);
				out.writeObject(new GetJugadores());
				out.flush();
				in.readObject();
				l = ((ListaJugadores) in.readObject()).jugadores;
				l.remove(yo);
			}
		} while (l.size() != n && System.currentTimeMillis() < limite);
		assertTrue(l.size() == n, l.toString());
		return l;
	}
}
