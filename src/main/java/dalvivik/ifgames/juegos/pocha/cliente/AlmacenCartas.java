/*
 * Keeps a static cache of card images, loaded from a resource folder named after the selected
 * deck. setJuegoCartas accepts a full deck name or a one-letter alias and applies it only if that
 * deck is allowed for the player count. update falls back to the default deck when the current one
 * is not allowed. Every deck change clears the cache so images from the previous deck are never
 * returned.
 */
package dalvivik.ifgames.juegos.pocha.cliente;

import dalvivik.ifgames.cliente.gui.Recursos;
import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.util.log.Log;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

/**
 * Almacena imágenes .png de las cartas y permite cargar diferentes juegos de
 * cartas
 *
 */
public class AlmacenCartas {

    public static final String HERACLIOF = "heracliofournier";
    public static final String MINGOTE = "mingote";
    public static final String KUKUXUMUSU = "kukuxumusu";
    public static final String JUEGO_CARTAS_DEFAULT = HERACLIOF;
    /**
     * Each row of JUEGOS_CARTAS lists the decks allowed for one player count, starting at 4
     * players, as read by getJuegosCartas.
     */
    public static final String[] JUEGOS_CARTAS_4J = {HERACLIOF, MINGOTE, KUKUXUMUSU};
    public static final String[] JUEGOS_CARTAS_5J = {HERACLIOF, MINGOTE, KUKUXUMUSU};
    public static final String[] JUEGOS_CARTAS_6J = {HERACLIOF};
    public static final String[][] JUEGOS_CARTAS = {JUEGOS_CARTAS_4J, JUEGOS_CARTAS_5J, JUEGOS_CARTAS_6J};

    /**
     * Name of the deck in use, which is also the folder the images are loaded from.
     */
    private static String juegoCartas = HERACLIOF;
    /**
     * Keyed by card file name, or "r" for a null card; holds images of the current deck only.
     */
    private static HashMap<String, BufferedImage> cartas = new HashMap<>();
    static Log log = Log.getLog(AlmacenCartas.class);

    public static void setJuegoCartas(String newJuegoCartas, int jugadores) {
        log.enter(newJuegoCartas, jugadores);

        // The aliases h, k and m map to full deck names; any other string is compared as given.
        Properties pp = new Properties();
        pp.setProperty("h", HERACLIOF);
        pp.setProperty("k", KUKUXUMUSU);
        pp.setProperty("m", MINGOTE);

        if (pp.containsKey(newJuegoCartas)) {
            newJuegoCartas = pp.getProperty(newJuegoCartas);
        }

        // A name not in the allowed list leaves the deck and cache unchanged, with nothing logged.
        String[] juegosCartasJJ = AlmacenCartas.getJuegosCartas(jugadores);
        for (String jc : juegosCartasJJ) {
            if (jc.equals(newJuegoCartas)) {
                cartas.clear();
                juegoCartas = newJuegoCartas;
                log.info("cartas cambiadas ->", newJuegoCartas);
            }
        }
    }

    public static void update(int jugadores) {
        String[] juegosCartasJJ = AlmacenCartas.getJuegosCartas(jugadores);
        // Si el juego de cartas que hay seleccionado no concuerda con los válidos para los jugadores se cambia a default
        if (!Arrays.asList(juegosCartasJJ).contains(juegoCartas)) {
            cartas.clear();
            juegoCartas = JUEGO_CARTAS_DEFAULT;
        }
    }

    private static String[] getJuegosCartas(int jugdores) {
        // For example, 5 players gives index 1, the 5-player list; counts outside 4 to 6 throw
        // ArrayIndexOutOfBoundsException.
        return JUEGOS_CARTAS[jugdores - 4];
    }

    public static BufferedImage getImagen(Carta carta) {

        // A null card is looked up under the key "r".
        String k = carta != null ? carta.getFile() : "r";

        try {
            if (!cartas.containsKey(k)) {
                // For example, deck mingote and key f load /recursos/cartas/mingote/f.png.
                BufferedImage imagen = Recursos.loadImage(String.format("/recursos/cartas/%s/%s.png", juegoCartas, k));
                cartas.put(k, imagen);
                return imagen;
            }
            else {
                return cartas.get(k);
            }
        }
        catch (IOException ex) {
            // Nothing is cached on failure, so the next call for this card tries to load it again.
            log.error(ex);
            return null;
        }

    }
}
