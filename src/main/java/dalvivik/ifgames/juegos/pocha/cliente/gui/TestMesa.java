/*
 * Manual test window that builds a MesaPanel for fixed player names, then fills it with sample
 * hands, turns, points, bids and played cards. It prints elapsed milliseconds for building the
 * panel and for the whole start-up. The frame is shown before ponerCosas fills the table.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.juegos.pocha.cliente.PochaCliente;
import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.EcharCarta;
import dalvivik.ifgames.juegos.pocha.mensajes.cliente.Subastar;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestMesa extends JFrame {
	/**
	 * Must be 6 or less, since getJugadores has only six names to slice.
	 */
	private static final int NUM_JUGADORES = 6;

	private long time = 0;
	MesaPanel m;
	
	/**
	 * getTime and printTime form a simple stopwatch that shares the time field.
	 */
	private void getTime() {
		time = System.currentTimeMillis();
	}
	
	private void printTime(String s) {
		System.out.println(s + " " + (System.currentTimeMillis() - time));
	}
	
	
	public static void main(String...arg) {
		try {
			
			long t = System.currentTimeMillis();
			TestMesa tm = new TestMesa();
			tm.setVisible(true);
			tm.ponerCosas();
			System.out.println(System.currentTimeMillis() - t);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public TestMesa() {
		super("Test Mesa Pocha");
		GUtil.setIcon("/recursos/iconos/pocholine_icon.png", this);

		PochaCliente pc = new PochaCliente();
		
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		List<String> jugadores = getJugadores();
		
		getTime();
		m = new MesaPanel(pc, jugadores);
		printTime("instanciar MesaPanel");
		JPanel p = new JPanel(new BorderLayout());
		p.add(m, BorderLayout.CENTER);
		setContentPane(p);
		
		pack();
		setResizable(false);
	}
	
	/**
	 * Panels are looked up by player name, so "Ana" and "Bruno" must be among the first
	 * NUM_JUGADORES names.
	 */
	public void ponerCosas() {
		List<String> jugadores = getJugadores();
		
		List<Carta> cartas = getCartas();
		List<Carta> opciones = getOpciones();
		
		m.setCartas(cartas);
		m.setOpciones(opciones);
		
		m.getCuadros().get("Ana").setTurno(true);
		m.getCuadros().get("Bruno").gana(true);
		m.getCuadros().get("Bruno").setPuntos(255);

		m.getMonedas().get("Ana").set(3);
		m.getMonedas().get("Bruno").set(3);
		
		m.setNombreRonda("Subastada (1/5)");
		m.getContadorBazasPeqPanel().setVisible(true);
		m.setMuestra(new Carta(1, 1));
		
		// Every player plays the same card and then bids 8, which fills every seat.
		for (String j : jugadores)
			m.echarCarta(new EcharCarta(j, new Carta(0, 0)));
			
		for (String j : jugadores) 
			m.setSubasta(new Subastar(j, 8));

		m.showOtraPartidaButton();
	}

	private static List<String> getJugadores() {
		List<String> jugadores = new ArrayList<String>();
		jugadores.add("Ana");
		jugadores.add("Bruno");
		jugadores.add("Carla");
		jugadores.add("Dario");
		jugadores.add("Elena");
		jugadores.add("Fermin");			
		return jugadores.subList(0, NUM_JUGADORES);
	}
	
	/**
	 * Builds ten cards but returns only the first eight.
	 */
	private static List<Carta> getCartas() {
		List<Carta> cartas = new ArrayList<Carta>();
		cartas.add(new Carta(0, 0));
		cartas.add(new Carta(0, 1));
		cartas.add(new Carta(0, 2));
		cartas.add(new Carta(0, 3));
		cartas.add(new Carta(1, 8));
		cartas.add(new Carta(2, 8));
		cartas.add(new Carta(2, 6));
		cartas.add(new Carta(2, 7));
		cartas.add(new Carta(3, 8));
		cartas.add(new Carta(3, 9));
		return cartas.subList(0, 8);
	}
	
	/**
	 * Keeps each card from getCartas with even odds, in order, so the result can be empty or hold
	 * all eight.
	 */
	private static List<Carta> getOpciones() {
		List<Carta> cartas = new ArrayList<Carta>();
		boolean pintar;
		Random r = new Random();
		for (Carta c : getCartas()) {
			pintar = r.nextBoolean();
			if (pintar) cartas.add(c);
		}
		return cartas;
	}
	
}
