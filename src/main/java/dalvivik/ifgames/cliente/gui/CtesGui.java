/*
 * Holds shared sizes, colors and fonts for the client GUI. Its static block writes table, header
 * and viewport settings into the Swing UI defaults when the class is first initialized, so only
 * tables built afterwards pick them up. Reading an int constant such as TIEMPO_MS_SPONSOR is
 * inlined by the compiler and does not initialize the class; reading a Color, Font or Dimension
 * field does.
 */
package dalvivik.ifgames.cliente.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class CtesGui
{

	/**
	 * Left and right padding in pixels for each table cell, used by both cell borders below.
	 */
	private final static int ANCHO = 8;

	/* Tabla */
	public final static Font TABLA_HEADER_FONT = new Font("Dialog", Font.BOLD, 12);

	public final static Color TABLA_HEADER_FONDO_COLOR = new Color(49, 138, 197);

	public final static Color TABLA_HEADER_TEXTO_COLOR = Color.WHITE;

	public static final int INCR_ALTO_FILA = 7;

	public final static Color TABLA_FONDO_COLOR = new Color(250, 250, 250);
	public final static Font TABLA_FONT = new Font("Dialog", Font.BOLD, 12);

	public final static Color TABLA_GRID_COLOR = new Color(192, 192, 192);

	public final static Color TABLA_FILA_SELECCIONADA_COLOR = new Color(254, 236, 101);

	public static final int TIEMPO_MS_SPONSOR = 5000;

	/* Tamaño del banner */
	public final static Dimension BANNER_SIZE = new Dimension(733, 125);

	public final static Dimension MAIN_WINDOW_SIZE = new Dimension(750, 566);

	public final static Dimension MAIN_WINDOW_BUTTON_SIZE = new Dimension(140, 28);

	public final static int ANCHO_CHAT = 250;

	public final static int DIALOG_GAP = 11;

	/* Bordes */
	public final static Border BORDE_ELEGIR_JUGADOR = new EmptyBorder(7, 12, 12, 12);

	/**
	 * Used by AlmacenAvatares as a String.format pattern with the player name to build the avatar
	 * address.
	 */
	public static String URL_PATRON_AVATAR = "";

	static
	{
		/* Cabeceras de las jtables */
		UIDefaults defaults = UIManager.getDefaults();
		defaults.put("TableHeader.background", TABLA_HEADER_FONDO_COLOR);
		defaults.put("TableHeader.foreground", TABLA_HEADER_TEXTO_COLOR);
		defaults.put("TableHeader.font", TABLA_HEADER_FONT);
		defaults.put("TableHeader.cellBorder", new MatteBorder(0, 0, 1, 1, Color.LIGHT_GRAY));

		defaults.put("Table.gridColor", TABLA_GRID_COLOR);

		/* Para que no salga el borde de color si pulsas sobre una celda */
		defaults.put("Table.focusCellHighlightBorder", new EmptyBorder(0, ANCHO, 0, ANCHO));
		// Focused and unfocused cells get the same padding, so cell text does not shift when focus
		// moves.
		defaults.put("Table.cellNoFocusBorder", new EmptyBorder(0, ANCHO, 0, ANCHO));
		defaults.put("Table.selectionBackground", TABLA_FILA_SELECCIONADA_COLOR);
		// Putting null into UIDefaults removes the key rather than storing null.
		defaults.put("Table.focusSelectedCellHighlightBorder", null);

		defaults.put("Table.font", TABLA_FONT);

		// This key applies to every viewport, so all scroll panes share this background, not only
		// tables.
		defaults.put("Viewport.background", TABLA_FONDO_COLOR);
	}
}
