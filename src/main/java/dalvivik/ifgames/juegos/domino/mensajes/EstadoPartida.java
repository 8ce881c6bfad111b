/*
 * Game-state message: the chain, each player's tile count, one list of player tiles, a list of
 * options, whose turn it is, and the teams.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import dalvivik.ifgames.juegos.domino.comun.Culebra;
import dalvivik.ifgames.juegos.domino.comun.Equipo;
import dalvivik.ifgames.juegos.domino.comun.Ficha;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class EstadoPartida implements Serializable{
    public String nombreJuego;
    public List<String> ordenJugadores;
    public Culebra culebra;
    /**
     * Tile count keyed by player name, created with an initial capacity of 4.
     */
    public HashMap<String,Integer> mapJugadorNumfichas = new HashMap(4);
    public List<Ficha> fichasJugador;
    public List<Ficha> opciones;
    public String turno;
    public Equipo[] equipos;

}
