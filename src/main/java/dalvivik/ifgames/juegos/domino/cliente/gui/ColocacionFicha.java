/*
 * Records one tile placement on the table: its two values, its direction and its position. The
 * image is fetched from CacheFichas once, in the constructor. The mostrar flag starts false and is
 * set only by mostrar(); nothing here clears it.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.CacheFichas;
import dalvivik.ifgames.juegos.domino.cliente.gui.fichas.Sentido;

import java.awt.Point;
import java.awt.image.BufferedImage;

public class ColocacionFicha
{
   private Point posicion;
   private BufferedImage imagen;
   public boolean mostrar=false;
   protected int v1;
   protected int v2;
   protected Sentido sentido;

   public ColocacionFicha(Point pos, int v1, int v2, Sentido sentido)
   {
      this.posicion=pos;
      this.v1=v1;
      this.v2=v2;
      this.sentido=sentido;
      imagen=CacheFichas.get(v1,v2,sentido);
   }

   public Point getPosicion()
   {
      return posicion;
   }

   public BufferedImage getImagen()
   {
      return imagen;
   }

   public void mostrar()
   {
      mostrar=true;
   }

   @Override
   public String toString()
   {
      // For values 3 and 5 at (10,20) this prints "3:5 <sentido> (10,20)". It throws if posicion
      // is null.
      return String.format("%d:%d %s (%d,%d)",v1,v2,sentido,posicion.x,posicion.y);
   }

}
