/*
 * Shared constants for the emoji pipeline. The generator reads IN_EMOJIS and writes OUT_EMOJIS,
 * and the client loads that file as RESOURCE_ICONOS. SIZE sets each icon's width and height in
 * pixels.
 */
package dalvivik.ifgames.cliente.gui.chat;

import java.awt.Insets;

public class CtesEmojis
{
	public final static String IN_EMOJIS = "doc/Full Emoji List, v13.1.html";
	public final static String OUT_EMOJIS = "src/recursos/emojis/emojis.bin";
	public final static String RESOURCE_ICONOS = "/recursos/emojis/emojis.bin";

	public final static int SIZE = 22;
	public final static int ESPACIO_ICONOS = 2;
	public final static Insets INSETS_BOTONES = new Insets(4, 4, 4, 4);

	public final static String TAM_LETRA_AUTOR = "13pt";
	public final static String TAM_LETRA_MENSAJE = "15pt";
	public final static String TAM_LETRA_INPUT = "14pt";

	public final static int GAP = 4;

}
