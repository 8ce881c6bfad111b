/*
 * Round-end message carrying a player and points, lists of tiles keyed by player name, the teams,
 * and a ganadorPartida team.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import dalvivik.ifgames.juegos.domino.comun.Equipo;
import dalvivik.ifgames.juegos.domino.comun.Ficha;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FinRonda implements Serializable{
    public String jugador;
    public int puntos;
    public HashMap<String,List<Ficha>> fichas = null;
    public Equipo[] equipos = null;
    public Equipo ganadorPartida;
}
