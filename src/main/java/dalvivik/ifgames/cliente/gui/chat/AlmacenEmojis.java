/*
 * Loads the packed emoji resource into a static icon array and serves icons by 1-based number or
 * by a braced mark such as "{5}". cargarEmojis must run before getIcon or count, since both read
 * that array.
 */
package dalvivik.ifgames.cliente.gui.chat;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class AlmacenEmojis
{

	private static Icon[] iconos = null;
	
	
	public static Icon getIcon(String nemotecnico)
	{
		// For example "{12}" yields 12, which the overload below maps to iconos[11].
		String s = nemotecnico.substring(1, nemotecnico.length() - 1);		// Quitamos {}
		return getIcon(Integer.parseInt(s));
	}
	
	
	public static Icon getIcon(int n)
    {
        // Numbers start at 1, so 0 or anything above count() throws.
        return iconos[n - 1];
    }
 
	public static int count() { return iconos.length; }
	    
	
	public static void cargarEmojis()
    {
		long t = System.currentTimeMillis();
		try (InputStream is = AlmacenEmojis.class.getResourceAsStream(CtesEmojis.RESOURCE_ICONOS))
		{
			DataInputStream dis = new DataInputStream(is);
			// The layout is a count, then length-prefixed PNG blocks, as GenerarEmojis writes
			// them.
			int numIconos = dis.readInt();
			iconos = new Icon[numIconos];
			for(int i = 0; i < numIconos; i++)
			{
				int tamIcono = dis.readInt();
				byte[] buffer = new byte[tamIcono];
				dis.readFully(buffer);
				iconos[i] = new ImageIcon(buffer);
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
		
		System.out.println("Tiempo emojis: " + (System.currentTimeMillis() - t));
	}

}
