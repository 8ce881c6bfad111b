/*
 * Keeps a player's trick tally as three coin counts and draws them as a row or column of coin
 * images. set(n) starts with n grey coins; each add() turns one grey coin green, and once no grey
 * coins remain it adds a red one instead. For example, set(2) followed by add(3) leaves 0 grey, 2
 * green and 1 red. paint centres the coins on a point and draws green first, then grey, then red.
 * The three coin images are built once in the static block and shared by all instances.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public class MarcadorBazas {
  private int monedasGrises = 0;
  private int monedasVerdes = 0;
  private int monedasRojas = 0;

  /**
   * These fields are the drawing cursor and its step; each paint() resets them at the start and
   * advances them after every coin, so they carry nothing from one paint to the next.
   */
  private int incrX = 0;
  private int incrY = 0;

  private int x;
  private int y;

  private static BufferedImage MONEDA_GRIS = null;
  private static BufferedImage MONEDA_VERDE = null;
  private static BufferedImage MONEDA_ROJA = null;

  private static Log log = Log.getLog(MarcadorBazas.class);

  static {
    // If this fails, the exception is logged as a warning and any coin image not yet built stays
    // null.
    try {
      MONEDA_GRIS = MarcadorBazas.crearMoneda(CtesGui.DIAMETRO_MONEDA, CtesGui.COLOR_MONEDA);
      MONEDA_VERDE = MarcadorBazas.crearMoneda(CtesGui.DIAMETRO_MONEDA, CtesGui.COLOR_MONEDA_BIEN);
      MONEDA_ROJA = MarcadorBazas.crearMoneda(CtesGui.DIAMETRO_MONEDA, CtesGui.COLOR_MONEDA_MAL);
    } catch (Exception x) {
      log.warnE(x);
    }
  }

  public void set(int n) {
    this.monedasGrises = n;
    this.monedasVerdes = 0;
    this.monedasRojas = 0;
  }

  public void add() {
    if (this.monedasGrises > 0) {
      this.monedasVerdes++;
      this.monedasGrises--;
    } else {
      this.monedasRojas++;
    }
  }

  public void add(int n) {
    for (int i = 0; i < n; i++) {
      this.add();
    }
  }

  public void paint(Graphics2D g, Point pos, ColocacionMonedas coloc) {
    int monedas = this.monedasGrises + this.monedasVerdes + this.monedasRojas;
    // For example, 3 coins span 3*25 + 2*4 = 83 px, so horizontal drawing starts at pos.x - 41.
    // With no coins the span is -4 and nothing is drawn.
    int largoPixels = (monedas * CtesGui.DIAMETRO_MONEDA) + ((monedas - 1) * CtesGui.SEP_MONEDAS);

    if (coloc == ColocacionMonedas.HORIZONTAL) {
      this.x = pos.x - (largoPixels / 2);
      this.y = pos.y;
      this.incrX = CtesGui.DIAMETRO_MONEDA + CtesGui.SEP_MONEDAS;
      this.incrY = 0;
    } else {
      this.x = pos.x;
      this.y = pos.y - (largoPixels / 2);
      this.incrX = 0;
      this.incrY = CtesGui.DIAMETRO_MONEDA + CtesGui.SEP_MONEDAS;
    }

    this.paintMonedas(g, this.monedasVerdes, MarcadorBazas.MONEDA_VERDE);
    this.paintMonedas(g, this.monedasGrises, MarcadorBazas.MONEDA_GRIS);
    this.paintMonedas(g, this.monedasRojas, MarcadorBazas.MONEDA_ROJA);    
  }

  private void paintMonedas(Graphics2D g, int veces, BufferedImage img) {
    for (int i = 0; i < veces; i++) {
      this.paintMoneda(g, img);
    }
  }

  private void paintMoneda(Graphics2D g, BufferedImage img) {
    g.drawImage(img, this.x, this.y, null);
    this.x += this.incrX;
    this.y += this.incrY;
  }

  private static BufferedImage crearMoneda(int diametro, Color color) {
    // A new TYPE_4BYTE_ABGR image starts with every pixel fully transparent, so only the
    // antialiased filled circle shows and the corners stay clear when drawn over the table.
    BufferedImage img = new BufferedImage(diametro, diametro, BufferedImage.TYPE_4BYTE_ABGR);
    Graphics2D g = img.createGraphics();
    g.setColor(color);
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    Ellipse2D e = new Ellipse2D.Double(0.0, 0.0, diametro, diametro);
    g.fill(e);
    g.dispose();
    return img;
  }
}
