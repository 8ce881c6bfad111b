package dalvivik.ifgames.cliente.gui;

import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Métodos genéricos
 */
public class Recursos {

	static Log log = Log.getLog(Recursos.class);



	/**
	 * Style and size are applied only when not null. On a read or format error, the error is
	 * logged and null is returned.
	 */
	public static Font getFont(String file, Integer style, Float size) {
		try {
			Font f = loadFont(file);
			if (style != null) {
				// deriveFont(int) sets the style and deriveFont(float) sets the point size, so the
				// unboxed type picks the overload.
				f = f.deriveFont(style.intValue());
			}
			if (size != null) {
				f = f.deriveFont(size.floatValue());
			}
			return f;
		} catch (FontFormatException | IOException ex) {
			log.error(ex);
		}
		return null;
	}


	/**
	 * Carga una fuente a partir de un recurso del jar
	 * @param f Ruta del recurso (siguiendo getResourceAsStream)
	 * @return Fuente
	 */
	public static Font loadFont(String f) throws IOException, FontFormatException {
		// The path is resolved against the Util class, not Recursos. A path starting with "/" does
		// not depend on Util's package.
		InputStream is = Util.class.getResourceAsStream(f);
		Font font = Font.createFont(Font.TRUETYPE_FONT, is);
		is.close();
		return font;
	}


	/**
	 * Carga una imagen bitmap en memoria
	 * @param f String Ruta de la imagen (siguiendo getResourceAsStream)
	 * @return BufferedImage Imagen cargada
	 * @throws IOException
	 */
	public static BufferedImage loadImage(String f) throws IOException {
		InputStream is = Recursos.class.getResourceAsStream(f);
		BufferedImage imagen = ImageIO.read(is);
		is.close();
		return imagen;
	}


	/**
	 * Carga una imagen bitmap en un Icon, que puede ser escalado
	 * @param f
	 * @param ancho
	 * @param alto
	 * @return
	 * @throws IOException
	 */
	public static Icon loadIcon(String f, int ancho, int alto) throws IOException {
		InputStream is = Recursos.class.getResourceAsStream(f);
		BufferedImage imagen = ImageIO.read(is);
		// The image is scaled to exactly ancho x alto, without keeping the aspect ratio.
		Icon i = new ImageIcon(imagen.getScaledInstance(ancho, alto, Image.SCALE_SMOOTH));
		is.close();
		return i;
	}


	/**
	 * Carga un recurso específico del jar en un array de bytes
	 * @param fn
	 * @return
	 * @throws IOException
	 */
	public static byte[] loadArryBytes(String fn) throws IOException {
		return _loadArryBytes(fn);
	}


	/**
	 * Carga un recurso específico del jar en un array de bytes
	 * @param fn
	 * @return
	 * @throws IOException
	 */
	public static byte[] _loadArryBytes(String fn) throws IOException {
		log.trace("Load... ", fn);
		// The resource is read into a 2,000,000-byte buffer, doubled whenever it fills up, then
		// trimmed to the bytes actually read.
		final int BUFFER_INICIAL = 1000000 * 2;
		InputStream is = Util.class.getResourceAsStream(fn);
		byte[] buffer = new byte[BUFFER_INICIAL];
		int nbytes = 0;
		int tam = 0;
		int len = BUFFER_INICIAL;
		// read may return fewer bytes than asked for. Each pass advances the write offset and
		// shrinks the remaining space until end of stream.
		while (nbytes != -1) {
			if (len == 0) {
				buffer = Arrays.copyOf(buffer, tam * 2);
				len = tam;
			}
			nbytes = is.read(buffer, tam, len);
			if (nbytes != -1) {
				tam += nbytes;
				len -= nbytes;
			}
		}
		is.close();
		return Arrays.copyOf(buffer, tam);
	}


}
