/*
 * Pairs a tile with the direction it is laid in; both fields are public and stay null until set.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.Sentido;
import dalvivik.ifgames.juegos.domino.comun.Ficha;

public class FichaSentido
{
   public Ficha ficha;
   public Sentido sentido;
}
