package dalvivik.util;

import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Version extendida de la clase {@link java.util.Properties Properties}
 * con métodos que retorna y guardan valores primitivos, facilita su uso para preferencias de usuario
 * y evita el tener que crear objetos adicionales. Ganando en claridad.
 * 
 * <h3>Uso</h3>
 * <blockquote>
 * <pre>
 * Properties2 p = new Properties2();
 * p.loadFromFile("archivo.properties");
 * p.setString("personaje", "nombre");
 * p.setInt("edad", 46);
 * p.setInt("numero", 12);
 * p.setBool("vivo", false);
 * p.saveWithCustomOrder("archivo.properties", "personaje","edad","numero");
 * </pre>
 *</blockquote>
 *
 */
public class Properties2 extends Properties {
	
	static Log log = Log.getLog(Properties2.class);
	
	/***
	 * Asigna al objeto actual los pares de clave=valor del archivo especificado.<br>
	 * El archivo se busca en el sistema de archivos (funciona también con archivos que no
	 * se encuentran en el classpath)
	 * 
	 * @param filename - Nombre del archivo con el path si procede
	 */
	public void loadFromFile(String filename) throws IOException {
		try (FileInputStream is = new FileInputStream(filename)) {
			super.load(is);
		}
	}
	
	/***
	 * Asigna al objeto actual los pares de clave=valor del archivo especificado.<br>
	 * El archivo se busca en el classpath
	 * 
	 * @param filename - Nombre del archivo, como ruta se utiliza el /
	 */
	public void loadFromClasspath (String filename) throws IOException {
		InputStream is = Properties2.class.getResourceAsStream(filename);
		if (is == null)
			throw new FileNotFoundException(filename);
		try (is) {
			super.load(is);
		}
	}
	
	
	
	/***
	 * Guarda los datos en el archivo especificado	
	 * @param filename - Nombre del archivo con el path si procede
	 */
	public void save(String filename) throws IOException {
		FileOutputStream os = new FileOutputStream(filename);
		super.store(os, null);
		os.close();
	}
		
		
	/***
	 * Guarda los datos manteniendo las claves ordenadas
	 * 
	 * @param filename - Nombre del archivo con el path si procede
	 */	
	public void saveWithKeysOrdered(String filename) throws IOException {
		Set<String> spn = super.stringPropertyNames();

		List<String> l = new ArrayList<String>();
		spn.forEach(x -> l.add(x));
		
		Collections.sort(l);
		
		FileWriter fw = new FileWriter(filename, StandardCharsets.ISO_8859_1);
		
		for (final String key: l) {
			escribir(fw, key, true);
			fw.append("=");
			escribir(fw, super.getProperty(key), false);
			fw.append("\r\n");
		}
		fw.close();
	}
	
	/***
	 * Guarda los datos respetando la orden de las claves indicado en la lista.<br>
	 * Las claves que faltan son ignoradas.<br>
	 * Con una clave a null se inserta un salto de linea
	 * 
	 * @param filename - nombre del archivo con el path si procede
	 * @param keys - lista con las claves en el orden deseado
	 */
	public void saveWithCustomOrder(String filename, List<String> keys) throws IOException {
		FileWriter fw = new FileWriter(filename, StandardCharsets.ISO_8859_1);
		
		for (String key: keys)
			if (key == null) {
				fw.append("\r\n");
			} else if (super.containsKey(key)) {
				escribir(fw, key, true);
				fw.append("=");
				escribir(fw, super.getProperty(key), false);
				fw.append("\r\n");
			}
		
		fw.close();
	}
	
	/***
	 * Guarda el listado de claves/valores en el mismo orden que son llamados en este método
	 * Si la clave no existe se ignora.
	 */
	public void saveWithCustomOrder(String filename, String... keys) throws IOException {
	    List<String> list = Arrays.asList(keys);
	    this.saveWithCustomOrder(filename, list);
	}
	
