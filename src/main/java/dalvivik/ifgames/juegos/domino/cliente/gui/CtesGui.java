/*
 * Holds the shared static sizes, positions, colours, fonts and timings of the domino table's
 * interface. Static fields are initialised in textual order, so fields derived from others must
 * stay below them. The static block runs after every initialiser above it and replaces the two
 * non-final fonts with ones loaded through Recursos.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.cliente.gui.MesaUtil;
import dalvivik.ifgames.cliente.gui.Recursos;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class CtesGui
{
   /**
    * Separación entre el borde y las fichas.
    */
   public static final int SEP_BORDE_FICHA=12;
   /**
    * Separación entre el borde de la mesa y los cuadros.
    */
   public static final int SEP_BORDE_CUADRO=12;
   /**
    * Separación horizontal entre las fichas de la culebra.
    */
   public static final int SEP_FICHAS_CULEBRA=37;
   /**
    * Tamaño de los cuadros de los jugadores.
    */
   public static final int ANCHO_CUADRO=70;
   public static final int ALTO_CUADRO=87;

   public static final Color COLOR_CUADRO=new Color(35,35,35);
   public static final Color COLOR_CUADRO_TURNO=new Color(00,210,130);
   /**
    * This has the same RGB value as COLOR_CUADRO_TURNO, so CuadroJugador paints a player who
    * passed in the same colour as the player whose turn it is.
    */
   public static final Color COLOR_CUADRO_TURNO_PASAR=new Color(00,210,130);
   public static final Color COLOR_NOMBRE=Color.WHITE;
   public static final Font FONT_CUADRO=new Font("Arial",Font.BOLD,15);
   public static final int ANCHO_FOTO=64;
   public static final int ALTO_FOTO=64;

   public static final int ANCHO_MESA=1070;
   public static final int ALTO_MESA=732;
   public static final int SEPARACION_FICHAS=1;
   /**
    * Index 0 is null, so nothing may read coordinates from it. Index 1 is at the right (975,345),
    * index 2 at the top (514,12) and index 3 at the left (12,345) of the 1070x732 table.
    */
   public static final Point[] POSICION_ORIGEN={
      null,
      new Point(975,345),
      new Point(514,12),
      new Point(12,345),
   };

   public static final Color COLOR_MARCADOR_RESALTADO=new Color(00,160,00);
   public static final Font FONT_MARCADOR=new Font("Arial",Font.BOLD,18);
   public static final Border BORDE_MARCADOR=new EmptyBorder(10,10,10,10);
   public static final Color COLOR_MARCADOR_LETRAS=new Color(5,5,5);
   public static final Color COLOR_MARCADOR_FONDO=new Color(25,250,250);
   public static final Rectangle RECT_MARCADOR=new Rectangle(12,12,155,60);

   public static final Rectangle RECT_BUT_CHAT=new Rectangle(988,12,70,30);
   public static final Color COLOR_BOTON_CHAT_ON=new Color(238,238,238);
   public static final Color COLOR_BOTON_CHAT_OFF=Color.GRAY;

   public static final Font FONT_SGTE_RONDA=new Font("Arial",Font.BOLD,20);

   public static final Rectangle RECT_BOTON_AUX=new Rectangle(858,670,200,50);

   /**
    * Número de frames para la animación de una ficha que se coloca.
    */
   public static final int NUM_FRAMES_ANIMACION=25;
   /**
    * Tiempo en milisegundos de pausa entre los fotogramas de la animación.
    */
   public static final int TIEMPO_MS_PAUSA_FRAMES_ANIMACION=25;


   /**
    * Colores del bocadillo para aparecer un texto.
    */
   public static final Color COLOR_BOCADILLO=new Color(255,255,128);
   public static final int BOCADILLO_FONT_SIZE=30;
   public static final int AJUSTE_TEXTO_VERTICAL=-4;
   /**
    * BOCADILLO_FONT_SIZE is declared above this line, so it is already 30 when this font is built.
    */
   public static final Font FONT_MSJ_JUGADOR=new Font("Arial",Font.BOLD,BOCADILLO_FONT_SIZE);
   public static final int SEP_CAJA_TEXTO=18;

   public static final Color COLOR_MESA=new Color(165,75,55);
   /**
    * COLOR_MESA must be declared above this field; otherwise it would still be null when MesaUtil
    * darkens it.
    */
   public static final Color COLOR_LETRAS_LOGO=MesaUtil.getColorOscurecido(COLOR_MESA,0.9f);
   public static final String APP_NAME="Dominó ";
   /**
    * 2+1 is Font.ITALIC combined with Font.BOLD, so these fonts are bold italic.
    */
   public static final int FONT_APP_STYLE=2+1;
   public static final float FONT_APP_SIZE=200f;
   /**
    * This field is not final because the static block overwrites this Arial value.
    */
   public static       Font  FONT_APP=new Font("Arial",FONT_APP_STYLE,(int)FONT_APP_SIZE);
   public static final String AUTOR="© Pepito  ";

   public static final Color COLOR_LETRAS_COPY=MesaUtil.getColorOscurecido(COLOR_MESA,0.94f);
   public static final Font FONT_AUTOR=new Font("Arial",FONT_APP_STYLE,50);

   public static       Font  FONT_GANADORES=new Font("Arial",Font.ITALIC,70);
   public static final Color COLOR_GANADORES=Color.YELLOW;

   /**
    * Only the top byte, the alpha byte of an ARGB int, is set, to 0x33; the colour bytes are zero.
    */
   public static final int TRANSPARENCIA_ALPHA=0x33000000;

   public static final int TIEMPO_MSJ_PASAR=1500;
   public static final int TIEMPO_MSJ_FIN_RONDA=7500;
   public static final int TIEMPO_ENTRE_MENSAJES=1000;


   static
   {
      // After this block runs, FONT_APP and FONT_GANADORES hold whatever Recursos.getFont returns,
      // and the Arial values above are discarded.
      FONT_APP=Recursos.getFont("/recursos/fuentes/Lobster-Regular.ttf",FONT_APP_STYLE,FONT_APP_SIZE);
      FONT_GANADORES=Recursos.getFont("/recursos/fuentes/Lobster-Regular.ttf",Font.BOLD,70f);
   }

}
