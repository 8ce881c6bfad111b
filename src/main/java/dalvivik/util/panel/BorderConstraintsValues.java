/*
 * Maps the panel property suffixes such as ".north" to BorderLayout constraint strings, and lists
 * them in LOCATIONS so that PanelBuilder.buildBorderPanel can look for idPanel plus each suffix.
 */
package dalvivik.util.panel;

import java.awt.BorderLayout;
import java.util.HashMap;

public class BorderConstraintsValues 
{
	public static HashMap<String,String>values = new HashMap<String,String>();
	
	public static String CENTER = ".center";
	public static String NORTH = ".north";
	public static String EAST = ".east";
	public static String SOUTH = ".south";
	public static String WEST = ".west";
	public static String PAGE_START = ".page_start";
	public static String PAGE_END = ".page_end";
	
	/**
	 * The suffix fields sit above this block because static fields initialise in source order;
	 * moved below it, every key put here would be null.
	 */
	static
	{
		values.put(CENTER,BorderLayout.CENTER);
		values.put(NORTH,BorderLayout.NORTH);
		values.put(EAST,BorderLayout.EAST);
		values.put(SOUTH,BorderLayout.SOUTH);
		values.put(WEST,BorderLayout.WEST);
		values.put(PAGE_START,BorderLayout.PAGE_START);
		values.put(PAGE_END,BorderLayout.PAGE_END);
	}
	
	public static String getValue(String key)
	{
		return values.get(key);
	}

	protected static String[] LOCATIONS = {
		CENTER,
		NORTH,
		EAST,
		SOUTH,
		WEST,
		PAGE_START,
		PAGE_END,
	};

}
