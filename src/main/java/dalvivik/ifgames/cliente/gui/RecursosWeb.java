package dalvivik.ifgames.cliente.gui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Métodos para el cliente Web.
 */
public class RecursosWeb {

	/**
	 * Carga una imagen bitmap desde una URI http
	 * @param surl Url a absorber
	 * @param userAgent Cadena agente de usuario
	 * @return Imagen
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static BufferedImage cargarImagenHttp(String surl, String userAgent) throws MalformedURLException, IOException {
		URL url = new URL(surl);
		URLConnection urlCon = url.openConnection();

		if (userAgent != null) {
			urlCon.setRequestProperty("User-Agent", userAgent);
		}
		// Each read times out after 10 seconds. The connect timeout is left at the connection
		// default.
		urlCon.setReadTimeout(10_000);

		try (InputStream is = urlCon.getInputStream()) {
			// ImageIO.read returns null when no installed reader handles the format.
			return ImageIO.read(is);
		}
	}


	/**
	 * Carga un fichero de texto desde una URI http
	 * @param surl Url a absorber
	 * @param userAgent Cadena agente de usuario
	 * @return Fichero de texto
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static String cargarFicheroTextoHttp(String surl, String userAgent) throws MalformedURLException, IOException {
		URL url = new URL(surl);
		URLConnection urlCon = url.openConnection();

		if (userAgent != null) {
			urlCon.setRequestProperty("User-Agent", userAgent);
		}
		urlCon.setReadTimeout(10_000);

		try (InputStream is = urlCon.getInputStream()) {
			byte[] buffer = new byte[2048];
			ByteArrayOutputStream s = new ByteArrayOutputStream();

			int leidos = 0;
			// Reads 2048-byte chunks until the stream ends.
			while (leidos != -1) {
				leidos = is.read(buffer);
				if (leidos != -1) {
					s.write(buffer, 0, leidos);
				}
			}

			// The whole text is decoded at once as UTF-8, so no character is split between chunks.
			return new String(s.toByteArray(), StandardCharsets.UTF_8);
		}
	}



}
