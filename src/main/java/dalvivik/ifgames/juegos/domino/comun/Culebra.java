/*
 * Holds the chain of laid tiles in a deque, where the left end is the first element and the right
 * end is the last. anadirFicha turns each new tile so its touching value matches the current end,
 * and it stores the first tile ever added as fichaInicial. The end values, the closed check and
 * the two side lists are all read from that order. reset empties both the deque and fichaInicial
 * before a new round.
 */
package dalvivik.ifgames.juegos.domino.comun;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Culebra implements Serializable{
    private ArrayDeque<Ficha> secuenciaFichas = new ArrayDeque();
    private Ficha fichaInicial = null;                      // Ficha que inicio el juego

    public Culebra(){

    }

    public void reset(){
        secuenciaFichas.clear();
        fichaInicial = null;
    }

    public Ficha getFichaInicial(){
        return fichaInicial;
    }

    /**
     * Walks left to right and collects the tiles after fichaInicial, leaving fichaInicial itself
     * out; the match uses Ficha.equals, so orientation does not matter. An empty chain returns an
     * empty list. Example: chain [12, 23, 34] with initial 23 gives [34].
     */
    public List<Ficha> getFichasLadoDerecho(){
        List<Ficha> fichas = new ArrayList();
        boolean anadir = false;
        Iterator<Ficha> iFichas = secuenciaFichas.iterator();
        while (iFichas.hasNext()){
            if(anadir){
                fichas.add(iFichas.next());
            }
            else{
                if(fichaInicial.equals(iFichas.next()))
                    anadir = true;
            }
        }
        return fichas;
    }

    /**
     * Same walk from right to left, so the list starts with the tile nearest fichaInicial and
     * moves outward. Example: chain [12, 23, 34] with initial 23 gives [12].
     */
    public List<Ficha> getFichasLadoIzquiero(){
        List<Ficha> fichas = new ArrayList();
        boolean anadir = false;
        Iterator<Ficha> iFichas = secuenciaFichas.descendingIterator();
        while (iFichas.hasNext()){
            if(anadir){
                fichas.add(iFichas.next());
            }
            else{
                if(fichaInicial.equals(iFichas.next()))
                    anadir = true;
            }
        }
        return fichas;
    }

    public List<Ficha> getFichas(Lado lado){
        return lado == Lado.IZQUIERDO ? getFichasLadoIzquiero() : getFichasLadoDerecho();
    }

    /**
     * The chain is closed when both ends show the same number n and seven tiles in the chain
     * contain n. Example: ends 3 and 3 with seven tiles holding a 3 gives true. getFirst throws
     * NoSuchElementException on an empty chain.
     */
    public boolean isCerrado(){
        if (secuenciaFichas.getFirst().valIzq == secuenciaFichas.getLast().valDer){
            int n = secuenciaFichas.getFirst().valIzq;
            int fichasConN = 0;
            for(Ficha f : secuenciaFichas){
                if(f.tiene(n))
                    fichasConN++;
            }
            if(fichasConN==7)
                return true;
            return false;
        }
        return false;
    }

    public int getNumFichas(){
        return secuenciaFichas.size();
    }

    /**
     * Returns -1 when the chain is empty, and so does getValorDerecha.
     */
    public int getValorIzquierda(){
        return secuenciaFichas.size()>0 ? secuenciaFichas.getFirst().valIzq : -1;
    }

    public int getValorDerecha(){
        return secuenciaFichas.size()>0 ? secuenciaFichas.getLast().valDer : -1;
    }

    public int getValorExtremo(Lado lado){
        return lado == Lado.IZQUIERDO ? getValorIzquierda() : getValorDerecha();
    }

    /**
     * getFirst and getLast throw NoSuchElementException when the chain is empty.
     */
    public Ficha getFichaIzquierda(){
        return secuenciaFichas.getFirst();
    }

    public Ficha getFichaDerecha(){
        return secuenciaFichas.getLast();
    }

    public Ficha getFicha(Lado lado){
        return lado == Lado.IZQUIERDO ? getFichaIzquierda() : getFichaDerecha();
    }

    /**
     * Only checks the value at that end; it does not turn the tile.
     */
    public boolean esPosible(Ficha ficha, Lado lado){
        return ficha.tiene(getValorExtremo(lado));
    }

    public boolean esPosible(Ficha ficha){
        if (ficha.tiene( getValorExtremo(Lado.IZQUIERDO)) || ficha.tiene(getValorExtremo(Lado.DERECHO)))
            return true;
        return false;
    }

    /**
     * Reads the end value before inserting. If the chain is not empty, the tile is turned in place
     * so that its side facing the chain holds that value. Example: right end 4 and tile (6,4) on
     * DERECHO gives setValorLado(4, IZQUIERDO), which swaps it to (4,6), and the right end becomes
     * 6. Fit is not checked here; esPosible does that.
     */
    public void anadirFicha(Ficha ficha, Lado lado){
        int numeroExtremo = getValorExtremo(lado);
        if (getNumFichas()!=0){
            Lado ladoOpuesto = Lado.getContrario(lado);
            ficha.setValorLado(numeroExtremo, ladoOpuesto);
        }
        else{ // Si la que añade es la primera ficha la que añade es la inicial
            fichaInicial = ficha;
        }
        if (lado == Lado.IZQUIERDO)
            secuenciaFichas.addFirst(ficha);
        else
            secuenciaFichas.addLast(ficha);
    }

    /**
     * contains uses Ficha.equals, so a tile matches in either orientation.
     */
    public boolean tiene(Ficha f){
        return secuenciaFichas.contains(f);
    }

    @Override
    public String toString(){
        return secuenciaFichas.toString();
    }
}
