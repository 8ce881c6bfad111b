/*
 * Renders one player's box as an image: the object is itself a 70 by 110 RGB image that update()
 * repaints from its fields. Most setters store their value and repaint at once. If AlmacenAvatares
 * already holds the player's avatar, that image is used; otherwise the default avatar is painted
 * first and a background thread fetches the real one and repaints. update() is synchronized, so
 * repaints from that thread and from the setters do not draw over each other on the same instance.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.cliente.gui.AlmacenAvatares;
import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.cliente.gui.Recursos;
import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class CuadroJugador extends BufferedImage {
  /**
   * The hand icon is shared by all boxes and loaded and resized only once; if loading fails it
   * stays null and the failure is only logged.
   */
  private static BufferedImage IMAGEN_MANO = null;

  private boolean mano = false;
  private boolean turno = false;
  private boolean gana = false;
  private String jugador;
  private int puntos = 0;
  private int rondasMal = 0;
  private BufferedImage avatar = null;
  private boolean estadoConexion = true;
  /**
   * This caches the x position of the name and stays -1 until the first update() computes it.
   */
  private int xNombre = -1;

  Log log = Log.getLog(CuadroJugador.class);
  
  public CuadroJugador(String nombreJugador) {
    super(CtesGui.ANCHO_CUADRO, CtesGui.ALTO_CUADRO, BufferedImage.TYPE_INT_RGB);
    this.jugador = nombreJugador; 
    this.getAvatar();
    this.loadImagenMano();
  }

  public void setTurno(boolean turno) {
    this.turno = turno;
    this.update();
  }

  public void setMano(boolean mano) {
    this.mano = mano;
    this.update();
  }
  
  public void gana(boolean gana) {
    this.gana = gana;
    this.update();
  }
  
  public void setPuntos(int puntos) {
    this.puntos = puntos;
    this.update();
  }
  
  /**
   * Unlike the other setters, these two do not repaint, so the new count only appears at the next
   * update() call.
   */
  public void setCaidas(int n) {
    this.rondasMal = n;
  }
  
  public void addCaida() {
    this.rondasMal++;
  }
  
  private synchronized void getDefaultImage() {
    this.avatar = this.modificarImagen(AlmacenAvatares.getAvatarDefecto());
    this.update();
  }
  
  private void getImageFromServer() {
    Thread th = new Thread() {
      public void run() {
        try {
          // If the fetch throws, the exception is logged and the default avatar already painted
          // stays in place.
          BufferedImage i = AlmacenAvatares.get(jugador);
          avatar = modificarImagen(i);
          update();
        } catch (Exception ex) {
          log.error(ex);
        }
      }
    };
    
    th.start();
  } 

  private void getAvatar() {
    if (AlmacenAvatares.esta(this.jugador)) {
      this.avatar = this.modificarImagen(AlmacenAvatares.get(this.jugador));
      this.update();
    } else {
      this.getDefaultImage();
      this.getImageFromServer();
    }
  }
 
  /**
   * The image is cropped to its centre with GUtil.getCentro and then scaled to 64 by 64, so it
   * fits at offset 3 inside the box.
   */
  private BufferedImage modificarImagen(BufferedImage img) {
    img = GUtil.getCentro(img);
    img = GUtil.resize(img, CtesGui.ANCHO_FOTO, CtesGui.ALTO_FOTO);
    return img;
  } 
  
  private synchronized void loadImagenMano() {
    if (CuadroJugador.IMAGEN_MANO == null) {
      try {
        CuadroJugador.IMAGEN_MANO = Recursos.loadImage("/recursos/iconos/mano.png");
        CuadroJugador.IMAGEN_MANO = GUtil.resize(CuadroJugador.IMAGEN_MANO, CtesGui.ANCHO_MANO, CtesGui.ALTO_MANO);
      } catch (Exception ex) {
        log.error(ex, "loadImagenMano()");
      }
    }
  }
  
  
  
  public synchronized void update() {
    Graphics2D g2 = (Graphics2D) this.getGraphics();
    RenderingHints rh = new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
    g2.setRenderingHints(rh);
    
    // The background colors take precedence in order: winning overrides turn, and turn overrides
    // the plain dark box, so a box with both gana and turno set shows the winning color.
    if (this.gana) {
      g2.setColor(CtesGui.COLOR_CUADRO_GANA);
    } else if (this.turno) {
      g2.setColor(CtesGui.COLOR_CUADRO_TURNO);
    } else {
      g2.setColor(CtesGui.COLOR_CUADRO);
    }
    g2.fillRect(0, 0, CtesGui.ANCHO_CUADRO, CtesGui.ALTO_CUADRO);
    // The four corner pixels are repainted in the table color so the box corners merge with the
    // table background.
    g2.setColor(CtesGui.COLOR_MESA);
    g2.drawLine(0, 0, 0, 0);
    g2.drawLine(CtesGui.ANCHO_CUADRO - 1, 0, CtesGui.ANCHO_CUADRO - 1, 0);
    g2.drawLine(0, CtesGui.ALTO_CUADRO - 1, 0, CtesGui.ALTO_CUADRO - 1);
    g2.drawLine(CtesGui.ANCHO_CUADRO - 1, CtesGui.ALTO_CUADRO - 1, CtesGui.ANCHO_CUADRO - 1, CtesGui.ALTO_CUADRO - 1);
    
    if (this.avatar != null) {
      g2.drawImage(this.avatar, 3, 3, null);
    }    
    if (this.mano) {
      // Placing the icon at the box width minus its own width puts it flush with the top-right
      // corner; a 44 px wide icon starts at x = 26.
      g2.drawImage(CuadroJugador.IMAGEN_MANO, CtesGui.ANCHO_CUADRO - CuadroJugador.IMAGEN_MANO.getWidth(), 0, null);
    }

    
    g2.setFont(CtesGui.FONT_CUADRO_NOMBRE);
    FontMetrics fm = g2.getFontMetrics();
    // The name is measured only once because it never changes. For example, a 40 px wide name
    // starts at (70 - 40) / 2 = 15, while a name wider than 70 px gives a negative x and is
    // clipped at both sides.
    if (this.xNombre == -1) {
      int anchura = fm.stringWidth(this.jugador);
      this.xNombre = (CtesGui.ANCHO_CUADRO - anchura) / 2;
    }
    g2.setColor(Color.WHITE);
    // A baseline of 82 places the name below the avatar, which ends at y = 67.
    g2.drawString(this.jugador, this.xNombre, 82);

    g2.setFont(CtesGui.FONT_CUADRO_NUMEROS);
    String aux = String.valueOf(this.puntos);
    g2.drawString(aux, 5, 106);
    g2.setColor(CtesGui.COLOR_CAIDAS);
    g2.setFont(CtesGui.FONT_CUADRO_NUMEROS);
    aux = String.valueOf(this.rondasMal);
    // right-aligned with an 8 px margin
    int anchura = g2.getFontMetrics().stringWidth(aux);
    // For example, a count 12 px wide is drawn at x = 70 - 8 - 12 = 50.
    int x = CtesGui.ANCHO_CUADRO - 8 - anchura;
    g2.drawString(aux, x, 106);
    g2.dispose();
  }
}
