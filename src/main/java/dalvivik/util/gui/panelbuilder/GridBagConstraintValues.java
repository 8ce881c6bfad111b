/*
 * Turns text into GridBagConstraints settings, mapping anchor, fill and grid keywords and their
 * abbreviations to the library's int constants through a private static map filled at class load.
 * Dot-prefixed suffix constants name each constraint property in long and short forms, and SUFIJOS
 * collects them. A further set of undotted short keys covers height, width, anchor, fill and
 * insets. getGBCValue resolves keywords through the map, while getInt parses plain numbers.
 */
package dalvivik.util.gui.panelbuilder;

import java.awt.GridBagConstraints;
import java.util.HashMap;

public class GridBagConstraintValues{

    /**
     * Keys are case-sensitive and several keys share one value, so "N" and "NORTH" both give
     * GridBagConstraints.NORTH. Anchor, fill and span keywords share one namespace, so every key
     * must be unique across all three groups.
     */
    private static HashMap<String, Integer> values=new HashMap<String, Integer>();

    static {
        // anchor
        values.put("CENTER", GridBagConstraints.CENTER);
        values.put("NORTH", GridBagConstraints.NORTH);
        values.put("NORTHEAST", GridBagConstraints.NORTHEAST);
        values.put("EAST",GridBagConstraints.EAST);
        values.put("SOUTHEAST",GridBagConstraints.SOUTHEAST);
        values.put("SOUTH",GridBagConstraints.SOUTH);
        values.put("SOUTHWEST",GridBagConstraints.SOUTHWEST);
        values.put("WEST",GridBagConstraints.WEST);
        values.put("NORTHWEST",GridBagConstraints.NORTHWEST);

        // Compass abbreviations use the initials of the full name, for example "SW" for SOUTHWEST.
        values.put("C", GridBagConstraints.CENTER);
        values.put("N", GridBagConstraints.NORTH);
        values.put("NE", GridBagConstraints.NORTHEAST);
        values.put("E",GridBagConstraints.EAST);
        values.put("SE",GridBagConstraints.SOUTHEAST);
        values.put("S",GridBagConstraints.SOUTH);
        values.put("SW",GridBagConstraints.SOUTHWEST);
        values.put("W",GridBagConstraints.WEST);
        values.put("NW",GridBagConstraints.NORTHWEST);

        values.put("PAGE_START", GridBagConstraints.PAGE_START);
        values.put("PAGE_END", GridBagConstraints.PAGE_END);
        values.put("LINE_START", GridBagConstraints.LINE_START);
        values.put("LINE_END", GridBagConstraints.LINE_END);
        values.put("FIRST_LINE_START", GridBagConstraints.FIRST_LINE_START);
        values.put("FIRST_LINE_END",GridBagConstraints.FIRST_LINE_END);
        values.put("LAST_LINE_START", GridBagConstraints.LAST_LINE_START);
        values.put("LAST_LINE_END",GridBagConstraints.LAST_LINE_END);

        // Relative anchors are abbreviated by word initials, so "FLS" is FIRST_LINE_START and "LE"
        // is LINE_END.
        values.put("PS", GridBagConstraints.PAGE_START);
        values.put("PE", GridBagConstraints.PAGE_END);
        values.put("LS", GridBagConstraints.LINE_START);
        values.put("LE", GridBagConstraints.LINE_END);
        values.put("FLS", GridBagConstraints.FIRST_LINE_START);
        values.put("FLE",GridBagConstraints.FIRST_LINE_END);
        values.put("LLS", GridBagConstraints.LAST_LINE_START);
        values.put("LLE",GridBagConstraints.LAST_LINE_END);

        values.put("BASELINE", GridBagConstraints.BASELINE);
        values.put("BASELINE_LEADING", GridBagConstraints.BASELINE_LEADING);
        values.put("BASELINE_TRAILING", GridBagConstraints.BASELINE_TRAILING);
        values.put("ABOVE_BASELINE", GridBagConstraints.ABOVE_BASELINE);
        values.put("ABOVE_BASELINE_LEADING", GridBagConstraints.ABOVE_BASELINE_LEADING);
        values.put("ABOVE_BASELINE_TRAILING", GridBagConstraints.ABOVE_BASELINE_TRAILING);
        values.put("BELOW_BASELINE", GridBagConstraints.BELOW_BASELINE);
        values.put("BELOW_BASELINE_LEADING", GridBagConstraints.BELOW_BASELINE_LEADING);
        values.put("BELOW_BASELINE_TRAILING", GridBagConstraints.BELOW_BASELINE_TRAILING);

        // "B", "A" and "B" again stand for baseline, above and below, then "L" or "T" for leading
        // or trailing, giving "ABT" for ABOVE_BASELINE_TRAILING.
        values.put("B", GridBagConstraints.BASELINE);
        values.put("BL", GridBagConstraints.BASELINE_LEADING);
        values.put("BT", GridBagConstraints.BASELINE_TRAILING);
        values.put("AB", GridBagConstraints.ABOVE_BASELINE);
        values.put("ABL", GridBagConstraints.ABOVE_BASELINE_LEADING);
        values.put("ABT", GridBagConstraints.ABOVE_BASELINE_TRAILING);
        values.put("BB", GridBagConstraints.BELOW_BASELINE);
        values.put("BBL", GridBagConstraints.BELOW_BASELINE_LEADING);
        values.put("BBT", GridBagConstraints.BELOW_BASELINE_TRAILING);
        // fill
        values.put("NONE",GridBagConstraints.NONE);
        values.put("HORIZONTAL",GridBagConstraints.HORIZONTAL);
        values.put("VERTICAL", GridBagConstraints.VERTICAL);
        values.put("BOTH", GridBagConstraints.BOTH );

        values.put("HORZ",GridBagConstraints.HORIZONTAL);
        values.put("VERT", GridBagConstraints.VERTICAL);

        // These keys are text, not numbers. getGBCValue("2") yields BOTH, whose library value is
        // 1, while HORIZONTAL is 2, so the string "2" does not resolve to the int 2.
        values.put("0",GridBagConstraints.NONE);
        values.put("H",GridBagConstraints.HORIZONTAL);
        values.put("V", GridBagConstraints.VERTICAL);
        values.put("2", GridBagConstraints.BOTH );
        // span-grid
        values.put("RELATIVE", GridBagConstraints.RELATIVE);
        values.put("REMAINDER",GridBagConstraints.REMAINDER);

        values.put("REL",GridBagConstraints.RELATIVE);
        values.put("REM",GridBagConstraints.REMAINDER);
    }

