/*
 * Tracks the live state of a single round: each hand, the auction, bids and tricks made per
 * player, the muestra card, tricks still to play and whose turn it is. The turn is an index into
 * the player list that wraps around and starts at the leading seat from the DefinicionRonda.
 * Callers must deal hands before reading the tricks left, call resetSubastas before addSubasta,
 * and set a player's bid before reading it back.
 */
package dalvivik.ifgames.juegos.pocha.comun;

import dalvivik.ifgames.comun.Par;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoRonda  implements Serializable {

    public DefinicionRonda defRonda;
    private int numJugadores;
    private int numRonda;
    private Carta muestra;
    private int numCartasRepartidas;
    private int  totalBazasPedidas = 0;
    private int  bazasRestantes = 0;

    public FaseRonda  fase = null;
    private List<String> jugadores;
    private HashMap<String, List<Carta>> mapJugadoresCartas = new HashMap<String, List<Carta>>();
    public List<Par<String,Integer>> subasta = null;
    private Par<String,Integer> mejorSubasta  = null;
    private List<Par<String,Carta>> ultimaBaza = null;

    public HashMap<String, Integer> bazasPedidas = new HashMap<String, Integer>();
    public HashMap<String, Integer> bazasHechas = new HashMap<String, Integer>();
    private int turno = 0;
    private String jugadorMano;

    /**
     * Every player starts with zero tricks made so that addBazaHechaJugador and
     * getBazasHechasJugador can unbox the stored value, while bids get no default.
     */
    public InfoRonda(List<String> jugadores, DefinicionRonda definicionRonda) {
        this.defRonda = definicionRonda;
        this.turno = defRonda.posJugadorMano;
        this.jugadores = jugadores;
        this.numJugadores = jugadores.size();
        this.jugadorMano = this.jugadores.get(defRonda.posJugadorMano);

        for(String j: jugadores) bazasHechas.put(j, 0);
    }

    public List<Par<String,Carta>> getUltimaBaza() {
        return ultimaBaza;
    }

    /**
     * The new list holds new Par objects, but they point to the same names and Carta objects as
     * the given list.
     */
    public void setUltimaBaza(List<Par<String,Carta>> ultBaza) {
        // se guarda una copia de la lista recibida, no la misma referencia
        this.ultimaBaza = new ArrayList<Par<String,Carta>>();
        for(Par<String,Carta> par: ultBaza) {
            Par<String,Carta> nuevo = new Par<String,Carta>(par.element1, par.element2);
            this.ultimaBaza.add(nuevo);
        }
    }

    public String getJugadorMano() {
        return jugadorMano;
    }

    public void setFase(FaseRonda f) {
        this.fase = f;
    }

    public FaseRonda getFase() {
        return this.fase;
    }

    /**
     * The map keeps the given list itself, so quitarCartaJugador removes from the caller's list.
     * The dealt count and the tricks left come from the last list set, which takes every hand to
     * be the same size.
     */
    public void setCartasJugador(String jugador, List<Carta> cartas) {
        mapJugadoresCartas.put(jugador, cartas);
        numCartasRepartidas = cartas.size();
        this.bazasRestantes = numCartasRepartidas;
    }

    // las cartas de un jugador o nulo si aun no hay
    public List<Carta> getCartasJugador(String jugador)
    {
        return mapJugadoresCartas.get(jugador);
    }

    /**
     * Matches by suit and value and removes only the first match; a card not in the hand leaves it
     * unchanged.
     */
    public void quitarCartaJugador(String jugador, Carta carta)
    {
        int i;
        Carta c;
        List<Carta> cartas = mapJugadoresCartas.get(jugador);
        for(i=0; i<cartas.size(); ++i) {
            c = cartas.get(i);
            if (c.palo == carta.palo && c.valor == carta.valor) {
                cartas.remove(i);
                break;
            }
        }
    }

    /**
     * Needed before any addSubasta, since subasta is null until here; mejorSubasta is not cleared.
     */
    public void resetSubastas()
    {
        this.subasta = new ArrayList<Par<String,Integer>>();
        // de inicio una entrada de pasar
        addSubasta("", -1);
    }

    /**
     * A bid replaces the best only if strictly higher, so ties keep the earlier one: after the -1
     * pass entry, two bids of 2 keep the first player.
     */
    public void addSubasta(String jugador, int bazas) {
        Par<String,Integer> sub = new Par<String,Integer>(jugador, bazas);
        this.subasta.add(sub);

        if (mejorSubasta==null) mejorSubasta = sub;
        else if (bazas>mejorSubasta.element2) {
            mejorSubasta = sub;
        }
    }

    public Par<String,Integer> getMejorSubasta() {
        return mejorSubasta;
    }

    /**
     * Returns the count after decrementing, so the call for the last trick returns 0.
     */
    public int decBazasRestantes()
    {
        return --bazasRestantes;
    }

    public int getBazasRestantes()
    {
        return bazasRestantes;
    }

    /**
     * Wraps to 0 after the last seat: with 4 players, turn 3 becomes 0.
     */
    public int incTurno()
    {
        ++this.turno;
        if (turno == numJugadores) {
            turno = 0;
        }
        return turno;
    }

    public int getTurno()
    {
        return turno;
    }

    /**
     * Stores the player's index minus one so that the next incTurno lands on that player: index 2
     * gives 1, then 2; index 0 gives -1, then 0. getJugadorTurno must wait for that incTurno.
     */
    public void setJugadorTurno(String jugador)
    {
        turno = jugadores.indexOf(jugador);
        turno--;
    }

    public String getJugadorTurno()
    {
        return jugadores.get(turno);
    }

    /**
     * The total grows on every call, so setting one player's bid twice adds both values, while
     * getNumApuestas counts each player once.
     */
    public void setBazasPedidasJugador(String jugador, int numBazas)
    {
        bazasPedidas.put(jugador, numBazas);
        totalBazasPedidas += numBazas;
    }

    /**
     * Unboxes the stored bid, so setBazasPedidasJugador must have run for that player.
     */
    public int getBazasPedidasJugador(String jugador)
    {
        return bazasPedidas.get(jugador);
    }

    public int getBazasHechasJugador(String jugador)
    {
        return bazasHechas.get(jugador);
    }

    public void addBazaHechaJugador(String jugador)
    {
        int b = bazasHechas.get(jugador);
        bazasHechas.put(jugador, b+1);
    }

    public int getNumApuestas()
    {
        return bazasPedidas.size();
    }

    public int getTotalBazasPedidas()
    {
        return  totalBazasPedidas;
    }

    public void setMuestra(Carta m)
    {
        this.muestra = m;
    }

    public Carta getMuestra()
    {
        return muestra;
    }

    public int getNumCartasRepartidas() {
        return numCartasRepartidas;
    }

}
