/*
 * A domino tile with two public values whose order is its orientation on the table. equals, tiene
 * and es ignore that order. cambiarValores and setValorLado swap the values so that a chosen value
 * sits on a chosen side.
 */
package dalvivik.ifgames.juegos.domino.comun;

import java.io.Serializable;

public class Ficha implements Serializable{
	public int valIzq = -1;                  // lado de la ficha
	public int valDer = -1;

	public Ficha(int _n1, int _n2){
            valIzq=_n1;
            valDer=_n2;
	}

	public boolean tiene(int n){
            if(valIzq==n||valDer==n)
                return true;
            return false;
	}

	/**
	 * True if either number is on the tile.
	 */
	public boolean tiene(int n1, int n2){
            if(tiene(n1) || tiene(n2))
                return true;
            return false;
	}

	/**
	 * Matches the pair in either order; es(3,5) is true for (5,3).
	 */
	public boolean es (int _n1, int _n2){
            if((valIzq==_n1 && valDer==_n2)||valIzq==_n2 && valDer==_n1)
                return true;
            return false;
	}

	public boolean esDoble(){  					// comprobar si es doble
            if(valIzq==valDer)
                return true;
            return false;
	}

	public void cambiarValores(){          // cambio de valores
            int aux=valIzq;
            valIzq=valDer;
            valDer=aux;
	}

	/**
	 * Sum of both values; (6,4) gives 10.
	 */
	public int getValor(){                 //devuelve la suma
            return valIzq+valDer;
	}

	/**
	 * Swaps once when the given side does not already show valor, so the side ends up showing
	 * valor only if the tile holds it.
	 */
	public void setValorLado(int valor, Lado lado){
            if(lado==Lado.DERECHO && valDer!=valor)
                cambiarValores();
            else if (lado==Lado.IZQUIERDO && valIzq!=valor)
                cambiarValores();
        }

	/**
	 * A null or non-Ficha argument throws inside the try, the exception is caught, and the method
	 * returns false.
	 */
	@Override
	public boolean equals(Object o){
            try{
		Ficha f = (Ficha)o;
                if((valIzq==f.valIzq && valDer==f.valDer)||(valIzq==f.valDer && valDer==f.valIzq))
                    return true;
            }
            catch(Exception ex){

            }
            return false;
	}

	@Override
	public String toString(){
            // Prints both values with no separator and a trailing space; (1,2) gives "12 ".
            return String.format("%d%d ",valIzq,valDer);
	}

}