    /**
     * Each suffix is built by concatenation and starts with a dot, so GRID_X is ".grid.x".
     */
    public final static String GRID="."+"grid";
    public final static String GRID_X="."+"grid"+"."+"x";
    public final static String GRID_Y="."+"grid"+"."+"y";

    public final static String SPAN="."+"span";
    public final static String SPAN_WIDTH=SPAN+"."+"width";
    public final static String SPAN_HEIGHT=SPAN+"."+"height";

    /**
     * These short forms give ".span.w" and ".span.h", alongside ".span.width" and ".span.height".
     */
    public final static String SPAN_W=SPAN+"."+"w";
    public final static String SPAN_H=SPAN+"."+"h";

    public final static String FILL="."+"fill";
    public final static String ANCHOR="."+"anchor";

    public final static String INSETS="."+"insets";

    /**
     * Single insets use the singular "inset", so ".inset.top" is distinct from the ".insets"
     * suffix above.
     */
    public final static String INSET_TOP="."+"inset"+"."+"top";
    public final static String INSET_RIGHT="."+"inset"+"."+"right";
    public final static String INSET_BOTTOM="."+"inset"+"."+"bottom";
    public final static String INSET_LEFT="."+"inset"+"."+"left";

    public final static String INSET_T="."+"inset"+"."+"t";
    public final static String INSET_R="."+"inset"+"."+"r";
    public final static String INSET_B="."+"inset"+"."+"b";
    public final static String INSET_L="."+"inset"+"."+"l";

    public final static String IPAD="."+"ipad";
    public final static String IPAD_X=IPAD+"."+"x";
    public final static String IPAD_Y=IPAD+"."+"y";

    public final static String WEIGHT="."+"weight";
    public final static String WEIGHT_X=WEIGHT+"."+"x";
    public final static String WEIGHT_Y=WEIGHT+"."+"y";

    /**
     * The array lists all 25 suffix constants declared above. Some entries are prefixes of others,
     * for example ".grid" of ".grid.x" and ".weight" of ".weight.y".
     */
    protected final static String [] SUFIJOS={GRID, GRID_X, GRID_Y, SPAN, SPAN_WIDTH, SPAN_HEIGHT, SPAN_W, SPAN_H, FILL,
            ANCHOR, INSETS, INSET_TOP, INSET_RIGHT, INSET_BOTTOM, INSET_LEFT, INSET_T, INSET_R,
            INSET_B, INSET_L, IPAD, IPAD_X, IPAD_Y, WEIGHT, WEIGHT_X, WEIGHT_Y};

    /**
     * The map returns an Integer that is unboxed to int, so any key without an entry, including a
     * lowercase form like "north", throws NullPointerException.
     */
    public static int getGBCValue(String k){
        return values.get(k);
    }

    /**
     * Parses a decimal integer such as "3" or "-1". Keywords like "REM" throw
     * NumberFormatException, so those must go through getGBCValue.
     */
    public static int getInt(String k) { return Integer.parseInt(k); }

    /**
     * These keys carry no leading dot, unlike the suffixes above. The inset keys add a side letter
     * to "i", giving "it", "ir", "ib" and "il".
     */
    public static final String mHEIGHT="h";
    public static final String mWIDTH="w";
    public static final String mANCHOR="a";
    public static final String mFILL="f";
    public static final String mINSETS="i";
    public static final String mINSET_T="it";
    public static final String mINSET_R="ir";
    public static final String mINSET_B="ib";
    public static final String mINSET_L="il";
}
