/*
 * Animates a tile image sliding from a start point toward an end point while it turns, drawing the
 * frames into a MesaPanel. The constructor stores the inputs, calcular fills one position and one
 * angle per frame, and animar plays them on a new thread, building each frame with rotar. calcular
 * must run before animar: otherwise animar finds null positions and fails on the first frame. Each
 * frame is rotated from the unrotated original, so errors do not build up from frame to frame.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.utils.Util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public class AnimacionFicha
{
   static final int FRAMES=25;
   private Point pInicial;
   private Point pFinal;
   private Point pImagen;
   private BufferedImage fichaOriginal;
   private BufferedImage fichaRotada;
   private double rotacion;
   private Dimension tamanioOriginal;
   private Point posicion;
   private double radian;
   private Point[] posiciones=new Point[FRAMES];
   private double[] radianes=new double[FRAMES];

   public AnimacionFicha(BufferedImage imgFicha, Point inicial, Point fin, double rotacion)
   {
      fichaOriginal=imgFicha;
      pInicial=inicial;
      pFinal=fin;
      this.rotacion=rotacion;
      tamanioOriginal=new Dimension(imgFicha.getWidth(),imgFicha.getHeight());
   }

   public void calcular()
   {
      double dx=pFinal.x-pInicial.x;
      double dy=pFinal.y-pInicial.y;
      // rotacion sets how far the sine argument climbs, not how far the image turns. With
      // rotacion=PI/2 the argument grows by PI/50 per frame, and frame 24 reaches
      // sin(24*PI/50)≈0.998, so the tile stops just short of pFinal.
      double incRad=rotacion/FRAMES;
      double rad=0;
      // The image turns by PI/25 per frame whatever rotacion is: frame 0 is upright and frame 24
      // sits at 24*PI/25, just short of a half turn.
      double rotacionFrame=Math.PI/FRAMES;

      for(int n=0;n<FRAMES;n++)
      {
         posiciones[n]=new Point();
         // The cast truncates toward zero, so negative offsets round up rather than down.
         posiciones[n].x=(int)(dx*Math.sin(rad))+pInicial.x;
         posiciones[n].y=(int)(dy*Math.sin(rad))+pInicial.y;
         radianes[n]=rotacionFrame*(n);
         rad+=incRad;
      }
   }

   public void animar(final MesaPanel panel)
   {
      // Returns at once; 25 frames with 15 ms pauses take at least 375 ms. Each frame goes into the
      // panel's animation image and position, which its paint draws; the last one is then cleared.
      Thread h=new Thread()
      {
         public void run()
         {
            for(int n=0;n<FRAMES;n++)
            {
               posicion=posiciones[n];
               radian=radianes[n];
               fichaRotada=rotar(fichaOriginal,radian);
               // Shifted back by half the growth from rotating, so the tile turns about its centre.
               panel.posFichaAnimacion=new Point(posicion.x-(fichaRotada.getWidth()-tamanioOriginal.width)/2,
                  posicion.y-(fichaRotada.getHeight()-tamanioOriginal.height)/2);
               panel.imgFichaAnimacion=fichaRotada;
               panel.repaint();
               Util.sleepMs(15);
            }
            panel.imgFichaAnimacion=null;
            panel.repaint();
         }
      };

      h.start();
   }

   /**
    * Rota la imagen señalada.
    *
    * @param image imagen a rotar.
    * @param radians ángulo en radianes.
    */
   public BufferedImage rotar(BufferedImage image, double radians)
   {
      double sin = Math.abs(Math.sin(radians));
      double cos = Math.abs(Math.cos(radians));
      // This is the bounding box of the rotated rectangle. A 40x20 image at PI/2 gives
      // w=floor(40*cos+20*1)=20 and h=40, because cos(PI/2) is only about 6e-17.
      int w = (int) Math.floor(image.getWidth() * cos + image.getHeight() * sin);
      int h = (int) Math.floor(image.getHeight() * cos + image.getWidth() * sin);
      BufferedImage rotatedImage = new BufferedImage(w, h, image.getType());
      AffineTransform at = new AffineTransform();
      // The transforms apply to points in reverse order: the source centre first moves to the
      // origin, then rotates, then moves to the new canvas centre. Both halvings use integer
      // division.
      at.translate(w / 2, h / 2);
      at.rotate(radians, 0, 0);
      at.translate(-image.getWidth() / 2, -image.getHeight() / 2);
      AffineTransformOp rotateOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
      rotateOp.filter(image, rotatedImage);
      return rotatedImage;
   }

}
