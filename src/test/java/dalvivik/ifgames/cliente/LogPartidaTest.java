/*
 * Runs one game's log from prePartida to postPartida. It then checks the file left in the working
 * directory, whose name ends in the player name in parentheses plus ".log". The file must hold the
 * start marker, the two written lines and the end marker, in that order.
 */
package dalvivik.ifgames.cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.cliente.gui.JuegoWindow;

class LogPartidaTest {

	static class JuegoPrueba extends AJuego {
		@Override public void liberarRecursos() { }
		@Override public void onReconectar(Object estadoPartida) { }
		@Override public void onObjetoRecibido(Object objeto) { }
		@Override public JuegoWindow getWindow() { return null; }
	}

	@Test
	void laPartidaDejaSuLog() throws Exception {
		JuegoPrueba j = new JuegoPrueba();
		j.setNombreJuego("PRUEBA");
		// The time suffix makes the player name, and so the file name, unique to this run.
		j.setNombreJugador("ana" + System.nanoTime());
		j.prePartida();
		j.logPartida("baza", 2, "para", "ana");
		j.logPartidaF("%s pide %d", "luis", 3);
		j.postPartida();

		File[] ficheros = new File(".").listFiles((d, n) -> n.endsWith("(" + j.getNombreJugador() + ").log"));
		assertEquals(1, ficheros.length);
		List<String> lineas = Files.readAllLines(ficheros[0].toPath());
		assertEquals(List.of("----- INICIO PARTIDA -----", "baza 2 para ana", "luis pide 3", "----- FIN PARTIDA -----"), lineas);
		// Removes the file so logs do not pile up in the working directory.
		ficheros[0].delete();
	}
}
