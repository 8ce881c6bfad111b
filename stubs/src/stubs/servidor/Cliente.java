/*
 * SUSTITUTO (stand-in) del servidor de juegos, que no forma parte de este proyecto: la conexión
 * con un cliente (jugador, fantasma o administrador), con streams de objetos de java.io.
 */
package stubs.servidor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

class Cliente extends Thread {

	final Socket socket;
	final ServidorJuegos servidor;
	ObjectOutputStream out;
	String nombre;
	/** Ha pedido mesas o jugadores: recibe las listas cuando cambian. */
	boolean enSala = false;
	/** Se ha despedido (SalirAplicacion) o la ha sustituido otra conexión. */
	boolean cerrada = false;

	Cliente(ServidorJuegos servidor, Socket socket) {
		this.servidor = servidor;
		this.socket = socket;
		setDaemon(true);
	}

	synchronized void enviar(Object msg) {
		try {
			out.writeObject(msg);
			out.flush();
			out.reset();
		} catch (IOException ex) {
			// la lectura de esta conexión verá el cierre
		}
	}

	@Override
	public void run() {
		try {
			out = new ObjectOutputStream(socket.getOutputStream());
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				Object msg = in.readObject();
				try {
					servidor.recibir(this, msg);
				} catch (RuntimeException ex) {
					ex.printStackTrace();
				}
			}
		} catch (IOException | ClassNotFoundException ex) {
			servidor.conexionPerdida(this);
		}
	}

	void cerrar() {
		cerrada = true;
		try {
			socket.close();
		} catch (IOException ex) {
		}
	}
}
