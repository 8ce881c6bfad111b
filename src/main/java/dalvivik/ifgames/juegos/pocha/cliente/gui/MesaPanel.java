/*
 * Draws the card table and turns clicks on the player's own hand into card plays sent through the
 * client. The constructor builds the overlay panels hidden and places them, and the input and show
 * methods later reveal them. The dealing, card-throwing and trick-collecting animations run in the
 * calling thread: each step sets a shared field, calls repaint and sleeps, and paintComponent
 * reads those fields. These calls therefore block their caller, and if they ran on the event
 * thread the intermediate frames would not be painted. Nothing is painted or clickable until the
 * player names are set at the end of the constructor.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.cliente.gui.MesaUtil;
import dalvivik.ifgames.juegos.pocha.cliente.AlmacenCartas;
import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;
import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.EcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.Subastar;
import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

public class MesaPanel extends JPanel implements MouseListener, ActionListener
{
	/**
	 * Top edge of the hand row, 587-112 = 475; hit-testing, the card positions and the option mark
	 * all measure from it.
	 */
	final int Y_CARTAS_JUGADOR0 = 587-112;
	
	/**
	 * Fixed in the constructor: exactly four players give ANCHO_MESA_4, any other count gives
	 * ANCHO_MESA_56, and every horizontal centring uses it.
	 */
	int ANCHO_MESA = -1;
	
	/**
	 * Both positions are computed on the first paint, because measuring the text needs a Graphics.
	 */
	Point posLogo = null; 		// posicion del logo
	Point posAutor = null; 		// posicion del texto del autor
	
	JButton bOtraPartida = null;
	Button bUltimaBaza = null;
	UltimaBazaWindow ultimaBazaWindow = new UltimaBazaWindow();
	BazasPanel bazasPanel = null;
	MuestraPanel muestraPanel = null;
	SubastaPanel subastaPanel = null;
	PosicionesPanel posicionesPanel = null;
	ContadorBazasPanel pContadorBazasGrande = null;
	ContadorBazasPeqPanel pContadorBazasPeq = null;

	BufferedImage logoImg = null;
	PochaCliente cliente = null;
	List<String> nombresJugadores = null;
	List<Carta> cartasJugador = null;
	/**
	 * Iteration walks a snapshot, so paintComponent can loop over it while echarCarta adds to it
	 * or ganaBaza clears it from another thread.
	 */
	List<EcharCarta> cartasMesa = new CopyOnWriteArrayList<EcharCarta>();
	List<Carta> opciones = null;
	CoordenadasMesa coordenadas = null;	
	HashMap<String, CuadroJugador> mapCuadros = new HashMap<String, CuadroJugador>();
	HashMap<String, MarcadorBazas> mapMonedas = new HashMap<String, MarcadorBazas>();
	HashMap<String, ColocacionMonedas> mapColocMonedas = new HashMap<String, ColocacionMonedas>();
	/**
	 * Holds only players who have bid; paintComponent skips the others.
	 */
	HashMap<String, Integer> mapSubastas = new HashMap<String, Integer>();
	List<Integer> xs = null;
	List<Integer> ys = null;
	/**
	 * -1 means paint the whole hand; a value of 0 or more during dealing limits how many cards are
	 * drawn.
	 */
	private int pintandoCartas = -1;
	boolean iniciado = false;
	
	// cache
	int xPrimeraCarta = -1; // posicion de la primera carta del jugador
	String nombreRonda = "";
	Carta muestra = null;
	int xLogo = -1;
	
	// en movimiento
	Carta cartaAnimacion = null;
	BufferedImage imgCartaAnimacion = null;
	Point posicionCartaAnimacion = null;
	List<Point> posicionesRecogerCartas = null;
	
	Log log = Log.getLog(MesaPanel.class);

	
	public MesaPanel(PochaCliente cliente, List<String> jugadores)
	{
		setLayout(null);
		this.cliente = cliente;
		setBackground(CtesGui.COLOR_MESA);
		addMouseListener(this);
		
		ANCHO_MESA = jugadores.size() == 4 ? CtesGui.ANCHO_MESA_4 : CtesGui.ANCHO_MESA_56; 
		setPreferredSize(new Dimension(ANCHO_MESA, CtesGui.ALTO_MESA));
		setSize(ANCHO_MESA, CtesGui.ALTO_MESA);

		bOtraPartida = new BotonPanel("Otra partida");
		// Centres the 160-pixel-wide button: x = ANCHO_MESA/2 - 80.
		bOtraPartida.setBounds(ANCHO_MESA/2 -80, 545, 160, 40);
		bOtraPartida.addActionListener(this);
		bOtraPartida.setVisible(false);
		add(bOtraPartida);
		
		bUltimaBaza = new Button("Últ.baza");
		bUltimaBaza.setBounds(15, 587-28, CtesGui.ANCHO_BOT_ULT_BAZA, CtesGui.ALTO_BOT_ULT_BAZA);
		bUltimaBaza.addActionListener(this);
		add(bUltimaBaza);
		
		bazasPanel = new BazasPanel(cliente);
		bazasPanel.setVisible(false);
		colocarPanel(bazasPanel);
		add(bazasPanel);
		
		muestraPanel = new MuestraPanel(cliente);
		muestraPanel.setVisible(false);
		colocarPanel(muestraPanel);
		add(muestraPanel);
		
		subastaPanel = new SubastaPanel(cliente);
		subastaPanel.setVisible(false);
		colocarPanel(subastaPanel);
		add(subastaPanel);
		
		pContadorBazasGrande = new ContadorBazasPanel();
		colocarPanel(pContadorBazasGrande, 200);
		pContadorBazasGrande.setVisible(false);
		add(pContadorBazasGrande);
		
		pContadorBazasPeq = new ContadorBazasPeqPanel(); 
		pContadorBazasPeq.setBounds(7, 148, pContadorBazasPeq.getWidth(), pContadorBazasPeq.getHeight());
		pContadorBazasPeq.setVisible(false);
		add(pContadorBazasPeq);
		
		posicionesPanel = new PosicionesPanel();
		colocarPanel(posicionesPanel, 130);
		posicionesPanel.setVisible(false);
		add(posicionesPanel);
		
		// Called last so that iniciado turns true only after all the panels and maps exist.
		setNombresJugadores(jugadores);
	}
	
	private void setNombresJugadores(List<String> ordenJugadores)
	{
		nombresJugadores = ordenJugadores;
		coordenadas = new CoordenadasMesa(ordenJugadores);
		crearCuadros(ordenJugadores);
		
		iniciado = true;
	}
	
	/**
	 * Centres the panel horizontally and puts its bottom edge at 425, above the hand row at 475;
	 * for example, a 382x173 panel gets x = (ANCHO_MESA-382)/2 and y = 252.
	 */
	private void colocarPanel(JPanel p)
	{
		int x = (ANCHO_MESA-p.getWidth()) / 2;
		int y = 435-10-p.getHeight();
		p.setBounds(x, y, p.getWidth(), p.getHeight());
	}
	
	private void colocarPanel(JPanel p, int y)
	{
		p.setBounds((ANCHO_MESA-p.getWidth()) / 2, y, p.getWidth(), p.getHeight());
	}
	
	/**
	 * Adds one player box and one coin marker per name; a repeated name replaces the earlier
	 * entries.
	 */
	private void crearCuadros(List<String> jugadores)
	{
		for (String jugador: jugadores)
		{
			CuadroJugador icj = new CuadroJugador(jugador);
			mapCuadros.put(jugador, icj);
			MarcadorBazas mm = new MarcadorBazas();
			mapMonedas.put(jugador, mm);
		}
	}
	
	public ContadorBazasPanel getContadorBazasPanel()
	{
		return pContadorBazasGrande;
	}
	
	public ContadorBazasPeqPanel getContadorBazasPeqPanel()
	{
		return pContadorBazasPeq;
	}
	
	public UltimaBazaWindow getUltimaBazaWindow()
	{
		return ultimaBazaWindow;
	}
	
	public HashMap<String, CuadroJugador> getCuadros()
	{
		return mapCuadros;
	}
	
	public HashMap<String, MarcadorBazas> getMonedas()
	{
		return mapMonedas;
	}

	public void setNombreRonda(String nombreRonda)
	{
		this.nombreRonda = nombreRonda;
	}
	
	public void setMuestra(Carta carta)
	{
		muestra = carta;
	}
	
	/**
	 * Needs setCartas to have run first, because the hand size sets the range of bids offered.
	 */
	public void inputBazas(int bazasNo)
	{
		bazasPanel.preparar(cartasJugador.size(), bazasNo);
		bazasPanel.setVisible(true);
		repaint();
	}
	
	public void inputMuestraManoPinta()
	{
		muestraPanel.setModo(MuestraPanel.Modo.MANO_PINTA);
		muestraPanel.setVisible(true);
		repaint();
	}
	
	public void inputSubasta(int minimo)
	{
		subastaPanel.preparar(cartasJugador.size(), minimo);
		subastaPanel.setVisible(true);
		repaint();
	}
	
	public void inputMuestraSubasta()
	{
		muestraPanel.setModo(MuestraPanel.Modo.SUBASTADA);
		muestraPanel.setVisible(true);
		repaint();
	}
	
	/**
	 * A second bid from the same player replaces the first.
	 */
	public void setSubasta(Subastar s)
	{
		mapSubastas.put(s.jugador, s.bazas);
	}
	
	public void clearSubastas()
	{
		mapSubastas.clear();
	}
	
	/**
	 * Carga las cartas del jugador
	 * Pinta una por una para simular el barajado
	 */
	public void setCartas(List<Carta> cartas)
	{
		// Blocks for one TIEMPO_MS_REPARTIR_CARTAS pause per card; with 3 cards the repaints show
		// 0, 1 and 2 cards, and resetting to -1 afterwards shows all 3.
		cartasJugador = cartas;
		pintandoCartas = 0;
		
		for (int i=0; i < cartasJugador.size(); i++)
		{
			repaint();
			Util.sleepMs(CtesGui.TIEMPO_MS_REPARTIR_CARTAS);
			pintandoCartas++;
		}
		
		pintandoCartas = -1;
	}
	
	public void setOpciones(List<Carta> cartas)
	{
		opciones = cartas;
	}

	/**
	 * Animates one played card to its player's spot in the centre and only then adds it to
	 * cartasMesa, so it is not drawn twice during the flight.
	 */
	public void echarCarta(EcharCarta ec)
	{
		cartaAnimacion = ec.carta;
		imgCartaAnimacion = AlmacenCartas.getImagen(cartaAnimacion);
		List<Point> trayectoria = null;
		
		// The local player's card starts from its own slot in the hand; other players' cards
		// follow a path given by the table coordinates.
		if (ec.jugador.equals(nombresJugadores.get(0)))
		{
			Point p1 = null;
			try
			{
				p1 = getPosicionCarta(cartaAnimacion);
			}
			catch (NullPointerException x)
			{
				// If finding the slot throws, for example because no hand is loaded, the flight
				// starts from the middle of the hand row.
				p1 = new Point((ANCHO_MESA-CtesGui.ANCHO_CARTA)/2, Y_CARTAS_JUGADOR0);
			}
			Point p2 = coordenadas.getCoordenadasCartaCentro(nombresJugadores.get(0));
			trayectoria = CoordenadasMesa.getTrayectoria(p1, p2, CtesGui.FRAMES_ECHAR_CARTA);
		}
		else
		{
			trayectoria = coordenadas.getTrayectoriaEcharCarta(ec.jugador);
		}
		
		for (Point p: trayectoria)
		{
			posicionCartaAnimacion = p;
			repaint();
			Util.sleepMs(CtesGui.TPO_MS_ESPERA_ANIMACION_CARTA);
		}
		
		cartaAnimacion = null;
		imgCartaAnimacion = null;
		posicionCartaAnimacion = null;
		cartasMesa.add(ec);
	}
	
	public void showPosiciones(List<String> posiciones)
	{
		posicionesPanel.setPosiciones(posiciones);
		posicionesPanel.setVisible(true);
		repaint();
	}
	
	/**
	 * Finds which hand card covers the point; cards step 72 pixels from xPrimeraCarta, and if two
	 * card areas overlap the earlier card wins because the loop returns on its first hit.
	 */
	private Carta getCarta(int x, int y)
	{
		if (cartasJugador != null)
		{
			int xi = xPrimeraCarta;
			for (int i=0; i < cartasJugador.size(); i++)
			{
				if(xi <= x && x <= xi+CtesGui.ANCHO_CARTA && 
				   (Y_CARTAS_JUGADOR0 <= y && y <= Y_CARTAS_JUGADOR0+CtesGui.ALTO_CARTA))
				{
					return cartasJugador.get(i);
				}
				xi += 72;
			}
			
			return null;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Pauses 375 ms with the trick still shown, then clears the table, highlights the winner's
	 * box, animates the collection, adds a coin and removes the highlight; it blocks the caller
	 * throughout.
	 */
	public void ganaBaza(String jugador)
	{
		Util.sleepMs(375);
		cartasMesa.clear();
		mapCuadros.get(jugador).gana(true);
		
		recogerCartas(jugador);
		mapMonedas.get(jugador).add();

		mapCuadros.get(jugador).gana(false);
		repaint();
	}
	
	/**
	 * Each inner list is one frame giving the positions of the face-down cards; the frame is shown
	 * for TPO_MS_ESPERA_RECOGER_CARTAS.
	 */
	public void recogerCartas(String jugador)
	{
		List<List<Point>> trayectorias = coordenadas.getTrayectoriasRecogerCartas(jugador);
		
		for (List<Point> p: trayectorias)
		{
			posicionesRecogerCartas = p;
			repaint();
			Util.sleepMs(CtesGui.TPO_MS_ESPERA_RECOGER_CARTAS);
		}
		
		posicionesRecogerCartas = null;
	}
	
	/**
	 * Cierra la ventana de la ultima baza
	 */
	public void cerrar()
	{
		ultimaBazaWindow.setVisible(false);
		ultimaBazaWindow.dispose();
	}

	public void actionPerformed(ActionEvent e)
	{
		Object boton = e.getSource();
		
		if (boton == bUltimaBaza)
		{
			ultimaBazaWindow.mostrar();
		}
		
		if (boton == bOtraPartida)
		{
			cliente.otraPartida();
			bOtraPartida.setVisible(false);
		}

	}

	/**
	 * Only single clicks count; any hand card under the pointer is sent to the client, and
	 * opciones is not checked here.
	 */
	public void mouseClicked(MouseEvent e)
	{
		// Tenemos que localizar la carta que quiere tirar
		if (e.getClickCount() == 1 && iniciado)
		{
			Carta c = getCarta(e.getX(), e.getY());
			if (cliente != null && c != null)
				cliente.jugarCarta(c);
		}
	}

	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	
	/**
	 * Returns the card position
	 */
	private Point getPosicionCarta(Carta c)
	{	
		int x = xPrimeraCarta;
		for (int i=0; i < cartasJugador.size(); i++)
		{
			if (c.equals(cartasJugador.get(i)))
				return new Point(x, Y_CARTAS_JUGADOR0);
			
			x += 72;
		}
		
		return null;
	}
	
	/**
	 * Pintamos todo
	 */
	@Override
	public void paintComponent (Graphics g) 
	{
	    // The drawing order sets the layering: table cards, then collected cards, then the moving
	    // card, and the player boxes last, on top.
	    super.paintComponent (g);
	    
	    if (!iniciado)
			return;
	    
	    Graphics2D g2d = (Graphics2D) g;
	    
	    paintLogo(g2d);
	    
	    g2d.setColor(Color.WHITE);
	    g2d.setFont(CtesGui.FONT_MANOS);
	    g2d.drawString(nombreRonda, 10, 20);
		// The same getImagen call with null gives the face-down back in the collection animation.
		BufferedImage imgMuestra = AlmacenCartas.getImagen(muestra);
		g2d.drawImage(imgMuestra, 10, 30, null);
	    
	    paintCartasJugador(g2d);

		// Pintar monedas
		for (String jugador: nombresJugadores)
		{
			MarcadorBazas monedasJugador = mapMonedas.get(jugador);
			Point posMonedas = coordenadas.getCoordenadasMonedas(jugador);
			ColocacionMonedas colocacionMonedas = coordenadas.getColocacionMonedas(jugador);
			monedasJugador.paint(g2d, posMonedas, colocacionMonedas);
		}
		
		// Pintar subastas
		g2d.setFont(CtesGui.FONT_SUBASTA);
		for (String jug: nombresJugadores)
		{
			try
			{
				// With no bid stored, get returns null, and the exception this throws is
				// swallowed, so that player shows no number.
				int bazas = mapSubastas.get(jug).intValue();
				Point coord = coordenadas.getCoordenadasSubasta(jug);
				GUtil.write(g2d, String.valueOf(bazas), coord.x, coord.y);
			}
			catch (Exception e)
			{
			}
		}
		
		// Pintar cartas en la mesa
		try
		{
			for (EcharCarta ec: cartasMesa)
			{
				Point pos = coordenadas.getCoordenadasCartaCentro(ec.jugador);
				BufferedImage img = AlmacenCartas.getImagen(ec.carta);
				g2d.drawImage(img, pos.x, pos.y, this);
			}
		}
		catch (Exception e) {}
		
		// Pintar cartas siendo recogidas
		List<Point> recoger = posicionesRecogerCartas;
		if (recoger != null)
		{
			BufferedImage reverso = AlmacenCartas.getImagen(null);
			for (Point p: recoger)
			{
				g2d.drawImage(reverso, p.x, p.y, this);
			}
		}
		
		// Animar
		BufferedImage imgAnimacion = imgCartaAnimacion;
		Point posAnimacion = posicionCartaAnimacion;
		if (imgAnimacion != null && posAnimacion != null)
		{
			g2d.drawImage(imgAnimacion, posAnimacion.x, posAnimacion.y, this);
		}
		
		// Pintar cuadros
		for (String jugador: nombresJugadores)
		{
			Point posCuadro = coordenadas.getCoordenadasCuadro(jugador);
			CuadroJugador icj = mapCuadros.get(jugador);
			g2d.drawImage(icj, posCuadro.x, posCuadro.y, null);
		}
	}
	
	private void paintLogo(Graphics2D g2d)
	{
		RenderingHints rh = new RenderingHints( RenderingHints.KEY_TEXT_ANTIALIASING, 
												RenderingHints.VALUE_TEXT_ANTIALIAS_GASP );
		g2d.setRenderingHints(rh);
		
		if (posLogo == null)
		{
			Point[] posiciones = MesaUtil.calcCoordenadasLogoAutor(
					ANCHO_MESA,
					CtesGui.ALTO_MESA,
					"Pocholine",
					CtesGui.FONT_APP,
					"© Autor Ejemplo",
					CtesGui.FONT_AUTOR,
					g2d);
			
			posLogo = posiciones[0];
			posAutor = posiciones[1];
		}
    	
    	g2d.setColor(CtesGui.COLOR_LETRAS_LOGO);
    	g2d.setFont(CtesGui.FONT_APP);
    	g2d.drawString("Pocholine", posLogo.x, posLogo.y);
    	
    	g2d.setColor(CtesGui.COLOR_LETRAS_COPY);
    	g2d.setFont(CtesGui.FONT_AUTOR);
    	g2d.drawString("© Autor Ejemplo", posAutor.x, posAutor.y);
	}
	
	private void paintCartasJugador(Graphics2D g2d)
	{
		if (cartasJugador != null)
	    {
	    	// Centres the hand: for a width of 900 and 8 cards, (900 - 576 - 2) / 2 = 161.
	    	xPrimeraCarta = (getWidth() - (cartasJugador.size() * 72) -2) / 2;
	    	int x = xPrimeraCarta;
	    	int tope = pintandoCartas >= 0 ? pintandoCartas : cartasJugador.size();
	    	for (int i=0; i < tope; i++)
	    	{
	    		Carta carta = cartasJugador.get(i);
	    		// The card in flight is left out of the hand, so it seems to lift from its slot.
	    		if (!carta.equals(cartaAnimacion))
	    		{
		    		BufferedImage img = AlmacenCartas.getImagen(carta);
	    			g2d.drawImage(img, x, Y_CARTAS_JUGADOR0, this);
		    		
		    		// marca bajo la carta si es una opcion de jugada
					if (opciones != null && opciones.contains(carta))
					{
						g2d.setColor(CtesGui.COLOR_OPCION);
						// The bar sits 113 pixels below the card's top, just under the card.
						g2d.fillRect(x, Y_CARTAS_JUGADOR0+113, CtesGui.ANCHO_CARTA, CtesGui.ANCHO_OPCION);
					}
	    		}
	    		x += 72;
	    	}
	    }
	}
	
	public void showOtraPartidaButton()
	{
		bOtraPartida.setVisible(true);
	}
	
	/**
	 * Showing is delayed by 3000 ms on a new thread and then blinks CICLOS_PARPADEO times; hiding
	 * happens at once.
	 */
	class BotonPanel extends JButton
	{
		public BotonPanel(String label)
		{
			setText(label);
			setForeground(Color.BLACK);
			setBackground(CtesGui.COLOR_BOTON_OTRA_ON);
			setFont(CtesGui.FONT_BOTON_OTRA);
		}
		
		private void _show()
		{
			// Calls the JButton setVisible directly, because the overridden one would start
			// another delayed thread instead of showing the button.
			super.setVisible(true);
		}
		
		public void setVisible(boolean b)
		{
			if (b)
			{
				// se muestra con retraso y parpadea unas veces
				new Thread()
				{
					public void run()
					{
						Util.sleepMs(3000);
						_show();
						
						for (int i = 0; i < CtesGui.CICLOS_PARPADEO; i++)
						{
							setBackground(CtesGui.COLOR_BOTON_OTRA_OFF);
							Util.sleepMs(CtesGui.TPO_MS_PARPADEO);
							setBackground(CtesGui.COLOR_BOTON_OTRA_ON);
							Util.sleepMs(CtesGui.TPO_MS_PARPADEO);
						}
					}
				}.start();
			}
			else
			{
				super.setVisible(false);
			}

		}
	}
}
