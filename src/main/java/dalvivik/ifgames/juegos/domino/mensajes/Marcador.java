/*
 * Scoreboard message holding the teams, each with its points.
 */
package dalvivik.ifgames.juegos.domino.mensajes;

import dalvivik.ifgames.juegos.domino.comun.Equipo;

import java.io.Serializable;

public class Marcador implements Serializable{
    public Equipo[] equipos = null;
}
