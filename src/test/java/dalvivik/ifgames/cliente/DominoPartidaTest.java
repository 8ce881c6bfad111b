package dalvivik.ifgames.cliente;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalvivik.ifgames.cliente.gui.CtesGui;
import dalvivik.ifgames.cliente.gui.LoginWindow;
import dalvivik.ifgames.cliente.gui.MainWindow;
import dalvivik.ifgames.cliente.gui.chat.AlmacenEmojis;
import dalvivik.ifgames.comun.ModoJuego;
import dalvivik.ifgames.juegos.domino.cliente.DominoCliente;
import stubs.servidor.ServidorJuegos;

/**
 * Una partida de dominó entera del cliente (en juego automático) contra los tres jugadores de la
 * mesa 1 del servidor sustituto.
 */
class DominoPartidaTest {

	static ServidorJuegos servidor;

	@BeforeAll
	static void arrancar() throws Exception {
		// lo que IniciarCliente carga al arrancar
		AlmacenEmojis.cargarEmojis();
		new CtesGui();
		System.setProperty("stubs.pausaMs", "0");
		// la primera ronda ganada acaba la partida
		System.setProperty("stubs.puntosDomino", "1");
		servidor = new ServidorJuegos(0);
		new Thread(servidor::escuchar).start();
	}

	@AfterAll
	static void parar() throws Exception {
		servidor.cerrar();
	}

	@Test
	void partidaCompletaHastaLosGanadores() throws Exception {
		ModoJuego.AUTO_JUEGO = true;
		ConfiguracionConexion cfg = new ConfiguracionConexion();
		cfg.setServidor("localhost");
		cfg.setPuerto(servidor.getPuerto());
		cfg.setUsuario("ana");
		cfg.setContrasenia("x");
		LoginWindow.getInstace().conectar(cfg, false);
		MainWindow.getInstance().entrarMesa(1);

		long limite = System.currentTimeMillis() + 120_000;
		while (System.currentTimeMillis() < limite
				&& !(Conexion.current().juego != null && Conexion.current().juego.isPartidaFinalizada())) {
			Thread.sleep(200);
		}
		AJuego juego = Conexion.current().juego;
		assertTrue(juego instanceof DominoCliente);
		assertTrue(juego.isPartidaFinalizada(), "la partida no ha acabado");
		assertTrue(!juego.isPartidaCancelada());
	}
}
