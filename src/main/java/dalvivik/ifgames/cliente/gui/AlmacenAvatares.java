package dalvivik.ifgames.cliente.gui;

import dalvivik.util.log.Log;

import java.awt.image.BufferedImage;
import java.util.HashMap;

/**
 * Avatar cache shared by the whole client, keyed by player name.
 */
public class AlmacenAvatares
{

    /**
     * Colección de avatares
     *
     */
    private static HashMap<String, BufferedImage> avatares = new HashMap<String, BufferedImage>();

    /**
     * Identificador del avatar por defecto
     * 
     */
    public static final String DEFAULT_AVATAR = "default_avatar";

    static Log log = Log.getLog(AlmacenAvatares.class);


    /**
     * Devuelve la imagen de un avatar
     * 
     * @param jugador Nombre del jugador
     * @return La imagen del avatar
     */
    public static BufferedImage get(String jugador)
    {
        /* Si no existe el avatar en el almacén, probar a obtenerlo del servidor */
        BufferedImage imagen = avatares.get(jugador);
        // Only successful loads are cached, so a player whose image failed is fetched again on
        // every call.
        if (imagen == null)
        {
            /* La imagen no está almacenada en el hashmap */
            imagen = getFile(jugador);
            if (imagen != null)
                avatares.put(jugador, imagen);
        }
        
        return imagen;
    }

    /**
     * ¿Está en la caché el avatar del jugador?
     * 
     * @param jugador Nombre del jugador
     * @return Verdadero si la imagen del jugador está disponible
     */
    public static boolean esta(String jugador)
    {
        // True only after a successful load or a call to set, so a failed download still reports
        // false.
        return avatares.containsKey(jugador);
    }

    /**
     * Introduce un avatar en el almacén.
     * @param jugador
     * @param avatar
     */
    public static void set(String jugador, BufferedImage avatar)
    {
        avatares.put(jugador, avatar);
    }

    /**
     * Obtiene el avatar por defecto
     * @return
     */
    public static synchronized BufferedImage getAvatarDefecto()
    {
        // The default avatar is stored in the same map under DEFAULT_AVATAR, so a player with that
        // name would share its entry.
        BufferedImage imagen = avatares.get(DEFAULT_AVATAR);
        if (imagen != null)
            return imagen;
        else
        {
            try
            {
                imagen = Recursos.loadImage("/recursos/iconos/default.png");
                set(AlmacenAvatares.DEFAULT_AVATAR, imagen);
                return imagen;
            }
            catch (Exception ex)
            {
                log.error(ex);
                // Callers get null if the bundled image cannot be loaded; nothing is cached, so
                // the next call retries.
                return null;
            }
        }
    }


    /**
     * Devuelve la imagen de un avatar, obtenida del servidor IFGames
     * 
     * @param jugador
     *            Nombre del jugador
     */
    private static BufferedImage getFile(String jugador)
    {
        try
        {
            // URL_PATRON_AVATAR is a format pattern whose %s receives the player name.
            String url = String.format(CtesGui.URL_PATRON_AVATAR, jugador);
            return RecursosWeb.cargarImagenHttp(url, "IFGames");
        }
        catch (Exception ex)
        {
        }
        // Any download or decode error is dropped silently and reported as null.
        return null;
    }

}
