/*
 * A two-player team with the display name "j1 / j2" and a running score that addPuntos raises and
 * resetPuntos sets back to zero. Static helpers find a player's partner from one or two player
 * pairs, or check whether an array holds a name.
 */
package dalvivik.ifgames.juegos.domino.comun;

import java.io.Serializable;

public class Equipo implements Serializable{
    private String[] jugadores = null;
    private int puntos = 0;
    private String nombre = null;

    public Equipo(String j1, String j2){
        jugadores = new String[] {j1,j2};
        nombre = String.format("%s / %s", j1,j2);
    }

    public String getNombre(){
        return nombre;
    }
    public void addPuntos(int _puntos){
        puntos += _puntos;
    }

    public int getPuntos(){
        return puntos;
    }

    public void resetPuntos(){
        puntos = 0;
    }

    /**
     * Returns the internal array itself, so changes a caller makes to it also change the team.
     */
    public String[] getJugadores(){
        return jugadores;
    }

    public boolean tiene(String jugador){
        if (jugadores[0].equals(jugador) || jugadores[1].equals(jugador))
            return true;

        return false;
    }

    @Override
    public String toString(){
        return new StringBuilder(getNombre()).append(" ").append(getPuntos()).toString();
    }

    /**
     * Returns the other member of the pair, or null if jugador is in neither slot. Example: ("b",
     * {"a","b"}) gives "a".
     */
    public static String getCompanero(String jugador, String[] jugadores){
        if(jugadores[0].equals(jugador))
            return jugadores[1];
        else if(jugadores[1].equals(jugador))
            return jugadores[0];
        return null;
    }

    /**
     * Tries equipo1 first and then equipo2, and returns null if the player is in neither.
     */
    public static String getCompanero(String jugador, String[] equipo1, String[] equipo2){
        String companero = getCompanero(jugador, equipo1);
        if(companero != null)
            return companero;
        return getCompanero(jugador, equipo2);
    }

    /**
     * Calls s.equals, so s must not be null; null entries in a are allowed.
     */
    public static boolean contiene(String[] a, String s){
        for (String x : a)
            if(s.equals(x))
                return true;
        return false;
    }
}
