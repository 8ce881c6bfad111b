/*
 * Mutable game state for one domino client, written by DominoCliente and handed to MesaPanel
 * through setDatos so that both work on the same objects.
 */
package dalvivik.ifgames.juegos.domino.cliente;

import dalvivik.ifgames.juegos.domino.cliente.gui.CuadroJugador;
import dalvivik.ifgames.juegos.domino.comun.Culebra;
import dalvivik.ifgames.juegos.domino.comun.Ficha;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatosDominoCliente {
	public String jugador = null;
	public List<String> jugadores = null;
	public Culebra culebra = new Culebra();
	public List<Ficha> opciones = new ArrayList<Ficha>();
	public List<Ficha> fichas = null;
	public HashMap<String, CuadroJugador> mapCuadros = new HashMap<String, CuadroJugador>(4);
	public HashMap<String, Integer> mapJugadorNumfichas = new HashMap<String, Integer>(4);
	/**
	 * Null from each deal until a Domino or Cerrado message fills it at the round's end.
	 */
	public HashMap<String, List<Ficha>> mapJugadorFichas = null;
	public boolean turno = false;
}
