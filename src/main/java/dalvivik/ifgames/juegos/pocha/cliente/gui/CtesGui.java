/*
 * Holds the shared layout sizes, colors, fonts, borders and animation timings for the card table's
 * drawing code, all as static fields that other classes read directly. Static initialization runs
 * top to bottom, so a field computed from another, such as the logo colors built from COLOR_MESA,
 * must stay below the field it uses. The static block replaces two fonts with ones loaded from a
 * bundled TTF resource after their Arial values have been assigned, which is why those fields are
 * not final.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.cliente.gui.MesaUtil;
import dalvivik.ifgames.cliente.gui.Recursos;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class CtesGui {
  public static final int ANCHO_MESA_56 = 800;
  public static final int ANCHO_MESA_4 = 900;
  
  public static final int ALTO_MESA = 600;
  /**
   * The card size uses the same 70 by 110 values as ANCHO_CUADRO and ALTO_CUADRO, so a player's
   * box takes the same footprint as a card.
   */
  public static final int ANCHO_CARTA = 70;
  public static final int ALTO_CARTA = 110;
  public static final int SEPRACION_BORDE_CARTA = 15;
  public static final int SEPARACION_CARTAS_PANELES = 50;
  public static final int SEPARACION_CARTAS = 2;

  public static final Color COLOR_OPCION = Color.YELLOW;
  public static final int ANCHO_OPCION = 3;
  
  public static final int MS_PONER_CARTA = 50; //ms
  
  
  /**
   * CuadroJugador uses these as its image dimensions, and every coordinate it draws at, such as
   * the baselines at y 82 and 106 and the 3 px avatar offset, assumes a 70 by 110 box.
   */
  public static final int ANCHO_CUADRO = 70;
  public static final int ALTO_CUADRO = 110;
  public static final Color COLOR_CUADRO = new Color(35, 35, 35);
  public static final Color COLOR_CUADRO_TURNO = new Color(0, 164, 255);
  public static final Color COLOR_CUADRO_GANA = new Color(255, 85, 85);
  public static final Color COLOR_NOMBRE = Color.WHITE;
  public static final Font FONT_CUADRO_NOMBRE = new Font("Arial", Font.BOLD, 15);
  public static final Font FONT_CUADRO_NUMEROS = new Font("Arial", Font.BOLD, 20);
  public static final Color COLOR_CAIDAS = new Color(200, 190, 190);
  /**
   * Avatars are scaled to 64 by 64 and drawn at offset 3, which leaves 3 px of box on each side
   * across the 70 px width (3 + 64 + 3).
   */
  public static final int ANCHO_FOTO = 64;
  public static final int ALTO_FOTO = 64;
  public static final int ANCHO_MANO = 44;
  public static final int ALTO_MANO = 50;
  /**
   * A marker of n coins spans n*25 + (n-1)*4 pixels along its axis, so four coins take 100 + 12 =
   * 112 px.
   */
  public static final int DIAMETRO_MONEDA = 25;
  public static final int SEP_CUADRO_MONEDAS = 14;
  public static final int SEP_MONEDAS = 4;
  
  public static final Color COLOR_MONEDA = new Color(200, 200, 200);
  
  public static final Color COLOR_MONEDA_BIEN = new Color(170, 255, 170);
  
  public static final Color COLOR_MONEDA_MAL = new Color(242, 192, 192);
  
  public static final int ANCHO_BOT_ULT_BAZA = 55;
  public static final int ALTO_BOT_ULT_BAZA = 26;
  
  public static final int ANCHO_PANEL_LATERAL = 225;
  public static final Color COLOR_BOTON_VERDE = new Color(0, 138, 0);
  public static final Color COLOR_BOTON_ROJO = new Color(138, 0, 0);
  public static final int CENTRO_MESA_Y = 245;
  public static final double DIST_CENTRO_CARTA_X = 58;
  public static final double DIST_CENTRO_CARTA_Y = 55;
  
  public static final int TIEMPO_MS_REPARTIR_CARTAS = 90; //ms
  
  public static Font FONT_MANOS = new Font("Arial", Font.PLAIN, 11);
  public static Font _FONT_BAZAS = new Font("Arial", Font.BOLD, 13);
  
  
  
  
  public static final Color COLOR_MESA = new Color(30, 120, 30);
  /**
   * This color is derived from the table color through MesaUtil, so changing COLOR_MESA also
   * changes it.
   */
  public static final Color COLOR_LETRAS_LOGO = MesaUtil.getColorOscurecido(COLOR_MESA, 0.91f);
  public static final String APP_NAME = "Pocholine";
  public static final int FONT_APP_STYLE = Font.BOLD | Font.ITALIC;
  /**
   * The size is kept as a float because it is passed as a float to Recursos.getFont, while the
   * Arial font below casts it to int.
   */
  public static final float FONT_APP_SIZE = 118;
  public static Font FONT_APP = new Font("Arial", FONT_APP_STYLE, (int) FONT_APP_SIZE);
  public static final String AUTOR = "\u00A9 Autor Ejemplo";
  public static final Color COLOR_LETRAS_COPY = 
      MesaUtil.getColorOscurecido(COLOR_MESA, 0.94f);
  public static Font FONT_AUTOR = new Font("Arial", Font.BOLD | Font.ITALIC, 28);
  public static final int Y_APP_NAME = 320;
  public static final int Y_AUTOR = 360;
  private static final int FONT_NUMBERS_STYLE = Font.BOLD;
  public static final float FONT_NUMBERS_SIZE = 23;
  public static final float FONT_POSICIONES_SIZE = 30;
  public static Font FONT_POSICIONES = new Font("Arial", Font.PLAIN, (int) FONT_POSICIONES_SIZE);

  static {
    // This block comes after FONT_APP and FONT_POSICIONES are declared, so the loaded fonts
    // replace the Arial values. If the block were placed earlier, those declarations would run
    // afterwards and overwrite the loaded fonts.
    FONT_APP = Recursos.getFont("/recursos/fuentes/Lobster-Regular.ttf", FONT_APP_STYLE, FONT_APP_SIZE);
    FONT_POSICIONES = Recursos.getFont("/recursos/fuentes/Lobster-Regular.ttf", Font.PLAIN, FONT_POSICIONES_SIZE);
  }
  
  public static final Border BORDE_POSICIONES = new EmptyBorder(12, 12, 12, 12);
  public static final int GAP_BOTONES = 4;

  public static final Border BORDE_DIALOG_TITLE = new EmptyBorder(3, 3, 3, 3);
  public static final Border BORDE_DIALOG = new EmptyBorder(8, 13, 12, 13);

  public static final int ANCHO_PUNTUACIONES = 255;
  
  public static final Font FONT_CONTADOR_BAZAS_PEQE = new Font("Arial", Font.BOLD, 13);
  public static final Font FONT_CONTADOR_BAZAS_GRANDE = new Font("Arial", Font.BOLD, 25);
  
  public static final Color COLOR_CONTADOR_BAZAS = new Color(245, 245, 245);

  /**
   * These are strings in key=value form, each carrying four inset values, with one string for each
   * counter font size.
   */
  public static final String INSETS_CONTADOR_BAZAS_GRANDE =
      "insets=5,5,5,5";
  public static final String INSETS_CONTADOR_BAZAS_PEQE =
      "insets=1,1,1,1";
  
  public static final Font FONT_SUBASTA = new Font("Arial", Font.BOLD, 25);
  
  public static final int CICLOS_PARPADEO = 5;
  public static final int TPO_MS_PARPADEO = 100;
  
  public static final int TPO_MS_ECHAR_CARTA = 375;
  public static final int FRAMES_ECHAR_CARTA = 16;
  /**
   * Integer division gives the per-frame delay: 375 / 16 = 23 ms (23.4375 truncated), so 16 frames
   * take 368 ms rather than exactly 375.
   */
  public static final int TPO_MS_ESPERA_ANIMACION_CARTA = TPO_MS_ECHAR_CARTA / FRAMES_ECHAR_CARTA;

  public static final int TPO_MS_RECOGER_CARTAS = 375;
  public static final int FRAMES_RECOGER_CARTAS = 15;
  /**
   * Here the division is exact: 375 / 15 = 25 ms per frame.
   */
  public static final int TPO_MS_ESPERA_RECOGER_CARTAS = TPO_MS_RECOGER_CARTAS / FRAMES_RECOGER_CARTAS;
  
  
  public static final Font FONT_BOTON_OTRA = new Font("Arial", Font.BOLD, 18);
  public static final Color COLOR_BOTON_OTRA_ON = new Color(238, 238, 238);
  public static final Color COLOR_BOTON_OTRA_OFF = Color.GRAY;
  /**
   * This color has alpha 0, so it is fully transparent, while SEMITRANSPARENCIA is black at half
   * alpha.
   */
  public static final Color COLOR_TRANSPARENCIA = new Color(0f, 0f, 0f, 0f);
  public static final Color COLOR_SEMITRANSPARENCIA = new Color(0f, 0f, 0f, 0.5f);

  public static final Font FONT_INPUT = new Font("Arial", Font.BOLD, 16);
}