	/***
	 * Escribe una clave o un valor con los escapes que {@link java.util.Properties#load(InputStream)}
	 * deshace al leer el archivo en ISO-8859-1
	 */
	private static void escribir(Writer w, String s, boolean clave) throws IOException {
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || (" \t\f".indexOf(c) >= 0 && (clave || i == 0)) || (clave && "=:#!".indexOf(c) >= 0))
				w.append('\\').append(c);
			else if (c == '\n' || c == '\r')
				w.append(c == '\n' ? "\\n" : "\\r");
			else if (c > 0xff)
				w.append(String.format("\\u%04x", (int) c));
			else
				w.append(c);
		}
	}

	// ********************************************************
	// Cargando Propiedades Tipo String, Font y Color
	// ********************************************************
	
	public String getString(String key) {
		return super.getProperty(key);
	}
	
	/***
	 * Retorna la clave como un string<br>
	 * Funciona igual que {@link #getString(String)} pero con un valor por defecto.
	 * 
	 * @param key
	 * @param defaultValue - valor a utilizar si la key no existe
	 * @return El valor de la clave o defaultValue si la clave no existe
	 */
	public String getString(String key, String defaultValue) {
		String value = super.getProperty(key);
		
		if (value == null)
			value = defaultValue;
		
		return value;
	}
	
	public void setString(String key, String value) {
		super.setProperty(key, value);
	}
	
	
	public Font getFont(String key, Font defaultFont) {
		Font f = getFont(key);
		if (f == null)
			f = defaultFont;
		return f;
	}
	
	public Font getFont(String key) {
		String value = super.getProperty(key);
		
		if (value == null)
			return null;
		String[] values = value.split(",");

		// se parte de la fuente del look and feel
		Font font =  UIManager.getDefaults().getFont("TextField.font");

		for (String v: values) {
			v = v.trim();

			try{
				float size = Float.parseFloat(v);
				font = font.deriveFont(size);
			}catch(NumberFormatException ex){
				if(v.equalsIgnoreCase("PLAIN")){
					font = font.deriveFont(Font.PLAIN);
				}
				else if(v.equalsIgnoreCase("BOLD")){
					font = font.deriveFont(font.getStyle() | Font.BOLD);
				}
				else if(v.equalsIgnoreCase("ITALIC")){
					font = font.deriveFont(font.getStyle() | Font.ITALIC);
				}
				else { //si no es ninguno de los modificadores de la fuente se asume que es el font-family
					font = new Font(v, Font.PLAIN, 11);
				}
			}
		}
		
		return font;
	}
	
	
		
	public void setFont(String key, Font font) {
		StringBuilder s = new StringBuilder();
		s.append(font.getName());
		s.append(',');
		s.append(font.getSize2D());
		
		if (font.isPlain())
			s.append(",PLAIN");
		
		if (font.isBold())
			s.append(",BOLD");
		
		if (font.isItalic())
			s.append(",ITALIC");
		
		super.setProperty(key, s.toString());
	}
	
	
	
	/***
	 * Obtener una propiedad de tipo Color a partir de una clave<br>
	 * El valor de la propiedad se representa con tres valores enteros separados por comas.<p>
	 *	<blockquote>
	 *  <i>rojo</i>, <i>verde</i> y <i>azul</i>
	 *  <pre>formato/modelo: 255,128,64</pre>
	 *  </blockquote><br>
	 * 
	 * @param key
	 *            - clave de la propiedad a cargar
	 * @return Un objeto de tipo {@link java.awt.Color} configurado con los parametros indicados en la propiedad
	 * 
	 */
	public Color getColor(String key) {
		String value = super.getProperty(key);
		try {
			int[] i = getIntValues(key);
			
			return new Color(i[0], i[1], i[2]);
		} catch (Exception ex) {
			log.warn(ex, value);
			return null;
		}
	}
	
	public Color getColor(String key, Color defaultValue) {
		Color i = getColor(key);
		if (i == null)
			i = defaultValue;
		return i;
	}
	
	
	/***
	 * Añadir una clave con valor Color
	 * 
	 * @param key - Clave asociada a la propiedad
	 * @param value - Valor de la propiedad a guardar
	 */
	public void setColor(String key, Color value) {
		String l = listValues(value.getRed(), value.getGreen(), value.getBlue());
		
		super.setProperty(key, l);
	}
	

	/***
	 * Obtener una propiedad de tipo Dimension a partir de una clave.<br>
	 * El valor de la propiedad se representa con dos valores enteros separados por comas.<p>
	 *	<blockquote>
	 *  <i>ancho</i> y <i>alto</i>
	 *  <pre>formato/modelo: 640,480</pre>
	 *  </blockquote><br>
	 * 
	 * @param key - clave de la propiedad a cargar
	 * @return Un objeto de tipo java.awt.Dimension configurado con los parametros indicados en la propiedad
	 * 
	 */
	public Dimension getDimension(String key) {
		String value = super.getProperty(key);
		try {
			String[] values = value.split(",");
			return new Dimension(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
		} catch (Exception ex) {
			log.warn(ex, value);
			return null;
		}
	}
	
	public Dimension getDimension(String key, Dimension defaultValue) {
		Dimension i = getDimension(key);
		if (i == null)
			i = defaultValue;
		return i;
	}
	
	
	/***
	 * Añadir una clave con valor Dimension, representado por medio de dos enteros
	 * 
	 * @param key - Clave asociada a la propiedad
	 * @param dim - Valor de la propiedad a guardar
	 */
	public void setDimension(String key, Dimension dim) {
		String l = listValues(dim.width, dim.height);
		
		super.setProperty(key, l);
	}
	
	
	/***
	 * Obtener una propiedad de tipo Point a partir de una clave.<br>
	 * El valor de la propiedad se representa con dos valores enteros separados por comas.<p>
	 *	<blockquote>
	 *  <i>x</i> y <i>y</i>
	 *  <pre>formato/modelo: 20,30</pre>
	 *  </blockquote><br>
	 * 
	 * @param key - clave de la propiedad a cargar
	 * @return Un objeto de tipo java.awt.Point configurado con los parametros indicados en la propiedad
	 */
	public Point getPoint(String key) {
		String value = super.getProperty(key);
		try {
			String[] values = value.split(",");
			return new Point(Integer.parseInt(values[0]), Integer.parseInt(values[1]));
		} catch (Exception ex) {
			log.warn(ex, value);
			return null;
		}
	}
	
	public Point getPoint(String key, Point defaultValue) {
		Point i = getPoint(key);
		if (i == null)
			i = defaultValue;
		return i;
	}
	
	
	/***
	 * Añadir una clave con valor Point
	 * 
	 * @param key - Clave asociada a la propiedad
	 * @param p - Valor de la propiedad a guardar
	 */
	public void setPoint(String key, Point p) {
		String l = listValues(p.x, p.y);
		
		super.setProperty(key, l);
	}
	
	
 	/***
 	 * Obtener una propiedad de tipo Insets a partir de una clave.<br>
 	 * El valor de la propiedad se representa con cuatro valores enteros separados por comas.<p>
 	 *	<blockquote>
 	 *  <i>top</i> o margen superior<br>
 	 *  <i>left</i> o margen izquierdo<br>
 	 *  <i>bottom</i> o margen inferiro<br>
 	 *  <i>right</i> o margen derecho<br>
 	 *  <pre>formato/modelo: 0,0,5,0</pre>
 	 *  </blockquote><br>
 	 * 
 	 * @param key - clave de la propiedad a cargar
 	 * @return Un objeto de tipo java.awt.Insets configurado con los parametros indicados en la propiedad
 	 */
	public Insets getInsets(String key) {
		try {
			int[] i = getIntValues(key);
			return new Insets(i[0], i[1], i[2], i[3]);
		} catch (Exception ex) {
			log.warn(ex, key);
			return null;
		}
	}
	
	public Insets getInsets(String key, Insets defaultValue) {
		Insets i = getInsets(key);
		if (i == null)
			i = defaultValue;
		return i;
	}
	
	
	/***
	 * Añadir una clave con valor Insets
	 * 
	 * @param key - Clave asociada a la propiedad
	 * @param i - Valor de la propiedad a guardar
	 */
	public void setInsets(String key, Insets i) {
		String l = listValues(i.top, i.left, i.bottom, i.right);
		
		super.setProperty(key, l);
	}
	
	/***
	 * Obtener una propiedad de tipo EmptyBorder a partir de una clave.<br>
	 * El valor de la propiedad se representa con cuatro valores enteros separados por comas.<p>
	 *	<blockquote>
	 *  <i>top</i> o margen superior<br>
	 *  <i>left</i> o margen izquierdo<br>
	 *  <i>bottom</i> o margen inferiro<br>
	 *  <i>right</i> o margen derecho<br>
	 *  <pre>formato/modelo: 0,0,5,0</pre>
	 *  </blockquote><br>
	 * 
	 * @param key - clave de la propiedad a cargar
	 * @return Un objeto de tipo javax.swing.border.EmptyBorder configurado con los parametros indicados en la propiedad
	 * 
	 */
	public EmptyBorder getEmptyBorder(String key) {
		try {
			Insets i = getInsets(key);
			return new EmptyBorder(i);
		} catch (Exception ex) {
			log.warn(ex, key);
			return null;
		}
	}
	
	public EmptyBorder getEmptyBorder(String key, Insets defaultValue) {
		Insets i = getInsets(key);
		if (i == null)
			return new EmptyBorder(defaultValue);
		else
			return new EmptyBorder(i);
	}
	
	/***
	 * Añadir una clave con valor EmptyBorder
	 * 
	 * @param key - Clave asociada a la propiedad
	 * @param b - Valor de la propiedad a guardar
	 */
	public void setEmptyBorder(String key, EmptyBorder b) {
		Insets i = b.getBorderInsets();
		String l = listValues(i.top, i.left, i.bottom, i.right);
		
		super.setProperty(key, l);
	}
	/***
	 * Obtener una propiedad de tipo int[]
	 * 
	 * @param key - clave de la propiedad a cargar
	 * @return Una tabla enteros con los parametros indicados por la propiedad
	 */
	private int[] getIntValues(String key) {
		try {
			String value = super.getProperty(key);
			String[] values = value.split(",");
			
			int[] ii = new int[values.length];			
		
			for (int i = 0; i < values.length; i++)
				ii[i] = Integer.parseInt(values[i]);
			
			return ii;
		} catch (Exception ex) {
			log.warn(ex, key);
			return null;
		}
	}
	
	
	
	// ********************************************************
	// Cargando Propiedades Tipo Bool
	// ********************************************************
	/***
	 * Interpretar como Boolean un String
	 */
	public boolean getBool(String value) {		
		// "true" o "1" se interpretan como verdadero
		return Boolean.parseBoolean(value) || value.equals("1");
	}
	
	/***
	 * Retorna el valor de la clave.
	 * 
	 * @param key - Nombre de la clave
	 * @param defaultValue - Valor por defecto que se retorna en el caso de que la clave no exista
	 * @return El valor convertido o defaultValue si la clave no existe
	 * @see #getBool(String)
	 */
	public boolean getBool(String key, boolean defaultValue) {
		if (super.containsKey(key))
			return getBool(getProperty(key));
		
		return defaultValue;
	}
	
	public void setBool(String key, boolean value) {
		super.setProperty(key, Boolean.toString(value));
	}
	
	
	
	
	// ********************************************************
	// Cargando Propiedades Tipo entero
	// ********************************************************
	
	/***
	 * Retornar una clave como entero, si ocurre algún error al convertir el valor se retorna una excepción
	 * 
	 * @param key
	 * @return Valor de la clave
	 * @see #getInt(String, int)
	 */
	public int getInt(String key) throws NumberFormatException {
		return Integer.parseInt(super.getProperty(key));
	}		 
	
	/***
	 * Retorna el valor de una clave como entero, si ocurre algún error al convertir el valor se usa el valor indicado en defaultValue
	 * 
	 * @param key
	 * @param defaultValue - Valor por defecto que se retorna en el caso de que la clave no exista o no se pueda convertir el valor de la clave
	 * @return El valor convertido o defaultValue si hay problemas
	 */
	public int getInt(String key, int defaultValue) {
		try { return Integer.parseInt(super.getProperty(key)); }
		catch (NumberFormatException ex) { return defaultValue; }
	}
	
	public void setInt(String key, int value) {
		super.setProperty(key, Integer.toString(value));
	}
	

	public long getLong(String key) throws NumberFormatException {
		return Long.parseLong(super.getProperty(key));
	}
	
	public long getLong(String key, long defaultValue) {
		try { return Long.parseLong(super.getProperty(key)); }
		catch (NumberFormatException ex) { return defaultValue; }
	}
	
	public void setLong(String key, long value) {
		super.setProperty(key, Long.toString(value));
	}


	// ********************************************************
	// Cargando Propiedades Tipo real
	// ********************************************************
	
	public float getFloat(String key) throws NumberFormatException {
		return Float.parseFloat(super.getProperty(key));
	}	
	
	public float getFloat(String key, float defaultValue) {		
		try { return Float.parseFloat(super.getProperty(key)); }
		catch (NumberFormatException | NullPointerException ex) { return defaultValue; }
	}
	
	public void setFloat(String key, float value) {
		super.setProperty(key, Float.toString(value));
	}
	
	/***
	 * Retornar una clave como un valor double
	 * @throws NumberFormatException- Si no se puede convertir el valor
	 * @see #getDouble(String, double)
	 */
	public double getDouble(String key) throws NumberFormatException {
		return Double.parseDouble(super.getProperty(key));
	}
	
	/***
	 * Retorna el valor numérico de una clave
	 * 
	 * @param key - Nombre de la clave
	 * @param defaultValue - Valor por defecto que se retorna en el caso de que la clave no exista o no se pueda convertir el valor de la clave
	 * @return El valor convertido o defaultValue si hay problemas
	 */
	public double getDouble(String key, double defaultValue) {		
		try { return Double.parseDouble(super.getProperty(key)); }
		catch (Exception ex) { return defaultValue; }
	}
	
	public void setDouble(String key, double value) {
		super.setProperty(key, Double.toString(value));
	}
	
	
	// ********************************************************
	// Otros
	// ********************************************************
	
	public String listValues(Object... values) {
		 StringBuilder s = new StringBuilder();
		 
		 for (Object o: values) {
			 s.append(',');
			 s.append(o);
		 }
		 
		 return s.substring(1);
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		Set<Map.Entry<Object,Object>> x = super.entrySet();
		
		
		for (Map.Entry<Object,Object>p: x) {
			
			s.append(p.getKey());
			s.append('=');
			s.append(p.getValue());
			s.append('\n');
		}
		
		return s.toString();
		
	}
}
