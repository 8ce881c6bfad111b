/*
 * Supplies the GridBagLayout vocabulary for PanelBuilder: property suffixes that getGBC appends to
 * "idPanel.component", short option names that apply reads from inline "(attr=value;...)" cells,
 * and a table turning anchor and fill words into GridBagConstraints ints. getGBC walks SUFIJOS in
 * order and parses numbers itself, and uses getGBCValue only for the fill and anchor text.
 */
package dalvivik.util.panel;

import java.awt.GridBagConstraints;
import java.util.HashMap;

/**
 * Clase con los nombres de las constantes empleadas en <code>GridBagConstraints</code>
 * y los sufijos de las propiedades que las configuran. 
 */
public class GridBagConstraintValues
{
	/**
	 * Keys are matched exactly and case-sensitively, so "C" is found but "c" or " C" is not.
	 */
	private static HashMap<String,Integer> values = new HashMap<String,Integer>();
	
	/**
	 * Takes two comma-separated ints, x then y: ".grid=1,2" gives gridx 1 and gridy 2.
	 */
	public static final String GRID		=		".grid";
	public static final String GRID_X		=	".grid.x";
	public static final String GRID_Y		=	".grid.y";
	
	/**
	 * Takes width then height: ".span=2,1" gives gridwidth 2 and gridheight 1.
	 */
	public static final String SPAN		=		".span";

	public static final String SPAN_WIDTH	=	".span.width";
	public static final String SPAN_HEIGHT=	".span.height";
	
	/**
	 * Short aliases that getGBC treats the same as SPAN_WIDTH and SPAN_HEIGHT.
	 */
	public static final String SPAN_W		=	".span.w";
	public static final String SPAN_H		=	".span.h";
	
	public static final String FILL		=		".fill";
	public static final String ANCHOR		=	".anchor";
	
	/**
	 * Takes four ints in the order top, left, bottom, right: ".insets=5,10,0,10" sets a left and
	 * right inset of 10.
	 */
	public static final String INSETS		=	".insets";

	public static final String INSET_TOP	=	".inset.top";
	public static final String INSET_RIGHT=	".inset.right";
	public static final String INSET_BOTTOM=	".inset.bottom";
	public static final String INSET_LEFT	=	".inset.left";
	
	/**
	 * One-letter aliases of the single-side inset suffixes above, handled by the same branches.
	 */
	public static final String INSET_T	=		".inset.t";
	public static final String INSET_R	=		".inset.r";
	public static final String INSET_B	=		".inset.b";
	public static final String INSET_L	=		".inset.l";

	/**
	 * Takes two ints, ipadx then ipady.
	 */
	public static final String IPAD		=		".ipad";
	
	public static final String IPAD_X		=	".ipad.x";
	public static final String IPAD_Y		=	".ipad.y";
	
	/**
	 * Weights are doubles, such as "0.5,0".
	 */
	public static final String WEIGHT		=	".weight";
	
	/**
	 * Each of these overrides one half of a WEIGHT pair, because it comes after WEIGHT in SUFIJOS.
	 */
	public static final String WEIGHT_X	=		".weight.x";
	public static final String WEIGHT_Y	=		".weight.y";

	/**
	 * Names used inside a disposition cell, such as "Name(w=2;a=NE)"; apply knows only these
	 * names, so grid, weight and ipad can only be set through properties.
	 */
	public static final String mHEIGHT = "h";
	public static final String mWIDTH = "w";
	public static final String mANCHOR = "a";
	public static final String mFILL = "f";
	public static final String mINSETS = "i";
	public static final String mINSET_T = "it";
	public static final String mINSET_R = "ir";
	public static final String mINSET_B = "ib";
	public static final String mINSET_L = "il";
	

