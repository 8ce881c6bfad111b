package dalvivik.ifgames.cliente;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dalvivik.ifgames.cliente.gui.CtesGui;
import dalvivik.ifgames.cliente.gui.LoginWindow;
import dalvivik.ifgames.cliente.gui.MainWindow;
import dalvivik.ifgames.cliente.gui.chat.AlmacenEmojis;
import dalvivik.ifgames.comun.ModoJuego;
import dalvivik.ifgames.juegos.domino.cliente.DominoCliente;
import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;
import dalvivik.ifgames.juegos.pocha.cliente.gui.MuestraPanel;
import dalvivik.ifgames.juegos.pocha.cliente.gui.SubastaPanel;
import stubs.servidor.ServidorJuegos;

/**
 * Partidas enteras del cliente, en juego automático, contra los tres jugadores del servidor
 * sustituto de la mesa 1 (dominó) y de la mesa 3 (pocha).
 */
class PartidaClienteTest {

	static ServidorJuegos servidor;

	@BeforeAll
	static void arrancar() throws Exception {
		// lo que IniciarCliente carga al arrancar
		AlmacenEmojis.cargarEmojis();
		new CtesGui();
		System.setProperty("stubs.pausaMs", "0");
		// la primera ronda ganada acaba la partida de dominó
		System.setProperty("stubs.puntosDomino", "1");
		servidor = new ServidorJuegos(0);
		new Thread(servidor::escuchar).start();
		ModoJuego.AUTO_JUEGO = true;
	}

	@AfterAll
	static void parar() throws Exception {
		servidor.cerrar();
	}

	/** Entra con ese usuario y se sienta en la mesa. */
	private static void sentarse(String usuario, int mesa) {
		ConfiguracionConexion cfg = new ConfiguracionConexion();
		cfg.setServidor("localhost");
		cfg.setPuerto(servidor.getPuerto());
		cfg.setUsuario(usuario);
		cfg.setContrasenia("x");
		LoginWindow.getInstace().conectar(cfg, false);
		MainWindow.getInstance().entrarMesa(mesa);
	}

	private static void comprobarAcabada(AJuego juego, Class<?> clase) {
		assertTrue(clase.isInstance(juego));
		assertTrue(juego.isPartidaFinalizada(), "la partida no ha acabado");
		assertFalse(juego.isPartidaCancelada());
	}

	@Test
	void dominoHastaLosGanadores() throws Exception {
		sentarse("ana", 1);
		long limite = System.currentTimeMillis() + 120_000;
		while (System.currentTimeMillis() < limite
				&& !(Conexion.current().juego != null && Conexion.current().juego.isPartidaFinalizada())) {
			Thread.sleep(200);
		}
		AJuego juego = Conexion.current().juego;
		comprobarAcabada(juego, DominoCliente.class);

		// "Otra partida": la nueva partida ya no está acabada, salir de ella pregunta
		((DominoCliente) juego).otraPartida();
		limite = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < limite && juego.isPartidaFinalizada()) {
			Thread.sleep(100);
		}
		assertFalse(juego.isPartidaFinalizada());
	}

	/** La pocha pide y juega sola; la muestra y la subasta se eligen en sus paneles. */
	@Test
	void pochaHastaLasPosiciones() throws Exception {
		sentarse("eva", 3);
		long limite = System.currentTimeMillis() + 120_000;
		AJuego juego = null;
		while (System.currentTimeMillis() < limite && !(juego != null && juego.isPartidaFinalizada())) {
			Thread.sleep(300);
			juego = Conexion.current().juego;
			if (juego != null && juego.getWindow() != null) {
				// muestra: el primer palo; subasta: la puja más alta
				pulsar(juego.getWindow(), MuestraPanel.class, false);
				pulsar(juego.getWindow(), SubastaPanel.class, true);
			}
		}
		comprobarAcabada(juego, PochaCliente.class);
	}

	/** Pulsa un botón activo del panel de esa clase si está a la vista. */
	private static void pulsar(Container c, Class<?> panel, boolean ultimo) {
		for (Component h : c.getComponents()) {
			if (panel.isInstance(h) && h.isVisible()) {
				List<AbstractButton> botones = new ArrayList<>();
				botones((Container) h, botones);
				if (!botones.isEmpty()) {
					SwingUtilities.invokeLater(botones.get(ultimo ? botones.size() - 1 : 0)::doClick);
				}
			} else if (h instanceof Container) {
				pulsar((Container) h, panel, ultimo);
			}
		}
	}

	private static void botones(Container c, List<AbstractButton> l) {
		for (Component h : c.getComponents()) {
			if (h instanceof AbstractButton && h.isEnabled() && h.isVisible()) {
				l.add((AbstractButton) h);
			} else if (h instanceof Container) {
				botones((Container) h, l);
			}
		}
	}
}
