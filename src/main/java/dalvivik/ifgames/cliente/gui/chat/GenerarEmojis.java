/*
 * Offline tool that builds the packed emoji file the chat client loads. It reads the emoji chart
 * HTML from IN_EMOJIS when that file exists and otherwise downloads it. It then walks each table
 * row and takes one base64 PNG from each of seven consecutive cells into seven static lists,
 * skipping duplicates. main then packs only iconos_apple, scaling every image to SIZE square and
 * writing a count followed by length-prefixed PNG bytes. getDataFromHTML must run first, because
 * the lists start empty and are filled only there.
 */
package dalvivik.ifgames.cliente.gui.chat;

import dalvivik.util.strings.Extractor;
import dalvivik.util.strings.NoMarkException;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;

import javax.imageio.ImageIO;

public class GenerarEmojis
{
	/**
	 * Inline images are data URIs: MARCA1 is the prefix and MARCA2 closes the attribute, so the
	 * text between them is pure base64.
	 */
	final static String MARCA1 = "data:image/png;base64,";
	final static String MARCA2 = "'>";
	
	final static int APPLE = 3;
	final static int GOOGLE = 3;
	final static int FACEBOOK = 3;
	final static int WIND = 3;
	final static int TWITTER = 3;
	final static int JOY = 3;
	final static int SAMSUNG = 3;

	/**
	 * Filled in row order; for iconos_apple, position i becomes icon number i+1 in AlmacenEmojis.
	 */
	static ArrayList<String> iconos_apple = new ArrayList<String>();
	static ArrayList<String> iconos_google = new ArrayList<String>();
	static ArrayList<String> iconos_facebook = new ArrayList<String>();
	static ArrayList<String> iconos_wind = new ArrayList<String>();
	static ArrayList<String> iconos_twitter = new ArrayList<String>();
	static ArrayList<String> iconos_joy = new ArrayList<String>();
	static ArrayList<String> iconos_samsung = new ArrayList<String>();


	public static void getDataFromHTML() throws Exception
	{
		// El fichero origen HTML se obtiene descargándolo de... -> https://unicode.org/emoji/charts/full-emoji-list.html
		// Si está guardado en CtesEmojis.IN_EMOJIS se lee de ahí.
		String html = new File(CtesEmojis.IN_EMOJIS).exists() ? getContenidoFicheroLocal() : getContenidoFichero();
		Extractor exHtml = new Extractor(html);
		
		exHtml.go("CLDR Short Name</a", true);
		
		boolean seguir = true;
		
		// Ends only when no further row can be taken; any exception other than NoMarkException
		// leaves getDataFromHTML and reaches main.
		while(seguir)
		{
			try
			{
				Extractor exTR = exHtml.create("<tr>", "</tr>", true);		// Siguiente fila <tr>...</tr>
				
				// Any NoMarkException from this row's lookups is swallowed, so scanning continues
				// with the next row.
				try
				{
					String id = exTR.get("class='rchars'>", "</td>", false);
					System.out.println(id);
					exTR.go( "'chars'", true);
					// All seven cells are read before anything is added, so a row where any cell
					// lookup throws adds nothing to any list.
					try
					{
						// Cells are read in sequence, so the first image cell after the chars
						// marker goes to iconos_apple and the seventh to iconos_samsung.
						String apple = procTD(exTR);
						String google = procTD(exTR);
						String facebook = procTD(exTR);
						String wind = procTD(exTR);
						String twitter = procTD(exTR);
						String joy = procTD(exTR);
						String samsung = procTD(exTR);
						
						addIfNotNull(iconos_apple, apple);
						addIfNotNull(iconos_google, google);
						addIfNotNull(iconos_facebook, facebook);
						addIfNotNull(iconos_wind, wind);
						addIfNotNull(iconos_twitter, twitter);
						addIfNotNull(iconos_joy, joy);
						addIfNotNull(iconos_samsung, samsung);
					}
					catch(NoMarkException e) {}
				}
				catch (NoMarkException e) {}
			}
			catch(NoMarkException ex)
			{
				// Cuando ya no encuentre más trows
				seguir = false;
			}
		}
		
		// Prints each list's size in cell order, so the scrape can be checked.
		System.out.println("----");
		System.out.println(iconos_apple.size());
		System.out.println(iconos_google.size());
		System.out.println(iconos_facebook.size());
		System.out.println(iconos_wind.size());
		System.out.println(iconos_twitter.size());
		System.out.println(iconos_joy.size());
		System.out.println(iconos_samsung.size());
		System.out.println("----");
	}
	
