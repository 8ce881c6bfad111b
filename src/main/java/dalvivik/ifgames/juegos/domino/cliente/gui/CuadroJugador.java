/*
 * The player box is itself a 70x87 RGB image: a background coloured by turn state, the avatar at
 * (3,3) and the name centred along the bottom. update repaints the whole image and is synchronized
 * on the instance; the avatar threads set imagen under the same lock, so a repaint never sees a
 * half-made change. setTurno and setTurnoPasa change the state and then repaint at once.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.cliente.gui.AlmacenAvatares;
import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class CuadroJugador extends BufferedImage
{
   private String jugador=null;
   private BufferedImage imagen=null;
   private boolean turno=false;
   private boolean turnoPasa=false;
   /**
    * -1 means the name's x position is not yet known; the first update computes it and later
    * updates reuse it, since the name never changes.
    */
   private int xNombre=-1;
   Log log=Log.getLog(CuadroJugador.class);

   public CuadroJugador(String nombreJugador)
   {
      super(CtesGui.ANCHO_CUADRO,CtesGui.ALTO_CUADRO,BufferedImage.TYPE_INT_RGB);
      jugador=nombreJugador;
      // A cached avatar is drawn right away; otherwise the default and the server avatar load on
      // two threads that do not wait for each other, and the default never replaces the server's.
      getImagen();
   }

   public void setTurno(boolean turno)
   {
      // Setting the turn also clears turnoPasa, so setTurno(false) brings back the plain colour.
      this.turno=turno;
      turnoPasa=false;
      update();
   }

   public void setTurnoPasa()
   {
      turno=false;
      turnoPasa=true;
      update();
   }

   /**
    * The method's own lock is held only while the thread starts; the thread takes the lock again
    * before it touches imagen.
    */
   private synchronized void getDefaultImage()
   {
      new Thread()
      {
         public void run()
         {
            BufferedImage tmp= AlmacenAvatares.getAvatarDefecto();
            synchronized(CuadroJugador.this)
            {
               // a server avatar that came first is kept
               if(imagen==null)
                  imagen=modificarImagen(tmp);
            }
            update();
         }
      }.start();
   }

   private void getImageFromServer()
   {
      new Thread()
      {
         public void run()
         {
            try
            {
               BufferedImage i=AlmacenAvatares.get(jugador);
               synchronized(CuadroJugador.this)
               {
                  // This overwrites any default image already set, so the server avatar wins
                  // whenever it arrives.
                  imagen=modificarImagen(i);
               }
               update();
            }
            catch(Exception ex)
            {
               // On failure imagen keeps whatever the default thread set, possibly nothing yet.
               log.error(ex);
            }
         }
      }.start();
   }

   /**
    * Obtiene la imagen para mostrar en el cuadro de usuario.
    */
   private void getImagen()
   {
      if(AlmacenAvatares.esta(jugador))
      {
         // A cached avatar is loaded on the caller's thread, inside the constructor, with no
         // background work.
         imagen=modificarImagen(AlmacenAvatares.get(jugador));
         update();
      }
      else
      {
         getDefaultImage();
         getImageFromServer();
      }
   }

   /**
    * Devuelve el centro de la imagen recibida redimensionado al tamaño de la foto.
    *
    * @param img la imagen a modificar.
    *
    * @return la imagen modificada.
    */
   private BufferedImage modificarImagen(BufferedImage img)
   {
      // The image is cropped before it is resized to 64x64.
      img=GUtil.getCentro(img);
      img=GUtil.resize(img,CtesGui.ANCHO_FOTO,CtesGui.ALTO_FOTO);
      return img;
   }

   /**
    * Repinta la imagen.
    */
   private synchronized void update()
   {
      Graphics2D g2=(Graphics2D)getGraphics();
      RenderingHints rh=new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING,
         RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
      g2.setRenderingHints(rh);

      if(turno)
      {
         g2.setColor(CtesGui.COLOR_CUADRO_TURNO);
      }
      else
      {
         if(turnoPasa)
         {
            g2.setColor(CtesGui.COLOR_CUADRO_TURNO_PASAR);
         }
         else
         {
            g2.setColor(CtesGui.COLOR_CUADRO);
         }
      }

      g2.fillRect(0,0,CtesGui.ANCHO_CUADRO,CtesGui.ALTO_CUADRO);
      g2.setColor(CtesGui.COLOR_MESA);
      // A line whose start and end match draws one pixel; the four calls paint the box's corners
      // in the table colour.
      g2.drawLine(0,0,0,0);
      g2.drawLine(CtesGui.ANCHO_CUADRO-1,0,CtesGui.ANCHO_CUADRO-1,0);
      g2.drawLine(0,CtesGui.ALTO_CUADRO-1,0,CtesGui.ALTO_CUADRO-1);
      g2.drawLine(CtesGui.ANCHO_CUADRO-1,CtesGui.ALTO_CUADRO-1,CtesGui.ANCHO_CUADRO-1,CtesGui.ALTO_CUADRO-1);

      if(imagen!=null)
      {
         // (70-64)/2 = 3, so the 64-pixel photo leaves an equal margin on each side.
         g2.drawImage(imagen,3,3,null);
      }

      g2.setFont(CtesGui.FONT_CUADRO);
      FontMetrics fm=g2.getFontMetrics();

      if(xNombre==-1)
      {
         int anchura=fm.stringWidth(jugador);
         // A name 40 pixels wide gives (70-40)/2 = 15. A name wider than 70 gives a negative x and
         // is cut off at both sides.
         xNombre=(CtesGui.ANCHO_CUADRO-anchura)/2;
      }

      g2.setColor(Color.WHITE);
      // The baseline sits at 87-5 = 82, below the photo, which ends at 67.
      g2.drawString(jugador,xNombre,CtesGui.ALTO_CUADRO-5);
      // A new Graphics is taken on every call, so it must be released each time.
      g2.dispose();
   }
}
