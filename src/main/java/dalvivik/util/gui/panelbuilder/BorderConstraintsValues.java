/*
 * Maps location suffixes such as ".north" to the constraint strings that BorderLayout accepts,
 * using a public static map that is filled once when the class initializes. getValue looks up that
 * map, and LOCATIONS lists every suffix that has an entry.
 */
package dalvivik.util.gui.panelbuilder;

import java.util.HashMap;

/**
 * Índice de los valores constantes.
 * Asocia cada sufijo de ubicación con el valor de restricción correspondiente de <i>BorderLayout</i>.
 */
public class BorderConstraintsValues {
    public static HashMap<String, String> values = new HashMap<String, String>();

    public static String CENTER=".center";
    public static String NORTH=".north";
    public static String EAST=".east";
    public static String SOUTH=".south";
    public static String WEST=".west";

    public static String PAGE_START=".page_start";
    public static String PAGE_END=".page_end";

    static {
        values.put(CENTER,"Center");
        values.put(NORTH,"North");
        values.put(EAST,"East");
        values.put(SOUTH,"South");
        values.put(WEST,"West");

        // "First" and "Last" are the string values of BorderLayout.PAGE_START and PAGE_END.
        values.put(PAGE_START,"First");
        values.put(PAGE_END,"Last");
    }

    /**
     * The array holds the same seven suffixes that were put into the map, in the same order.
     */
    protected static String [] LOCATIONS={CENTER,NORTH,EAST,SOUTH,WEST,PAGE_START,PAGE_END};

    /**
     * Returns null for any key without an entry, such as "north" without the leading dot.
     */
    public static String getValue(String k){
        return values.get(k);
    }
}
