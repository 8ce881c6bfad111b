package dalvivik.ifgames.cliente.gui.chat;

import dalvivik.util.log.Log;

import java.util.regex.Pattern;

import javax.swing.JButton;

/**
 * Button that shows one emoji and stands for the mark "{n}" in chat text.
 */
public class BotonEmoji extends JButton
{
	protected final static char MARCA_INICIO = '{';
	protected final static char MARCA_FIN = '}';
	/**
	 * The lazy match splits "{3}{4}" into two marks rather than one.
	 */
	public final static Pattern PATTERN = Pattern.compile("\\{(.*?)\\}");

	private int num = -1;
	
	static Log log = Log.getLog(BotonEmoji.class);

	/**
	 * n is 1-based and needs AlmacenEmojis already loaded.
	 */
	public BotonEmoji(int n)
	{
		num = n;
		
		// Mostrando el icono en el botón
		setBorder(null);  							// Figura como un icono en el panel
		setContentAreaFilled(false);				// No aparece clicable (botón)
		setIcon(AlmacenEmojis.getIcon(n));
	}

	public int getNumero() { return num; }
	
	/**
	 * For num = 5 this gives "{5}", which AlmacenEmojis.getIcon(String) reads back as icon 5.
	 */
	public String getMarca()
	{
		return String.format("%s%d%s", MARCA_INICIO, num, MARCA_FIN);
	}
	
	/**
	 * True only for '{' followed by a digit.
	 */
	public static boolean isEnMarcaInicio(char c1, char c2)
	{
		// Si la pulsación está... {x
		if (c1 == MARCA_INICIO && Character.isDigit(c2)) return true;
		return false;
	}
	
	/**
	 * True only for a digit followed by '}'.
	 */
	public static boolean isEnMarcaFin(char c1, char c2)
	{
		// Si la pulsación está... x}
		if (Character.isDigit(c1) && c2 == MARCA_FIN) return true;
		return false;
	}
	
}
