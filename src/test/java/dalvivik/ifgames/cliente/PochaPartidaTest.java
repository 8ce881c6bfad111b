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
import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;
import dalvivik.ifgames.juegos.pocha.cliente.gui.MuestraPanel;
import dalvivik.ifgames.juegos.pocha.cliente.gui.SubastaPanel;
import stubs.servidor.ServidorJuegos;

/**
 * Una partida de pocha entera del cliente contra los tres jugadores de la mesa 3 del servidor
 * sustituto: pide y juega en modo automático; la muestra y la subasta se eligen en sus paneles.
 */
class PochaPartidaTest {

	static ServidorJuegos servidor;

	@BeforeAll
	static void arrancar() throws Exception {
		// lo que IniciarCliente carga al arrancar
		AlmacenEmojis.cargarEmojis();
		new CtesGui();
		servidor = new ServidorJuegos(0);
		new Thread(servidor::escuchar).start();
	}

	@AfterAll
	static void parar() throws Exception {
		servidor.cerrar();
	}

	@Test
	void partidaCompletaHastaLasPosiciones() throws Exception {
		ModoJuego.AUTO_JUEGO = true;
		ConfiguracionConexion cfg = new ConfiguracionConexion();
		cfg.setServidor("localhost");
		cfg.setPuerto(servidor.getPuerto());
		cfg.setUsuario("eva");
		cfg.setContrasenia("x");
		LoginWindow.getInstace().conectar(cfg, false);
		MainWindow.getInstance().entrarMesa(3);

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
		assertTrue(juego instanceof PochaCliente);
		assertTrue(juego.isPartidaFinalizada(), "la partida no ha acabado");
		assertFalse(juego.isPartidaCancelada());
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
