package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.cliente.gui.INotificador;
import dalvivik.ifgames.cliente.gui.JuegoWindow;
import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.FinRonda;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;
import dalvivik.util.log.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ventana de juego que contiene una mesa donde se muestran
 * las cartas del jugador y los cuadros con los avatares de cada jugador.
 * Ademas hay unas pestañas con el tablero
 * de marcador y otra con el chat.
 */
public class PochaWindow extends JuegoWindow implements INotificador, ChangeListener
{

	private PuntosPanel puntos;
	private MesaPanel mesa;
	private JTabbedPane pestanias; // pestañas

	private Color colorFondoPestanaNormal = null;
	
	Log log = Log.getLog(PochaWindow.class);
	
	
	public PochaWindow(PochaCliente cliente, List<String> jugadores)
	{
		super(cliente);

		// Icono
		GUtil.setIcon("/recursos/iconos/pocholine_icon.png", this);

		// Creamos la mesa
		mesa = new MesaPanel(cliente, jugadores);
		
		// Puntos
		puntos = new PuntosPanel();
		JScrollPane scrollPuntos = new JScrollPane(puntos);
		// The points panel keeps a reference to its scroll pane.
		puntos.setJScrollPane(scrollPuntos); // enlazamos uno con el otro
		
		// Establecer layout
		JPanel p = new JPanel(new BorderLayout());
		pestanias = new JTabbedPane();
		pestanias.setPreferredSize(new Dimension(CtesGui.ANCHO_PANEL_LATERAL, CtesGui.ALTO_MESA));
		pestanias.addTab("Puntos", scrollPuntos);
		pestanias.addTab("Chat", getChatPanel());
		pestanias.addChangeListener(this); // capturar cambios de  pestañas
		
		// WEST keeps the table at its preferred width and the tabs take the rest. pack then fixes
		// the size, since resizing is disabled.
		p.add(mesa, BorderLayout.WEST);
		p.add(pestanias, BorderLayout.CENTER);
		
		setContentPane(p);
		pack();
		setResizable(false);
		
		getChatPanel().setNotificador(this);
	}

	/**
	 * Al recibir un mensaje de chat o un fin de ronda, si su pestaña
	 * no está activa, se colorea.
	 */
	public synchronized void notificar(Object o)
	{
		try
		{
			int tab = -1;
			
			// These indexes follow the addTab order: 0 is Puntos, 1 is Chat.
			if (o instanceof MensajeTexto)
				tab = 1;
			else if (o instanceof FinRonda)
				tab = 0;
							
			// A message for the tab already open leaves its colours unchanged.
			if (tab != -1 && pestanias.getSelectedIndex() != tab)
			{
				notificarPestania(tab);
			}
		}
		catch (Exception e) {}
	}
	
	public JTabbedPane getPestanias()
	{
		return pestanias;
	}
	
	public MesaPanel getMesaPanel()
	{
		return mesa;
	}
	
	public PuntosPanel getPuntosPanel()
	{
		return puntos;
	}
	
	private void normalizarPestania(int tab)
	{
		pestanias.setBackgroundAt(tab, colorFondoPestanaNormal);
		pestanias.setForegroundAt(tab, Color.BLACK);
	}
	
	/**
	 * Notifica que ha llegado un mensaje
	 */
	private void notificarPestania(int tab)
	{
		// The normal background is captured the first time a tab is highlighted, before it is
		// overwritten, and is later used to restore tabs.
		if (colorFondoPestanaNormal == null)
			colorFondoPestanaNormal = pestanias.getBackgroundAt(tab);
		
		pestanias.setBackgroundAt(tab, Color.BLACK);
		pestanias.setForegroundAt(tab, Color.LIGHT_GRAY);
	}

	public void stateChanged(ChangeEvent e)
	{
		// Opening a tab clears its highlight. Until a first highlight has happened, the stored
		// normal colour is still null.
		normalizarPestania(pestanias.getSelectedIndex());
	}
}
