/*
 * Opens a Swing window holding a MiPanel and replays a fixed list of domino tiles into it. Each
 * tile is checked against the local Culebra in simula, and each one that passes goes through
 * MiPanel.addFicha. There GraficosCulebra computes where the tile lands, and animar slides and
 * rotates the tile's image from the current player's seat to that spot. The animation loop runs on
 * the caller's thread, sleeping between frames and handing each frame to paint through volatile
 * fields. The outer culebra field is shared by GraficosCulebra and addFicha, while simula checks
 * moves against a separate Culebra.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.CacheFichas;
import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.Sentido;
import dalvivik.ifgames.juegos.domino.comun.Culebra;
import dalvivik.ifgames.juegos.domino.comun.Ficha;
import dalvivik.ifgames.juegos.domino.comun.Lado;
import dalvivik.ifgames.juegos.domino.mensajes.EcharFicha;
import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestCulebra {

	/**
	 * Range of the phase fed to Math.sin in animar: going from 0 to π/2 moves the tile from 0 to
	 * almost 1 of its path, fast at first and slower near the end.
	 */
	final double RAD_VEL_INI = 0;
	final double RAD_VEL_FIN = Math.PI / 2;

	JFrame frame;
	Culebra culebra;
	MiPanel panel = null;
	Log log = Log.getLog(TestCulebra.class);

	public static void main(String... arg) {
		TestCulebra tc = new TestCulebra();
		tc.simula();
	}

	public TestCulebra() {

		// This block only writes trace output about a 3-6 tile and whether 3-0 could go on either
		// end; nothing here reaches the frame or the culebra field.
		Culebra c = new Culebra();
		c.anadirFicha(new Ficha(3, 6), Lado.DERECHO);
		log.trace(c);
		Ficha fichaMover = new Ficha(3, 0);
		int vi = c.getValorExtremo(Lado.IZQUIERDO);
		log.trace(vi);
		log.trace(fichaMover.tiene(vi));
		boolean li = c.esPosible(fichaMover, Lado.IZQUIERDO);
		boolean ld = c.esPosible(fichaMover, Lado.DERECHO);
		log.trace(li, ld);

		frame = new JFrame("test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		culebra = new Culebra();
		panel = new MiPanel();
		frame.setSize(800, 1000);
		frame.setContentPane(panel);
		frame.setVisible(true);
		panel.repaint();

	}

	/**
	 * Plays one token after another and blocks for the whole run: 244 ms per accepted tile plus
	 * the animation frames.
	 */
	private void simula() {
		// Each token is two digit values plus a side letter. Only "d" means DERECHO; any other
		// letter, such as "l" or "i", means IZQUIERDO, so "66l" is the 6-6 tile on the left.
		// String.split drops the trailing empty token.
		String sFichasD = "66l 62i 21i 11i 15i 54i 44i 40i 00i 03i 34i 42i 25i 55i 53i 33i 36i 65i ";
		String[] arrFichasD = sFichasD.split(" ");

		int jugador = 0;
		Random r = new Random();

		Culebra cul = new Culebra();
		for (int i = 0; i < arrFichasD.length; i++) {
			try {
				log.trace(arrFichasD[i]);
				String f = arrFichasD[i];
				int n1 = (Integer.parseInt(f.substring(0, 1)));
				int n2 = (Integer.parseInt(f.substring(1, 2)));
				Lado l = f.substring(2).equals("d") ? Lado.DERECHO
						: Lado.IZQUIERDO;
				Ficha ficha = new Ficha(n1, n2);
				// A tile is accepted only if it is not already in the chain and fits the chosen
				// end, or if it is the first tile. The first rule skips duplicates such as a
				// repeated 3-3.
				if (!cul.tiene(ficha) && (cul.esPosible(ficha, l)
						|| cul.getNumFichas() == 0)) {

					EcharFicha ef = new EcharFicha();
					ef.jugador = "" + jugador;
					ef.ficha = ficha;
					ef.lado = l;

					panel.addFicha(ef);

					// Players take turns 0, 1, 2, 3, 0 and so on, which picks the seat the
					// animation starts from.
					if (++jugador == 4)
						jugador = 0;

					Util.sleepMs(244);

					// The local check chain is updated only after the panel has drawn the tile, so
					// both chains hold the same sequence of tiles.
					cul.anadirFicha(ficha, l);
				}
			} catch (Exception e) {
				log.error(e);
			}
		}

	}

	class MiPanel extends JPanel {

		GraficosCulebra gfx;

		private volatile BufferedImage imgRotacion;
		private volatile Point posImagenRotacion;
		private Point posInicio;
		private Point posFin;
		private Point posInicioCentro;
		private Point posFinCentro;

		/**
		 * Corners of the area handed to GraficosCulebra; paint also draws a black diagonal between
		 * them.
		 */
		int X1 = 90;
		int Y1 = 30;
		int X2 = 700;
		int Y2 = 680;

		public MiPanel() {
			gfx = new GraficosCulebra(culebra, new Point(X1, Y1), new Point(
					X2, Y2));
		}

		/**
		 * Order matters: the placement is computed first, the flight is animated next, and only
		 * then is the tile shown at its spot and added to the shared chain.
		 */
		public void addFicha(EcharFicha e) {
			ColocacionFicha cf = gfx.anadirFicha(e.ficha, e.lado);
			log.trace("CF:", cf);
			panel.animar(e.ficha, cf, Integer.parseInt(e.jugador));
			cf.mostrar();
			culebra.anadirFicha(e.ficha, e.lado);
			panel.repaint();
		}

		@Override
		public void paint(Graphics g) {
			super.paint(g);

			gfx.paint(g);

			Graphics2D g2 = (Graphics2D) g;

			// The debug overlay and the moving frame are drawn after the laid tiles, so they stay
			// on top.
			paintLineas(g);
			paintFrameAnimacion(g2);

			g.setColor(Color.BLACK);
			g.drawLine(X1, Y1, X2, Y2);
		}

		/**
		 * Red box around the current frame, green line between the top-left start and end points,
		 * blue line between the centres. Before the first animation these fields are null, and the
		 * exceptions are swallowed.
		 */
		private void paintLineas(Graphics g) {
			g.setColor(Color.RED);
			try {
				g.drawRect(posImagenRotacion.x, posImagenRotacion.y,
						imgRotacion.getWidth(), imgRotacion.getHeight());
			} catch (Exception e) {
			}

			paintLinea(g, Color.GREEN, posInicio, posFin);
			paintLinea(g, Color.BLUE, posInicioCentro, posFinCentro);

		}

		private void paintLinea(Graphics g, Color c, Point p1, Point p2) {
			try {
				g.setColor(c);
				g.drawLine(p1.x, p1.y, p2.x, p2.y);
			} catch (Exception e) {
			}
		}

		private void paintFrameAnimacion(Graphics2D g) {
			if (imgRotacion != null && posImagenRotacion != null) {
				g.drawImage(imgRotacion, posImagenRotacion.x,
						posImagenRotacion.y, null);
			}
		}

		public void animar(Ficha ficha, ColocacionFicha cf, int jugador) {

			// Seat per player: 0 at (400,700) vertical, 1 at (700,400) horizontal, 2 at (400,50)
			// vertical, 3 at (50,400) horizontal. Any other number leaves both values null.
			Point posOrigen = null;
			Sentido sentido = null;

			if (jugador == 0) {
				posOrigen = new Point(400, 700);
				sentido = Sentido.VERTICAL;
			}
			if (jugador == 1) {
				posOrigen = new Point(700, 400);
				sentido = Sentido.HORIZONTAL;
			}
			if (jugador == 2) {
				posOrigen = new Point(400, 50);
				sentido = Sentido.VERTICAL;
			}
			if (jugador == 3) {
				posOrigen = new Point(50, 400);
				sentido = Sentido.HORIZONTAL;
			}

			double radianesGirar = getRotacion(cf, ficha, sentido);
			log.trace(jugador, ficha, sentido, "-->", cf.sentido,
					"radianes girar", radianesGirar);

			// The starting image uses the tile's own value order and the seat's orientation;
			// getRotacion supplies the turn needed to match the placement.
			BufferedImage imgPartida = CacheFichas.get(ficha, sentido);

			animar(posOrigen, cf.getPosicion(), imgPartida, radianesGirar);

		}

		public void animar(Point pInicio, // posición origen del giro, depende
											// del jugador
				Point pFinal, // posición final de la ficha, depende de la
								// posición de la misma
				BufferedImage img, double radianesGirar) {

			Dimension dimImg = new Dimension(img.getWidth(), img.getHeight());
			Dimension dimImgCentro = new Dimension(img.getWidth() / 2,
					img.getHeight() / 2);

			Point pos = new Point();

			posInicio = pInicio;
			posFin = pFinal;

			// A turn of ±π/2 swaps width and height for the landing size, while 0 or π keeps them.
			// For example, an 83x42 image lands as 42x83.
			Dimension dimImgRotada;
			double absRadianes = Math.abs(radianesGirar);
			if (absRadianes == 0 || absRadianes == Math.PI)
				dimImgRotada = dimImg;
			else
				dimImgRotada = new Dimension(img.getHeight(), img.getWidth());

			// Start and end are top-left corners; the path runs between centres, so the rotation
			// pivots around the middle of the tile.
			posInicioCentro = new Point(pInicio.x + img.getWidth() / 2,
					pInicio.y + img.getHeight() / 2);
			posFinCentro = new Point(pFinal.x + dimImgRotada.width / 2,
					pFinal.y + dimImgRotada.height / 2);

			double trayectoriaX = posFinCentro.x - posInicioCentro.x;
			double trayectoriaY = posFinCentro.y - posInicioCentro.y;

			// Each of the 25 frames adds π/50 to the phase and radianesGirar/25 to the turn.
			int tFrames = 25;
			double radVelFrame = (RAD_VEL_FIN - RAD_VEL_INI) / tFrames;
			double radVel = RAD_VEL_INI;
			double radRotFrame = radianesGirar / tFrames;
			double radRot = 0;

			for (int n = 0; n < 25; n++) {
				// The phase is applied before it grows. Frame 0 sits at the start point, and frame
				// 24 uses sin(0.48π) ≈ 0.998, just short of the end.
				pos.x = (int) (trayectoriaX * Math.sin(radVel))
						+ posInicioCentro.x;
				pos.y = (int) (trayectoriaY * Math.sin(radVel))
						+ posInicioCentro.y;
				// The turn grows before the image is rotated, so frame 0 is already turned 1/25 of
				// the way and frame 24 reaches the full turn.
				radRot += radRotFrame;
				radVel += radVelFrame;
				BufferedImage imgRotada = GUtil.rotar(img, radRot);

				// Converts the centre to a top-left corner, then shifts by half of any size change
				// from GUtil.rotar, so the rotated frame stays centred on the path.
				pos.x -= dimImg.width / 2;
				pos.y -= dimImg.height / 2;

				pos.x -= (imgRotada.getWidth() - dimImg.width) / 2;
				pos.y -= (imgRotada.getHeight() - dimImg.height) / 2;

				imgRotacion = imgRotada;
				// pos is reused every frame, so the panel gets a copy it never sees half-updated.
				posImagenRotacion = new Point(pos);
				repaint();

				// Sleeps on the calling thread; repaint only asks for a paint, so frames can be
				// skipped or merged.
				Util.sleepMs(10);
			}

		}

		private double getRotacion(ColocacionFicha cf, Ficha ficha,
				Sentido sentido) {

			int vertical = Sentido.VERTICAL.getIntValue();
			int horizontal = Sentido.HORIZONTAL.getIntValue();

			// indice is 1 when the tile's left value is the placement's v1, meaning the same
			// order, and 0 when the order is reversed.
			int indice = ficha.valIzq == cf.v1 ? 1 : 0;

			double a180 = Math.PI;
			double a90 = Math.PI / 2;

			// The table is indexed by start orientation, placement orientation and order. Same
			// orientation gives 0, or π if reversed. A change of orientation gives ±π/2, with the
			// sign set by both. For example, horizontal to vertical in the same order gives π/2.
			double[][][] ar = new double[2][2][2];

			ar[horizontal][vertical][1] = a90;
			ar[horizontal][vertical][0] = -a90;
			ar[horizontal][horizontal][1] = 0;
			ar[horizontal][horizontal][0] = a180;

			ar[vertical][horizontal][0] = a90;
			ar[vertical][horizontal][1] = -a90;
			ar[vertical][vertical][1] = 0;
			ar[vertical][vertical][0] = a180;

			return ar[sentido.getIntValue()][cf.sentido.getIntValue()][indice];
		}
	}

}