	/**
	 * Every anchor and fill word has an abbreviated twin, so "NE" and "NORTHEAST" resolve to the
	 * same constant.
	 */
	static
	{
		
		values.put("CENTER",GridBagConstraints.CENTER);
		values.put("NORTH",GridBagConstraints.NORTH);
		values.put("NORTHEAST",GridBagConstraints.NORTHEAST);
		values.put("EAST",GridBagConstraints.EAST);
		values.put("SOUTHEAST",GridBagConstraints.SOUTHEAST);
		values.put("SOUTH",GridBagConstraints.SOUTH);
		values.put("SOUTHWEST",GridBagConstraints.SOUTHWEST);
		values.put("WEST",GridBagConstraints.WEST);
		values.put("NORTHWEST",GridBagConstraints.NORTHWEST);

		values.put("C",GridBagConstraints.CENTER);
		values.put("N",GridBagConstraints.NORTH);
		values.put("NE",GridBagConstraints.NORTHEAST);
		values.put("E",GridBagConstraints.EAST);
		values.put("SE",GridBagConstraints.SOUTHEAST);
		values.put("S",GridBagConstraints.SOUTH);
		values.put("SW",GridBagConstraints.SOUTHWEST);
		values.put("W",GridBagConstraints.WEST);
		values.put("NW",GridBagConstraints.NORTHWEST);

		values.put("PAGE_START",GridBagConstraints.PAGE_START);
		values.put("PAGE_END",GridBagConstraints.PAGE_END);
		values.put("LINE_START",GridBagConstraints.LINE_START);
		values.put("LINE_END",GridBagConstraints.LINE_END);
		values.put("FIRST_LINE_START",GridBagConstraints.FIRST_LINE_START);
		values.put("FIRST_LINE_END",GridBagConstraints.FIRST_LINE_END);
		values.put("LAST_LINE_START",GridBagConstraints.LAST_LINE_START);
		values.put("LAST_LINE_END",GridBagConstraints.LAST_LINE_END);

		values.put("PS",GridBagConstraints.PAGE_START);
		values.put("PE",GridBagConstraints.PAGE_END);
		values.put("LS",GridBagConstraints.LINE_START);
		values.put("LE",GridBagConstraints.LINE_END);
		values.put("FLS",GridBagConstraints.FIRST_LINE_START);
		values.put("FLE",GridBagConstraints.FIRST_LINE_END);
		values.put("LLS",GridBagConstraints.LAST_LINE_START);
		values.put("LLE",GridBagConstraints.LAST_LINE_END);

		values.put("BASELINE",GridBagConstraints.BASELINE);
		values.put("BASELINE_LEADING",GridBagConstraints.BASELINE_LEADING);
		values.put("BASELINE_TRAILING",GridBagConstraints.BASELINE_TRAILING);
		values.put("ABOVE_BASELINE",GridBagConstraints.ABOVE_BASELINE);
		values.put("ABOVE_BASELINE_LEADING",GridBagConstraints.ABOVE_BASELINE_LEADING);
		values.put("ABOVE_BASELINE_TRAILING",GridBagConstraints.ABOVE_BASELINE_TRAILING);
		values.put("BELOW_BASELINE",GridBagConstraints.BELOW_BASELINE);
		values.put("BELOW_BASELINE_LEADING",GridBagConstraints.BELOW_BASELINE_LEADING);
		values.put("BELOW_BASELINE_TRAILING",GridBagConstraints.BELOW_BASELINE_TRAILING);

		values.put("B",GridBagConstraints.BASELINE);
		values.put("BL",GridBagConstraints.BASELINE_LEADING);
		values.put("BT",GridBagConstraints.BASELINE_TRAILING);
		values.put("AB",GridBagConstraints.ABOVE_BASELINE);
		values.put("ABL",GridBagConstraints.ABOVE_BASELINE_LEADING);
		values.put("ABT",GridBagConstraints.ABOVE_BASELINE_TRAILING);
		values.put("BB",GridBagConstraints.BELOW_BASELINE);
		values.put("BBL",GridBagConstraints.BELOW_BASELINE_LEADING);
		values.put("BBT",GridBagConstraints.BELOW_BASELINE_TRAILING);

		values.put("NONE",GridBagConstraints.NONE);
		values.put("HORIZONTAL",GridBagConstraints.HORIZONTAL);
		values.put("VERTICAL",GridBagConstraints.VERTICAL);
		values.put("BOTH",GridBagConstraints.BOTH);

		values.put("HORZ",GridBagConstraints.HORIZONTAL);
		values.put("VERT",GridBagConstraints.VERTICAL);

		// Text "0" and "2" are keys that stand for NONE and BOTH; no other digits are mapped.
		values.put("0",GridBagConstraints.NONE);
		values.put("H",GridBagConstraints.HORIZONTAL);
		values.put("V",GridBagConstraints.VERTICAL);
		values.put("2",GridBagConstraints.BOTH);
		
		values.put("RELATIVE",GridBagConstraints.RELATIVE);
		values.put("REMAINDER",GridBagConstraints.REMAINDER);

		values.put("REL",GridBagConstraints.RELATIVE);
		values.put("REM",GridBagConstraints.REMAINDER);
	}
	
	/**
	 * Unboxing the result of get throws a NullPointerException when the key is absent, so an
	 * unknown anchor or fill word stops the panel from being built.
	 */
	public static int getGBCValue(String key)
	{
		return values.get(key);
	}

	/**
	 * getGBC applies the suffixes in this order, so a later entry overrides an earlier one: with
	 * ".grid=1,2" and ".grid.x=3" the component ends at gridx 3, gridy 2.
	 */
	protected static final String[] SUFIJOS = {
			GridBagConstraintValues.GRID,
			GridBagConstraintValues.GRID_X,
			GridBagConstraintValues.GRID_Y,
			GridBagConstraintValues.SPAN,
			GridBagConstraintValues.SPAN_WIDTH,
			GridBagConstraintValues.SPAN_HEIGHT,
			GridBagConstraintValues.SPAN_W,
			GridBagConstraintValues.SPAN_H,
			GridBagConstraintValues.FILL,
			GridBagConstraintValues.ANCHOR,
			GridBagConstraintValues.INSETS,
			GridBagConstraintValues.INSET_TOP,
			GridBagConstraintValues.INSET_RIGHT,
			GridBagConstraintValues.INSET_BOTTOM,
			GridBagConstraintValues.INSET_LEFT,
			GridBagConstraintValues.INSET_T,
			GridBagConstraintValues.INSET_R,
			GridBagConstraintValues.INSET_B,
			GridBagConstraintValues.INSET_L,
			GridBagConstraintValues.IPAD,
			GridBagConstraintValues.IPAD_X,
			GridBagConstraintValues.IPAD_Y,
			GridBagConstraintValues.WEIGHT,
			GridBagConstraintValues.WEIGHT_X,
			GridBagConstraintValues.WEIGHT_Y,		
	};
}