	public static void main(String... arg)
	{
		try
		{
			getDataFromHTML();
			// Only iconos_apple is written, so the packed icon numbers follow that list's order.
			list_to_packedFile(iconos_apple, CtesEmojis.OUT_EMOJIS);
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	
	
	/**
	 * Writes a big-endian int count, then for each image an int length and its PNG bytes, which is
	 * the layout AlmacenEmojis.cargarEmojis reads back. Two images of 900 and 1100 bytes give 4 +
	 * (4+900) + (4+1100) = 2012 bytes.
	 */
	private static void list_to_packedFile(ArrayList<String> lista, String fichero) throws FileNotFoundException, IOException
	{
		try (FileOutputStream fos = new FileOutputStream(fichero);
			DataOutputStream dos = new DataOutputStream(fos))
		{
			dos.writeInt(lista.size());
			
			for(String base64 : lista)
			{
				// The stored length is that of the resized PNG, not of the decoded source.
				byte[] bytes = b64_to_binPNG(base64);
				
				dos.writeInt(bytes.length);
				dos.write(bytes);
			}
		}
	}
	
	
	private static byte[] b64_to_binPNG(String base64) throws IOException
    {
        // imagen (B) -> bytes
        Base64.Decoder decoder = Base64.getDecoder();
        // Malformed base64 throws IllegalArgumentException, which propagates through
        // list_to_packedFile to main.
        byte[] bytes = decoder.decode(base64);
      
        // byte[] -> BuffererdImage
        BufferedImage imagen1 = bytes_to_bi(bytes);
      
        // BufferedImage -> Image 22x22
        Image imagen2 = resize(imagen1, CtesEmojis.SIZE);
      
        // Image -> BufferedImage (para poder usar ImageIO (no acepta Image)
        BufferedImage imagen3 = image_to_bi(imagen2);
      
        // un BufferedImage del tamaño y resolucion deseados -> bytes[]
        return bi_to_bytes(imagen3);
    }
	
	private static Image resize(BufferedImage img, int size)
    {
        // Both dimensions are forced to size, so a 72x72 source becomes 22x22 and a 72x36 source
        // is stretched to 22x22.
        return img.getScaledInstance(size, size, Image.SCALE_SMOOTH);
     }
	
	private static BufferedImage bytes_to_bi(byte[] imageData) throws IOException
	{
	    ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
	    return ImageIO.read(bais);
	}
	
	private static byte[] bi_to_bytes(BufferedImage bi) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    ImageIO.write(bi, "png", baos);
	    return baos.toByteArray();
	}
	
	public static BufferedImage image_to_bi(Image img)
    {
        // A BufferedImage is returned as is. Any other Image is painted onto a new ARGB image,
        // which keeps its alpha and gives ImageIO something it can encode.
        if (img instanceof BufferedImage) return (BufferedImage) img;

        BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D bGr = bimage.createGraphics();
        bGr.drawImage(img, 0, 0, null);
        bGr.dispose();
        return bimage;
    }
	
	private static String procTD(Extractor tr) throws NoMarkException
	{
		// Takes the next cell and asks for the text between MARCA1 and MARCA2; a null result is
		// later dropped by addIfNotNull.
		Extractor td = tr.create("<td", "</td>", false);
		return td.getN(MARCA1, MARCA2, false);
	}
	
	
	private static void addIfNotNull(ArrayList<String> lista, String element)
	{
		// A repeated image keeps only its first position, so each skipped duplicate shifts later
		// icon numbers down by one.
		if (element != null && !lista.contains(element)) lista.add(element);
	}
	
	private static String getContenidoFichero() throws Exception
	{
		URL url = new URL("https://unicode.org/emoji/charts/full-emoji-list.html");
	    StringBuilder sb = new StringBuilder();
	    try (InputStream in = url.openStream())
	    {
		    int leidos = 0;
		    int total = 0;
		    byte[] buffer = new byte[2048];
		    // Reads chunks of up to 2048 bytes until read returns -1 at the end of the stream.
		    while(-1 != (leidos = in.read(buffer)))
		    {
		    	sb.append(new String(buffer, 0, leidos));
		    	total += leidos;
		    }
	    }
	   
	    return sb.toString();
	}
	
	private static String getContenidoFicheroLocal() throws Exception
	{
		StringBuilder sb = new StringBuilder();
		
		// Lines are appended without their line breaks, so the page becomes one continuous string
		// for the Extractor.
		try (BufferedReader bf = new BufferedReader(new FileReader(CtesEmojis.IN_EMOJIS)))
		{
			String sCadena;
			
			while ((sCadena = bf.readLine()) != null) sb.append(sCadena);
		}
		
		return sb.toString();
	}
	
	class Emoji
	{
		public int id = 0;
		public String png = null;

		public Emoji(int id, String png)
		{
			this.id = id;
			this.png = png;
		}

		public int getId() { return id; }
		public String getPNG() { return png; }
	}
}
