package dalvivik.ifgames.juegos.pocha.comun;

import java.io.Serializable;

public class Carta implements Serializable, Comparable<Carta> {

    // fixed, so that adding methods does not change the form the messages travel in
    private static final long serialVersionUID = 6723057147063649468L;

    public Carta(int palo)
    {
        this.palo = palo;
        this.valor = 11;
    }

    public Carta(int palo, int valor)
    {
        this.palo = palo;
        this.valor = valor;
    }

    public int palo = 0;
    public int valor = 0;

    private static char[] PALOS = { 'O', 'C', 'E', 'B' };
    /**
     * A card's valor indexes CARTA and palo indexes PALOS. A higher valor ranks higher in
     * compareTo and when a baza is won, so valor 11 is the top card.
     */
    private static char[] CARTA = { '2', '4', '5', '6', '7', '8', '9', 'S', 'C', 'R', '3', '1' };

    public String toString()
    {
        return String.format("%c%c", CARTA[valor], PALOS[palo]);
    }

    /**
     * The file name is palo followed by valor padded to two digits. For example, palo 2 with valor
     * 7 gives "207".
     */
    public String getFile()
    {
        return String.format("%d%02d", palo, valor);
    }

    // orden por palo ascendente y, dentro del palo, por valor descendente
    public int compareTo(Carta o) {
        if (palo < o.palo) return -2;
        if (palo > o.palo) return 2;
        if (valor > o.valor) return -1;
        if (valor < o.valor) return 1;
        return 0;
    }

    // para mirar si una carta está en un array, utiliza este método de equals para encontrarla
    @Override
    public boolean equals(Object o)
    {
        if (o == null) return false;
        if (!(o instanceof Carta)) return false;
        // Two cards are equal only when both palo and valor match, the same rule compareTo uses.
        if (compareTo((Carta)o)==0) return true;
        return false;
    }

    @Override
    public int hashCode()
    {
        return palo * 100 + valor;
    }
}
