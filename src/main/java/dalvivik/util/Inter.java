package dalvivik.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Inter {	
	/** Nombre por defecto del archivo strings.properties */
	public static final String DEFAULT_BUNDLE = "strings";

	private static String file = Inter.DEFAULT_BUNDLE;
	
	private static ResourceBundle resourceBundle = null;
		
	/**
	 * Establece el nombre del archivo properties     
	 */
	public static void setResourceBundleFile(String _file) {
		file = _file;
	}
	
	/**
	 * Configurar el idioma local.<br>
	 * Si no se llama al método antes de utilizar el traductor se usa el idioma
	 * por defecto.
	 * 
	 * @param lang
	 *            - Codigo de idioma del archivo, por ejemplo para español
	 *            "es", para inglés "en"
	 */
	public static void setLocale(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		resourceBundle = ResourceBundle.getBundle(file);
	}

	/***
	 * cargar un valor traducido en función del idioma cargado
	 * 
	 * @param key
	 *            - valor que se debe traducir (suelen ser frases completas por facilidad de uso)
	 * @return un String con el valor traducido.<br>
	 *         Si el archivo no tiene el valor buscado se devuelve el mismo.
	 * @throws NullPointerException
	 */
	public static String get(String key) {
		if (resourceBundle == null) {
			resourceBundle = ResourceBundle.getBundle(file);
		}
		try {
			return resourceBundle.getString(key); 
		} catch (MissingResourceException ex) {// si la cadena no está traducida se pone el mismo valor predeterminado
			return key;
		}
	}
}
