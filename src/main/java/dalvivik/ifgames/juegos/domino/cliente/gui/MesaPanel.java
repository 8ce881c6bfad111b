package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.cliente.gui.INotificador;
import dalvivik.ifgames.cliente.gui.JuegoWindow;
import dalvivik.ifgames.cliente.gui.MesaUtil;
import dalvivik.ifgames.cliente.gui.Recursos;
import dalvivik.ifgames.comun.ModoJuego;
import dalvivik.ifgames.juegos.domino.cliente.DatosDominoCliente;
import dalvivik.ifgames.juegos.domino.cliente.IAccionCliente;
import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.CacheFichas;
import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.CtesFicha;
import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.Sentido;
import dalvivik.ifgames.juegos.domino.comun.Equipo;
import dalvivik.ifgames.juegos.domino.comun.Ficha;
import dalvivik.ifgames.juegos.domino.comun.Lado;
import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Game table: draws hands, snake, player boxes and bubbles at fixed coordinates, and handles
 * dragging our own tiles onto the snake.
 */
public class MesaPanel extends JPanel
implements MouseListener, MouseMotionListener, ActionListener {
	//puntos centrales de las fichas de cada jugador
	private static final Point PTO_CENTRAL_JUG_IZQ		= new Point(53, 366);
	private static final Point PTO_CENTRAL_JUG_DER		= new Point(1017, 366);
	private static final Point PTO_CENTRAL_JUGADOR		= new Point(535, 679);
	private static final Point PTO_CENTRAL_COMPANERO	= new Point(535, 53);
	/**
	 * Seat order is this player, right, partner, left; it matches the order of datos.jugadores and
	 * of every per-seat array here.
	 */
	private static final Point [] PUNTO_CENTRAL_FICHAS	= {PTO_CENTRAL_JUGADOR, PTO_CENTRAL_JUG_DER, PTO_CENTRAL_COMPANERO, PTO_CENTRAL_JUG_IZQ};
	private static final Sentido [] SENTIDO_FICHAS		= {Sentido.VERTICAL,Sentido.HORIZONTAL,Sentido.VERTICAL,Sentido.HORIZONTAL};

	//posiciones cuadros jugadores
	private static final Point POS_CUADRO_JUGADOR_DERECHA		= new Point(988, 112);
	private static final Point POS_CUADRO_JUGADOR_IZQUIERDA		= new Point(12, 532);
	private static final Point POS_CUADRO_JUGADOR_COMPANERO		= new Point(285, 12);
	private static final Point POS_CUADRO_JUGADOR				= new Point(715, 633);

	/**
	 * Indexed by seat as well: the right seat's text ends at its point, the left seat's text
	 * starts there.
	 */
	private static final int [] AJUSTE_HORIZONTAL_TEXTO	= {0, 4, 0, 2}; //0 centrado / 2 a la derecha del punto / 4 a la izquierda del punto
	private static final int [] AJUSTE_VERTICAL_TEXTO	= {3, 0, 1, 0}; //0 centrado / 1 debajo del punto / 3 encima del punto

	private static final int FICHAS_SEPARACION = 4;

	private static final Point [] POSICIONES_CUADROS = {
		new Point(703, 634),
		new Point(989, 111),
		new Point(297, 12),
		new Point(12, 534)};

	/**
	 * Text anchor points are offsets from the player boxes, so moving a box also moves its speech
	 * bubble.
	 */
	private static final Point [] POSICIONES_REF_TEXTOS = {
		GUtil.add(POSICIONES_CUADROS[0], 35, -22),
		GUtil.add(POSICIONES_CUADROS[1], -18, 39),
		GUtil.add(POSICIONES_CUADROS[2], 35, 101),
		GUtil.add(POSICIONES_CUADROS[3], 88, 39)};

	//Rotación de la ficha (en función de los sentidos ini y fin)
	//Indices = Sentido ini / Sentido fin / 1 si el primer valor coincide con el de la colocación, 0 si no
	private static final double [ ] [ ]  [ ]  ROTACIONES = new double [2][2][2];
	static{
		// Table rule: same direction with matching value order gives 0 and flipped order gives PI;
		// a change of direction gives plus or minus PI/2, with the sign set by the value order.
		final int SENTV = Sentido.VERTICAL.getIntValue(), SENTH = Sentido.HORIZONTAL.getIntValue();
		final double PI = Math.PI, PIMEDIOS = Math.PI/2;
		ROTACIONES[SENTH][SENTV][1] = PIMEDIOS;
		ROTACIONES[SENTH][SENTV][0] = -PIMEDIOS;
		ROTACIONES[SENTH][SENTH][1] = 0;
		ROTACIONES[SENTH][SENTH][0] = PI;
		ROTACIONES[SENTV][SENTH][0] = PIMEDIOS;
		ROTACIONES[SENTV][SENTH][1] = -PIMEDIOS;
		ROTACIONES[SENTV][SENTV][1] = 0;
		ROTACIONES[SENTV][SENTV][0] = PI;
	}

	//Sentido inicial de las fichas de cada jugador antes de moverlas a la mesa
	private static final Sentido [] SENTIDO_FICHA_INICIAL = {Sentido.VERTICAL, Sentido.HORIZONTAL, Sentido.VERTICAL, Sentido.HORIZONTAL};
	//Ángulo final del frame al poner una ficha en la mesa
	private static final double RAD_VEL_FIN	= Math.PI/2;

	//Posición del logo y autor, para no calcularlos en cada iteración (opt)
	Point posLogo = null, posAutor = null;

	IAccionCliente accionCliente;

	//datos de la partida
	DatosDominoCliente datos = null;

	//posiciones de las fichas del usuario
	List<Rectangle> posicionesFichas = new ArrayList<Rectangle>(7);

	//ficha que se está moviendo con el ratón (para activarla y evitar dibujarla en su sitio)
	Ficha fichaMover = null;
	//posición de la ficha seleccionada (esquina de la ficha)
	Point posFichaSeleccionada = null;
	//imagen de la ficha que se está moviendo
	BufferedImage imgFichaMover = null;
	//posicion de la ficha (la imagen) que se está moviendo
	Point posImgFichaMover = null;
	//coordenadas para poder hacer exactamente lo que arrastra el ratón (en vez de usar sólo los bounds)
	Point ajusteCoordenadasMover = new Point(); //relativo en la imagen, coordenadas donde se ha hecho click
	
	//datos animación
	AnimacionFicha animacionFicha = null;

	//culebra de fichas
	GraficosCulebra gfxCulebra = null;
	
	MarcadorPanel marcador = null;

	//animaciones
	Ficha fichaAnimacion = null; //para no representarla 2 veces
	BufferedImage imgFichaAnimacion = null; //imagen que se está animando
	Point posFichaAnimacion; //posición actual de la imagen
	
	//textos de los jugadores
	Map<String, String> mapJugadorTexto = new ConcurrentHashMap<String, String>();
	HashMap<String, Point> mapJugadorPosiciontexto = new HashMap<String, Point>();
	HashMap<String, Rectangle> mapJugadorBocadillo = new HashMap<String, Rectangle>();

	//chat button
	private BotonChat bChat = null;
	//sgte ronda button
	private BotonEsperarAccion bSigRonda = null;
	//otra partida (aux) button
	private BotonEsperarAccion bOtraPartida = null;
	
	//referencia a la ventana para acceder al panel de chat
	private JuegoWindow window = null;
	
	//imagen fin juego
	private BufferedImage imgFinPartida = null;
	
	//ganadores(equipo) para mostrarlos cuando finalice la partida
	private String [] ganadores = null;

	Log log = Log.getLog(MesaPanel.class);

	public MesaPanel() {
		super();

		// A null layout is needed so the setBounds calls on the score panel and buttons are
		// honoured.
		setLayout(null);

		marcador = new MarcadorPanel();
		marcador.setBounds(CtesGui.RECT_MARCADOR);
		add(marcador);

		//color de fondo
		setBackground(CtesGui.COLOR_MESA);

		addMouseListener(this);
		addMouseMotionListener(this);

		// All the fixed coordinates in this class assume this 1070x732 size.
		setPreferredSize(new Dimension(CtesGui.ANCHO_MESA,CtesGui.ALTO_MESA));
		setSize(CtesGui.ANCHO_MESA, CtesGui.ALTO_MESA);
	}

	public void setDatos(DatosDominoCliente datos) {
		this.datos = datos;
		crearCuadros(datos.jugadores);
		
		//coordenadas/sentido culebra
		int dist = 132;
		// The snake is kept inside the rectangle (132,132)-(938,600), 132 px in from each edge.
		Point p1=new Point(dist,dist);
		Point p2=new Point((CtesGui.ANCHO_MESA-dist),CtesGui.ALTO_MESA-dist);
		gfxCulebra = new GraficosCulebra(datos.culebra, p1, p2);
	}
	
	public void setWindow(JuegoWindow ventana) {
		this.window = ventana;

		bChat = new BotonChat();
		bChat.setBounds(CtesGui.RECT_BUT_CHAT);
		add(bChat);

		// The chat panel notifies through bChat, so new messages make the button blink while the
		// panel is hidden.
		window.getChatPanel().setNotificador(bChat);
		window.getChatPanel().setVisible(false);
		
		bSigRonda = new BotonEsperarAccion("Siguiente ronda");
		bSigRonda.setBounds(CtesGui.RECT_BOTON_AUX);
		bSigRonda.setVisible(false);
		bSigRonda.addActionListener(this);
		add(bSigRonda);
		
		bOtraPartida = new BotonEsperarAccion("Otra partida");
		bOtraPartida.setBounds(CtesGui.RECT_BOTON_AUX);
		bOtraPartida.addActionListener(this);
		bOtraPartida.setVisible(false);
		add(bOtraPartida);
	}

	public void setPuntosMarcador(int ptosEllos, int ptosNos) {
		marcador.setPuntos(ptosEllos, ptosNos);
		repaint();
	}

	public void resetMarcador() {
		marcador.resetPuntos();
		ganadores=null;
	}

	public void setAccionCliente(IAccionCliente accionCliente) {
		this.accionCliente = accionCliente;
	}

	public void reset() {
		gfxCulebra.reset();
	}

	private void crearCuadros(List<String> jugadores) {
		for(String jugador : jugadores) {
			CuadroJugador cuadro = new CuadroJugador(jugador);
			datos.mapCuadros.put(jugador, cuadro);
		}
	}

	/**
	 * Añade a la "culebra" una ficha sin animación.
	 * @param ficha
	 * @param lado
	 */
	public void anadirFicha(Ficha ficha, Lado lado) {
		//añadir a la culebra y mostrarla
		ColocacionFicha cf = gfxCulebra.anadirFicha(ficha, lado);
		cf.mostrar();
	}
	
	public boolean hayAnimacion() {
		if (fichaAnimacion!=null)
			return true;
		return false;
	}
	
	/**
	 * Precondition: jugador is in datos.jugadores and, when it is this player, ficha is still in
	 * datos.fichas; otherwise indexOf gives -1 and the list get throws. Synchronized, so one
	 * animated placement runs at a time.
	 */
	public synchronized void anadirFicha(Ficha ficha, Lado lado, String jugador) {
		this.fichaAnimacion = ficha;
		Point posInicial = null;
		
		//añadir a la culebra
		ColocacionFicha cf = gfxCulebra.anadirFicha(ficha, lado);

		int idxJugador = datos.jugadores.indexOf(jugador);
		//si la ficha es mía, parte de su posición en mi mano
		if (jugador.equals(datos.jugador)) {
			// Hand positions are rebuilt first so the start point matches the hand as it is now
			// drawn.
			calcularPosicionesFichas();
			int numFicha = -1;
			Rectangle r = null;
			numFicha = datos.fichas.indexOf(ficha);
			r = posicionesFichas.get(numFicha);
			posInicial = r.getLocation();
		} else {
			posInicial = CtesGui.POSICION_ORIGEN[idxJugador];
		}
		
		Sentido sentidoFicha = SENTIDO_FICHA_INICIAL[idxJugador];
		
		BufferedImage imgFicha = CacheFichas.get(ficha, sentidoFicha);
		double radianesGirar = getRotacion(cf, ficha, sentidoFicha);
		moverFicha(posInicial, cf.getPosicion(), imgFicha, radianesGirar);
		
		if (!ModoJuego.AUTO_JUEGO) 
			Sonido.FICHA.play();
		
		//reactivar tema graficos, tras finalizar animación
		imgFichaAnimacion = null;
		fichaAnimacion = null;
		fichaMover = null;
		
		// The tile appears in the snake only now, after the moving copy is gone.
		cf.mostrar();
	}

	//cf de la mesa, ficha depositada, sentido inicial de la ficha respecto del punto inicial
	private double getRotacion(ColocacionFicha cf, Ficha ficha, Sentido sentidoFicha) {
		return getRotacion(sentidoFicha, cf.sentido, ficha.valIzq, cf.v1);
	}

	//ini, fin (desde punto inicio hasta punto final)
	private double getRotacion(Sentido sentidoInicial, Sentido sentidoFinal, int primerValorInicial, int primerValorFinal) {
		// Index 1 means the tile keeps its value order at its place in the snake, 0 means it is
		// flipped end to end; this picks between the two entries of each ROTACIONES pair.
		int v1i = primerValorInicial==primerValorFinal ? 1 : 0;
		return ROTACIONES[sentidoInicial.getIntValue()][sentidoFinal.getIntValue()][v1i];
	}

	public void moverFicha(Point pInicio, Point pFinal, BufferedImage img, double radianesGirar) {
		Dimension dimImg = new Dimension(img.getWidth(), img.getHeight());
		Dimension dimMitadImg = new Dimension(img.getWidth()/2, img.getHeight()/2);
		BufferedImage imgRotada = img;

		//obtener dim
		double absRadianes = Math.abs(radianesGirar);
		Dimension dimImgRotada;
		// A quarter turn swaps width and height, so the end centre is worked out from the swapped
		// size; a half turn or no turn keeps the original size.
		if(absRadianes != 0 && absRadianes != Math.PI)
			dimImgRotada = new Dimension(img.getHeight(), img.getWidth());
		else
			dimImgRotada = dimImg;
			
		//puntos centros
		Point posInicioCentro = new Point(pInicio.x+img.getWidth()/2, pInicio.y+img.getHeight()/2);
		Point posFinCentro = new Point(pFinal.x+dimImgRotada.width/2, pFinal.y+dimImgRotada.height/2);

		//movimiento desde el centro
		double trayectoriaX = posFinCentro.x - posInicioCentro.x;
		double trayectoriaY = posFinCentro.y - posInicioCentro.y;
		// Always 25 frames. Speed follows sin(radVel) with radVel going up by PI/50 per frame, so
		// the tile starts fast and slows near the end. For a 100 px path, frame 12 is at about 68
		// px and the last frame is at about 99 px, because sin is taken before radVel goes up.
		double radVelFrame = (Math.PI/50);
		// Rotation is spread evenly over the 25 frames and adds up to radianesGirar exactly on the
		// last frame.
		double radVel=0, radRotFrame=radianesGirar/CtesGui.NUM_FRAMES_ANIMACION, radRot = 0;
		Point pos = new Point();
		
		//iterar movimiento
		for (int n=0; n<CtesGui.NUM_FRAMES_ANIMACION; n++){
			//punto
			pos.x =  (int)(trayectoriaX * Math.sin(radVel)) + posInicioCentro.x;
			pos.y = (int)(trayectoriaY * Math.sin(radVel)) + posInicioCentro.y;
			radRot += radRotFrame;
			radVel += radVelFrame;

			//ajustes por giro de imagen
			if (radRot!=0) {
				imgRotada = GUtil.rotar(img, radRot);
				// The rotated image can be larger than the original, so it is shifted back by half
				// the growth to keep the tile turning about its own centre.
				pos.x -= (imgRotada.getWidth() - dimImg.width)/2;
				pos.y -= (imgRotada.getHeight() - dimImg.height)/2;
			}
			pos.x -= dimMitadImg.width;
			pos.y -= dimMitadImg.height;
			
			//repintar frame
			imgFichaAnimacion = imgRotada;
			posFichaAnimacion = pos;
			repaint();
			// Runs on the calling thread, so one call blocks for at least 25 x 25 ms; callers
			// start it from their own thread.
			Util.sleepMs(CtesGui.TIEMPO_MS_PAUSA_FRAMES_ANIMACION);
		}
		// Clears the frame only; callers reset fichaAnimacion or fichaMover and show the placed
		// tile themselves.
		imgFichaAnimacion = null;
	}

	/**
	 * Establece el turno del jugador en la mesa
	 * @param jugador
	 * @param pasar si el jugador pasa
	 */
	public void setTurno(String jugador, boolean pasar) {
		//set turno false a todos
		for(CuadroJugador c : datos.mapCuadros.values()) {
			c.setTurno(false);
		}
		//set turno true al que pida
		if (pasar) {
			datos.mapCuadros.get(jugador).setTurnoPasa();
			setTextoJugador(jugador, "Paso", CtesGui.TIEMPO_MSJ_PASAR);
		}
		else
			datos.mapCuadros.get(jugador).setTurno(true);
	}

	/**
	 * Muestra un texto en el bocadillo del jugador durante un tiempo.
	 * @param jugador
	 * @param texto
	 * @param tiempo milisegundos que se muestra el texto
	 */
	public synchronized void setTextoJugador(final String jugador, final String texto, final int tiempo) {
		new Thread() { public void run() {
			mapJugadorTexto.put(jugador, texto);
			repaint();
			Util.sleepMs(tiempo);
			mapJugadorTexto.remove(jugador, texto);
			mapJugadorPosiciontexto.remove(jugador);
			mapJugadorBocadillo.remove(jugador);
			repaint();
		}}.start();
	}

	private void calcularPosicionesFichas() {
		// Positions depend only on the tile count, so they are rebuilt only when the hand size
		// changes.
		if (posicionesFichas.size()!=datos.fichas.size()) {
			List<Point> posiciones = calcularCoordenadasFichas(datos.fichas.size(), PTO_CENTRAL_JUGADOR, Sentido.VERTICAL);
			posicionesFichas.clear();
			for(Point p : posiciones)
				posicionesFichas.add(new Rectangle(p.x, p.y, CtesFicha.ANCHO_FICHA, CtesFicha.LARGO_FICHA));
		}
	}

	/**
	 * Determina si hemos pinchado en una de nuestras fichas.
	 * En caso afirmativo dejan de dibujarse
	 * @param p
	 */
	private void getFichaSeleccionada(Point p) {
		if (datos.fichas!=null && posicionesFichas!=null) {
			int n = 0;
			for(Rectangle r : posicionesFichas) {
				if (r.contains(p)) {
					// fichaMover is set for any hit tile, but when the tile is not among the
					// options the loop goes on and the fields are cleared at the end.
					fichaMover = datos.fichas.get(n);
					if (datos.opciones.contains(fichaMover)){ //arrastable!
						posFichaSeleccionada = new Point(r.x, r.y);
						imgFichaMover = CacheFichas.get(fichaMover, Sentido.VERTICAL);
						return;
					}
				}
				n++;
			}
		}
		fichaMover = null;
		posFichaSeleccionada = null;
		imgFichaMover = null;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;

		//logo y autor
		paintLogo(g2d);

		//fichas nuestras
		paintFichasPropias(g);

		//resto de fichas de los otros jugadores
		paintRestoFichas(g);

		//cuadros jugadores !!!!
		paintCuadros(g);

		//fichas en la mesa (culebra)
		gfxCulebra.paint(g2d);

		//draw dragged image if any
		paintFichaMover(g2d);

		paintFrameAnimacion(g2d);

		//muestra textos
		paintTextosJugadores(g);

		paintGanadores(g);
	}

	private void paintFichaMover(Graphics2D g) {
		if (imgFichaMover!=null)
			g.drawImage(imgFichaMover, posImgFichaMover.x, posImgFichaMover.y, null);
	}

	private void paintFrameAnimacion(Graphics2D g) {
		if(imgFichaAnimacion!=null)
			g.drawImage(imgFichaAnimacion, posFichaAnimacion.x, posFichaAnimacion.y, null);
	}

	private void paintFichasPropias(Graphics g) {
		if (datos.fichas!=null) {
			BufferedImage img;
			calcularPosicionesFichas();
			Iterator<Rectangle> itPos = posicionesFichas.iterator();
			for(Ficha f : datos.fichas) {
				Rectangle pos = itPos.next();
				// On our turn, tiles that cannot be played are drawn dimmed and stay in place;
				// they can never be dragged.
				if (datos.turno && !datos.opciones.contains(f)) { //mostrar transparencia
					img = CacheFichas.get(f, Sentido.VERTICAL);
					g.drawImage(img, pos.x, pos.y, null);
					g.drawImage(CacheFichas.getTransparenciaVertical(), pos.x, pos.y, null);
				}
				else {
					// The tile being dragged or animated is skipped so it is not shown in the hand
					// at the same time.
					if (!(f==fichaMover || f==fichaAnimacion)) { //no dibujarla si está animando
						img = CacheFichas.get(f, Sentido.VERTICAL);
						g.drawImage(img, pos.x, pos.y, null);
					}
				}
			}
		}
	}

	private void paintRestoFichas(Graphics g) {
		try {
			if (datos.mapJugadorFichas==null) { //no conocemos fichas
				// Starts at 1 because seat 0 is this player, whose hand is drawn by
				// paintFichasPropias.
				for(int i=1;i<datos.jugadores.size();i++) {
					String jugador = datos.jugadores.get(i);
					int numFichas = datos.mapJugadorNumfichas.get(jugador);
					paintReversoFichas(g, numFichas, PUNTO_CENTRAL_FICHAS[i], SENTIDO_FICHAS[i]);
				}
			}
			else { //sí conocemos las fichas del resto de jugadores (ej., fin de ronda)
				for(int i=1;i<datos.jugadores.size();i++) {
					String jugador = datos.jugadores.get(i);
					List<Ficha> fichas = datos.mapJugadorFichas.get(jugador);
					paintFichas(g, fichas, PUNTO_CENTRAL_FICHAS[i], SENTIDO_FICHAS[i]);
				}
			}
		} catch(Exception ex) {}
	}
	
	private void paintReversoFichas(Graphics g, int numFichas, Point puntoCentral, Sentido sentidoFichas) {
		//calcular posiciones
		List<Point> posiciones = calcularCoordenadasFichas(numFichas, puntoCentral, sentidoFichas);

		//dibujar
		BufferedImage img = CacheFichas.getReverso(sentidoFichas);
		for (int i=0;i<numFichas;i++) {
			Point pos = posiciones.get(i);
			g.drawImage(img, pos.x, pos.y, null);
		}
	}

	private void paintFichas(Graphics g, List<Ficha> fichas, Point puntoCentral, Sentido sentidoFichas) {
		//calcular posiciones
		List<Point> posiciones = calcularCoordenadasFichas(fichas.size(), puntoCentral, sentidoFichas);

		//dibujar
		for (int i = 0;i<fichas.size();i++) {
			BufferedImage img = CacheFichas.get(fichas.get(i), sentidoFichas);
			Point pos = posiciones.get(i); 
			g.drawImage(img, pos.x, pos.y, null);
		}
	}

	/**
	 * Calcula las posiciones de las fichas, centradas en el punto dado.
	 * @param numFichas
	 * @param puntoCentral
	 * @param sentidoFichas
	 * @return
	 */
	private List<Point> calcularCoordenadasFichas(int numFichas, Point puntoCentral, Sentido sentidoFichas) {
		List<Point> posiciones = new ArrayList<Point>();
		Point inc = new Point(0,0);
		Point pos = new Point(0,0);
		// Tiles are 42 px wide with a 1 px gap. For 7 tiles the width is 7*42 + 6 = 300, so the
		// first tile starts 150 px before the centre and each next one is 43 px further on. For 0
		// tiles the list is empty.
		final int anchuraFichas = numFichas*CtesFicha.ANCHO_FICHA + (numFichas-1)*CtesGui.SEPARACION_FICHAS;
		if (sentidoFichas==Sentido.VERTICAL) {
			pos.x = puntoCentral.x - anchuraFichas/2;
			// 41 is about half of the 83 px tile length, which centres the row on the point across
			// its other axis.
			pos.y = puntoCentral.y - CtesFicha.MITAD_LARGO_FICHA;
			inc.x = 43;
		}
		else {
			pos.x = puntoCentral.x - CtesFicha.MITAD_LARGO_FICHA;
			pos.y = puntoCentral.y - anchuraFichas/2;
			inc.y = 43;
		}

		for (int n = 0; n < numFichas; n++) {
			posiciones.add(new Point(pos.x, pos.y));
			pos.x+=inc.x;
			pos.y+=inc.y;
		}
		return posiciones;
	}

	private void paintCuadros(Graphics g) {
		CuadroJugador cuadro;
		Point coord;
		// Always four seats; a missing player or box is skipped through the caught exception.
		for (int n = 0; n<4; n++) {
			try {
				String jugador = datos.jugadores.get(n);
				cuadro = datos.mapCuadros.get(jugador);
				coord = POSICIONES_CUADROS[n];
				g.drawImage(cuadro, coord.x, coord.y, null);
			} catch (Exception ex) {
				//ignore
			}
		}
	}

	private void paintTextosJugadores(Graphics g) {
		g.setFont(CtesGui.FONT_MSJ_JUGADOR);
		for(Map.Entry<String, String> entry : mapJugadorTexto.entrySet()) {
			String jugador = entry.getKey();
			String texto = entry.getValue();
			Point posicion = null;
			Rectangle rect = null;

			//posición ya calculada
			if (mapJugadorPosiciontexto.containsKey(jugador)) {
				posicion = mapJugadorPosiciontexto.get(jugador);
				rect = mapJugadorBocadillo.get(jugador);
			}
			else {
				//calcular posición
				Object [] rv = calcularPosicionTexto(g, jugador, texto);
				posicion = (Point) rv[0];
				rect = (Rectangle) rv[1];
			}
			//pintar rectangulo
			g.setColor(CtesGui.COLOR_BOCADILLO);
			g.fillRoundRect(rect.x, rect.y, rect.width, rect.height, 24, 24);
			g.setColor(Color.BLACK);
			g.drawRoundRect(rect.x, rect.y, rect.width, rect.height, 24, 24);
			g.drawString(texto, posicion.x, posicion.y);
		}
	}
	
	private void paintGanadores(Graphics g) {
		if (ganadores != null) {
			// Needs imgFinPartida loaded and at least two names in ganadores; the image is centred
			// and the two names are drawn above and below the middle.
			int xi = (getWidth()-imgFinPartida.getWidth())/2;
			int yi = (getHeight()-imgFinPartida.getHeight())/2;
			g.drawImage(imgFinPartida, xi, yi, null);
			g.setFont(CtesGui.FONT_GANADORES);
			int x1 = calcX(ganadores[0], g);
			int x2 = calcX(ganadores[1], g);
			GUtil.write(g, ganadores[0], CtesGui.COLOR_GANADORES, x1, getHeight()/2-50);
			GUtil.write(g, ganadores[1], CtesGui.COLOR_GANADORES, x2, getHeight()/2+65);
		}
	}
	
	//centrado horizontal de un texto
	private int calcX(String texto, Graphics g){
		FontMetrics fm = g.getFontMetrics();
		int anchoTexto = fm.stringWidth(texto);
		return (getWidth()-anchoTexto)/2;
	}

	/**
	 * Calcula la posición del texto de un jugador y los bordes de su bocadillo.
	 * @param jugador
	 * @param texto
	 * @return Point: posicion del texto, Rectangle: Bordes del bocadillo
	 */
	private Object [] calcularPosicionTexto(Graphics g, String jugador, String texto) {
		int i = datos.jugadores.indexOf(jugador);
		//punto de referencia
		Point pos = POSICIONES_REF_TEXTOS[i];
		FontMetrics fm = g.getFontMetrics();
		int anchoTexto = fm.stringWidth(texto);
		int altoTexto = fm.getAscent();
		int x=0,y=0;

		switch (AJUSTE_HORIZONTAL_TEXTO[i]) {
		case 0: //centro
			x = pos.x - anchoTexto/2;
			break;
		case 2: //desde el punto
			x = pos.x;
			break;
		case 4: //hasta el punto
			x = pos.x -  anchoTexto;
			break;
		}

		switch (AJUSTE_VERTICAL_TEXTO[i]) {
		case 0: //centro
			y = pos.y + altoTexto/2;
			break;
		case 1: //inferior
			y = pos.y + altoTexto ;
			break;
		case 3: //superior
			y = pos.y;
			break;
		}
		//bocadillo
		Rectangle rectBocadillo = new Rectangle(x-10, y-altoTexto-10 +2 , anchoTexto+20, altoTexto+20);

		Point posicionTexto = new Point(x, y);
		Object [] rv = {posicionTexto, rectBocadillo};
		return rv;
	}

	private void paintLogo(Graphics2D g2d) {
		//Anti-aliasing
		RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_GASP); 
		g2d.setRenderingHints(rh);

		// Computed on first paint, since measuring text needs a Graphics, and then reused.
		if (posLogo == null) {
			Point [] posiciones = MesaUtil.calcCoordenadasLogoAutor(CtesGui.ANCHO_MESA, CtesGui.ALTO_MESA, 
					"Domin\u00f3 ", CtesGui.FONT_APP, "\u00a9 Ejemplo  ", CtesGui.FONT_AUTOR, g2d);
			posLogo = posiciones[0];
			posAutor = posiciones[1];
		}

		//Nombre de la aplicación
		g2d.setColor(CtesGui.COLOR_LETRAS_LOGO);
		g2d.setFont(CtesGui.FONT_APP);
		g2d.drawString("Domin\u00f3 ", posLogo.x, posLogo.y);

		//nombre del autor
		g2d.setColor(CtesGui.COLOR_LETRAS_COPY);
		g2d.setFont(CtesGui.FONT_AUTOR);
		g2d.drawString("\u00a9 Ejemplo  ", posAutor.x, posAutor.y);
	}

	/**
	 * Coloca la ficha soltada en el lado posible de la culebra o la devuelve a la mano.
	 * @param posicion
	 */
	private void fichaReleased(Point posicion) {
		//ultimas conexiones
		Point posConexIzq = gfxCulebra.getPuntoConexion(Lado.IZQUIERDO);
		Point posConexDer = gfxCulebra.getPuntoConexion(Lado.DERECHO);

		//colocación posible
		boolean li = datos.culebra.esPosible(fichaMover, Lado.IZQUIERDO);
		boolean ld = datos.culebra.esPosible(fichaMover, Lado.DERECHO);

		log.trace("LI="+li+"\t"+posConexIzq);
		log.trace("LD="+ld+"\t"+posConexDer);
		//si son posibles las dos (vs una sola solución), mirar distancia
		if (li && ld) {
			//distancia desde el pto de conexión al punto
			int distI = (int) Point.distance(posConexIzq.x, posConexIzq.y, posicion.x, posicion.y);
			int distD = (int) Point.distance(posConexDer.x, posConexDer.y, posicion.x, posicion.y);

			//distancia entre los pto de conexión
			int distID = (int) Point.distance(posConexDer.x, posConexDer.y, posConexIzq.x, posConexIzq.y);

			// (semi)distancia para dividir la culebra en 2 zonas de acción dependiendo de la distancia de cada lado
			int distSeg = distID/2;

			//si está más cerca de una y obviamente esta es posible
			if (distI < distSeg)
				ponerFichaEnCulebra(posicion, Lado.IZQUIERDO);
			else if (distD < distSeg)
				ponerFichaEnCulebra(posicion, Lado.DERECHO);
			else {//devolverla
				devolverFicha(posicion);
			}
		}
		//una sola es posible, colocarla siempre que sea posible
		else if (li && !ld) { //sólo a la izquierda
			ponerFichaEnCulebra(posicion, Lado.IZQUIERDO);
		}
		else if (!li && ld) { //sólo a la derecha
			ponerFichaEnCulebra(posicion, Lado.DERECHO);
		}
		else if (datos.culebra.getNumFichas()==0) //la mesa está vacía
			ponerFichaEnCulebra(posicion, Lado.DERECHO);
	}

	/**
	 * Solicita poner la ficha y la anima hasta su sitio en la culebra.
	 */
	private void ponerFichaEnCulebra(final Point posInicial, final Lado lado) {
		// The outer thread keeps the animation off the event thread; the server request gets its
		// own thread so the animation does not wait for it.
		fichaAnimacion = fichaMover;
		new Thread() { @Override public void run() {
			//la solicitud va en otro thread para no bloquear la animación
			new Thread() { @Override public void run() {
				accionCliente.ponerFicha(fichaMover, lado); 
			}}.start();

			//añadir a la culebra
			ColocacionFicha cf = gfxCulebra.anadirFicha(fichaMover, lado);
			
			//rotarla
			double radianesGirar = getRotacion(cf, fichaMover, Sentido.VERTICAL);
			BufferedImage aux = imgFichaMover;
			//dejar de dibujar la ficha arrastrada
			imgFichaMover = null;
			//restar las coordenadas de inicio del click
			GUtil.restar(posInicial, ajusteCoordenadasMover);
			//animar la ficha
			moverFicha(posInicial, cf.getPosicion(), aux, radianesGirar);
			
			cf.mostrar();
			repaint(); //repintar al poner ficha, no es obligatorio
			
			if (!ModoJuego.AUTO_JUEGO) Sonido.FICHA.play();
			//actualizar la culebra de fichas
			datos.culebra.anadirFicha(fichaMover, lado);
			//me queda una ficha menos
			datos.fichas.remove(fichaMover);
			datos.turno = false;
			fichaAnimacion = null;
			repaint();
		}}.start();
	}

	private void devolverFicha(final Point posInicial) {
		new Thread() { @Override public void run() {
			// fichaMover must still be in the hand, since its old slot is the end point.
			int numFicha = datos.fichas.indexOf(fichaMover);
			Rectangle r = posicionesFichas.get(numFicha);
			Point posFinal = r.getLocation();
			BufferedImage imgAux = imgFichaMover;
			//dejar de dibujar la ficha arrastrada
			imgFichaMover = null;
			//restar las coordenadas de inicio del click
			GUtil.restar(posInicial, ajusteCoordenadasMover);
			//animar la ficha de vuelta a la mano
			moverFicha(posInicial, posFinal, imgAux, 0);
			//volver a dibujarla en su sitio
			fichaMover = null;
			repaint();
		}}.start();
	}
	
	
	//MOSTRAR BOTÓN SIGUIENTE RONDA
	public void mostrarBotonSiguienteRonda() {
		bSigRonda.setVisible(true);
	}
	
	public void mostrarBotonOtraPartida() {
		bOtraPartida.setVisible(true);
	}
	
	public void mostrarGanador(Equipo equipo) {
		// Loaded once; if loading fails, the error is logged and imgFinPartida stays null.
		if (imgFinPartida==null) {
			try {
				imgFinPartida = Recursos.loadImage("/recursos/graficos/laurel.png");
			} catch (Exception ex) {
				log.error(ex);
			}
		}
		this.ganadores = equipo.getJugadores();
	}

	@Override
	public void mouseClicked(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent me) {
		//mirar si el click es sobre una de nuestras "arrastrables" fichas
		if (datos.turno && imgFichaAnimacion==null) { //es nuestro turno y no hay ninguna animación activa
			final Point p = me.getPoint();
			getFichaSeleccionada(p); //mirará el click y asignará a fichaMover la ficha seleccionada (si es que hay)

			if (fichaMover!=null) {
				// Grab offset inside the tile, so the image keeps its place under the cursor and
				// does not jump to it.
				ajusteCoordenadasMover.x = p.x - posFichaSeleccionada.x;
				ajusteCoordenadasMover.y = p.y - posFichaSeleccionada.y;
				posImgFichaMover = new Point(posFichaSeleccionada);
			}
		}
	}
	@Override
	public void mouseDragged(MouseEvent me) {
		if (imgFichaMover != null) {
			Point p = me.getPoint();
			posImgFichaMover.x = p.x - ajusteCoordenadasMover.x;
			posImgFichaMover.y = p.y - ajusteCoordenadasMover.y;
			repaint();
		}
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		//soltar la ficha arrastrada
		if (imgFichaMover!=null) {
			log.trace("dejar", fichaMover);
			fichaReleased(e.getPoint());
		}
	}
	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}
	@Override
	public void mouseMoved(MouseEvent e) {}
	
	//simula la pulsación del botón de siguiente ronda
	public void siguiente() {
		bSigRonda.doClick();
	}

	//actionPerformed
	@Override
	public void actionPerformed(ActionEvent e) {
		Object boton = e.getSource();
		if (boton == bSigRonda) {
			bSigRonda.setVisible(false);
			accionCliente.siguienteRonda();
			//borramos la lista de comentarios
			mapJugadorPosiciontexto.clear();
			// Clearing the texts makes the next paint draw no bubbles from the last round.
			mapJugadorTexto.clear();
		}
		else if (boton == bOtraPartida) {
			bOtraPartida.setVisible(false);
			accionCliente.otraPartida();
			//borramos la lista de comentarios
			mapJugadorPosiciontexto.clear();
			mapJugadorTexto.clear();
		}
	}

	
	class BotonEsperarAccion extends JButton {
		
		public BotonEsperarAccion(String texto) {
			setText(texto);
			setForeground(Color.BLACK);
			setBackground(CtesGui.COLOR_BOTON_CHAT_ON);
			setFont(CtesGui.FONT_SGTE_RONDA);
		}
		
		@Override
		public void setVisible(boolean b) {
			super.setVisible(b);
			// Five off/on cycles of 200 ms, about one second, run on a separate thread.
			if (b) { //parpadear al hacerse visible
				new Thread() {
					public void run() {
						for(int i=0;i<5;i++) {
							setBackground(CtesGui.COLOR_BOTON_CHAT_OFF);
							Util.sleepMs(100);
							setBackground(CtesGui.COLOR_BOTON_CHAT_ON);
							Util.sleepMs(100);
						}
					}
				}.start();
			}
		}
	}
	
	
	/**
	 * Botón que muestra/oculta el panel de chat y parpadea si se notifica una nueva actualización
	 */
	class BotonChat extends JButton implements INotificador, ActionListener {
		private final String TEXT_MOSTRAR = "Chat >";
		private final String TEXT_OCULTAR = "Chat <";
		private int tiempoNotificando = 0;
		
		public BotonChat() {
			setText(TEXT_MOSTRAR);
			setForeground(Color.BLACK);
			setBackground(CtesGui.COLOR_BOTON_CHAT_ON);
			addActionListener(this);
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			if (window != null) {
				// The panel state is read from the label, so TEXT_MOSTRAR must keep ending in '>'
				// and TEXT_OCULTAR must not.
				boolean mostrar = getText().endsWith(">");
				setText(mostrar ? TEXT_OCULTAR : TEXT_MOSTRAR);
				window.getChatPanel().setVisible(mostrar);
				window.pack();
			}
		}
		
		@Override
		public void notificar(Object obj){
			log.enter(obj);
			// While a blink is running, a new notice resets the counter to 1000 and stretches the
			// blink to 5 more cycles rather than starting a second thread.
			if (tiempoNotificando > 0)
				tiempoNotificando = 1000;
			//si el panel no está visible disparar el parpadeo
			else if (!window.getChatPanel().isVisible()) {
				new Thread() {
					public void run() {
						tiempoNotificando = 1000;
						while (tiempoNotificando > 0) {
							bChat.setBackground(CtesGui.COLOR_BOTON_CHAT_OFF);
							Util.sleepMs(100);
							bChat.setBackground(CtesGui.COLOR_BOTON_CHAT_ON);
							Util.sleepMs(100);
							// Each cycle is 200 ms, so 1000 gives five blinks.
							tiempoNotificando -= 200;
						}
					}
				}.start();
			}
		}
	}
	
}
