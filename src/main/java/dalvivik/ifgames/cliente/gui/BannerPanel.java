/*
 * Holds a rotating set of sponsor images shared by every BannerPanel. cargarImagenes reads the
 * image list from the jar into the static list, animar starts a thread that advances the shown
 * index every TIEMPO_MS_SPONSOR ms and repaints, and paint draws the image at that index. Images
 * must be loaded before painting, or paint only fills the background.
 */
package dalvivik.ifgames.cliente.gui;

import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Panel que muestra anuncios que van rotando
 */
public class BannerPanel extends JPanel
{
    /**
     * Static, so one loaded set is shared by every panel; only cargarImagenes adds to it.
     */
    private static List<BufferedImage> anuncios = new ArrayList<BufferedImage>();
    
    /**
     * Index of the image painted, written by the animar thread and read by paint on the Swing
     * thread.
     */
    private int numAnuncio = 0;

	static Log log = Log.getLog(BannerPanel.class);

	public BannerPanel()
	{
		super();
		super.setPreferredSize(CtesGui.BANNER_SIZE);
		super.setMinimumSize(CtesGui.BANNER_SIZE);
	}

	/**
	 * Dibuja la imagen en el panel
	 * 
	 * @param g
	 *            Contexto gráfico
	 */
	@Override
	public void paint(Graphics g)
	{
		/* Pinta fondo */
		Color c = getBackground();
		g.setColor(c);
		g.fillRect(0, 0, getWidth(), getHeight());
		/* Dibuja la imagen */
		try
		{
		    // An empty list or a stale index makes get throw, and the catch below leaves just the
		    // background.
		    BufferedImage imagen = anuncios.get(numAnuncio);
		    // Centers horizontally with integer division, e.g. panel 733 wide and image 600 wide
		    // give x = 66; a wider image gets a negative x and is clipped on both sides.
		    int x = (getWidth() - imagen.getWidth()) / 2;
		    g.drawImage(imagen, x, 0, null);
		}
		catch (Exception e)
		{
		}
	}

	public void animar()
	{
	    /* Thread a modificar el valor del anuncio */
	    new Thread()
	    {
	        @Override
	        public void run()
	        {
	            while(true)
	            {
	                try
	                {
	                    sleep(CtesGui.TIEMPO_MS_SPONSOR);
	                }
	                catch (Exception e)
	                {
	                }
	                numAnuncio++;
	                // Wraps to the first image after the last, e.g. with 3 images the index runs
	                // 0, 1, 2, 0.
	                if (numAnuncio == anuncios.size())
	                    numAnuncio = 0;
	                repaint();
	            }
	        }
	    }.start();
	    
	    log.trace(getSize());
	}
	
	/**
	 * Carga las imágenes de publicidad que están en el jar de la aplicación
	 */
	public static void cargarImagenes()
	{
	    try
        {
            // The list file holds one image name per line, each resolved under
            // /recursos/publicidad/.
            InputStream is = BannerPanel.class.getResourceAsStream("/recursos/publicidad/sponsors.txt");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader r = new BufferedReader(isr);
            try
            {
                for (String s = r.readLine(); s != null; s = r.readLine())
                {
                    log.info("fichero", s);
                    BufferedImage img = Recursos.loadImage("/recursos/publicidad/" + s);
                    // Only lines whose image loads as non-null are added, so the list can be
                    // shorter than the file.
                    if (img != null)
                        anuncios.add(img);
                }
            }
            catch (Exception e)
            {
                log.errorE(e);
            }
            finally
            {
                // Closing in finally releases the stream even when a line throws; that exception
                // ends the loop, so later lines are not read.
                is.close();
            }
        }
        catch (Exception ex)
        {
            log.errorE(ex);
        }
	}
}
