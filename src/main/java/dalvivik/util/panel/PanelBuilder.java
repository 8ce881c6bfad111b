package dalvivik.util.panel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * <h2>Clase que crea paneles definidos a partir de un fichero propiedades ({@link #DEFAULT_PANELS_FILE}).<br/>
 * El panel se crea consultando las propiedades y completando con los <code>JComponent</code>
 * proporcionados.</h2><br/>
 * 
 * Cada panel se puede definir con un <code>Layout</code> de los siguientes:<br/>
 * <ul><li>{@link GridBagLayout}</li>
 * <li>{@link BorderLayout}</li>
 * <li>{@link GridLayout}</li></ul><br/>
 * 
 * Para definir un panel hay que crear un conjunto de propiedades, formadas por
 * un identificador con un sufijo que identifica el atributo del panel:<br/><br/>
 * 
 * <pre>idPanel.layout			valor de {GridBagLayout|BorderLayout|GridLayout}
 * idPanel.emptyborder		&lt;top&gt;,&lt;left&gt;,&lt;bottom&gt;,&lt;right&gt;</pre><br/>
 * 
 * Propiedades para cada tipo de Layout:
 * <ul><li>BorderLayout: {@link #GAP_HORIZONTAL} {@link #GAP_VERTICAL} {@link #GAP_H} {@link #GAP_V} {@link #GAP}
 * 		y las posiciones de {@link BorderConstraintsValues}</li>
 * 	<li>GridLayout: {@link #GAP_HORIZONTAL} {@link #GAP_VERTICAL} {@link #GAP_H} {@link #GAP_V} {@link #GAP}
 * 		{@link #ROWS} {@link #COLS} {@link #ORDER}</li>
 * 	<li>GridBagLayout: idPanel.disposition, con las filas separadas por "#" y las celdas por "|";
 * 		cada celda puede llevar opciones "(atributo=valor;...)". Ver {@link GridBagConstraintValues}.</li></ul><br/>
 * 
 * Un identificador de componente que empieza por "@" es un panel anidado.
 */
public class PanelBuilder
{
	/**
	 * The file read by the buildPanel overloads that take no file name.
	 */
	public static final String DEFAULT_PANELS_FILE = "/panels.properties";
	
	// BorderLayout y GridLayout
	public static final String GAP_VERTICAL	=	".gap.vertical";
	public static final String GAP_HORIZONTAL=	".gap.horizontal";
	public static final String GAP_V		=	".gap.v";
	public static final String GAP_H		=	".gap.h";
	/**
	 * Takes "h,v". It is checked after the single-axis keys, so it overrides them.
	 */
	public static final String GAP			=	".gap";
	
	// BorderLayout
	private static String[] SUFIJOS_PANEL_BL = 
	{
		GAP_VERTICAL,
		GAP_HORIZONTAL,
		GAP_V,
		GAP_H,
		GAP,
	};

	// GridLayout
	public static final String ROWS		=		".rows";
	public static final String COLS		=		".cols";
	/**
	 * Comma-separated component ids in the order they are added. It is read apart from
	 * SUFIJOS_PANEL_GL and is required for GridLayout panels.
	 */
	public static final String ORDER		=		".order";

	// Sufijos GridLayout
	private static String[] SUFIJOS_PANEL_GL = 
	{
		GAP_VERTICAL,
		GAP_HORIZONTAL,
		GAP_V,
		GAP_H,
		GAP,
		COLS,
		ROWS,
	};
	
	/**
	 * Four values top,left,bottom,right, the order EmptyBorder's constructor takes.
	 */
	public static final String EMPTY_BORDER		=	".emptyborder";
	private static final String LAYOUT				=	".layout";
	
//--------------------------------------------------------------------------------------

	/**
	 * Crea un panel a partir del fichero properties por defecto
	 * y de la lista de componentes del panel.<br/>
	 * @param idPanel
	 * @param pares
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	public static JPanel buildPanel(String idPanel, Object... pares)
			throws IllegalArgumentException, IOException
	{	return buildPanelF(DEFAULT_PANELS_FILE, idPanel, pares);	}

	/**
	 * Crea un panel con el fichero de properties por defecto y la estructura de
	 * componentes específica.
	 * @param idPanel
	 * @param mapComponentes
	 * @return
	 * @throws IOException
	 */
	public static JPanel buildPanel(String idPanel, HashMap<String,JComponent>mapComponentes)
		throws IOException
	{
		return buildPanelF(DEFAULT_PANELS_FILE, idPanel, mapComponentes);
	}

	/**
	 * Método para crear un panel
	 * @param ficheroPaneles
	 * @param idPanel
	 * @param pares
	 * @return
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	public static JPanel buildPanelF(String ficheroPaneles, String idPanel, Object...pares)
		throws IllegalArgumentException, IOException
	{
		HashMap<String,JComponent> mapComponentes = createMap(pares);
		Properties pp = PropertiesCache.getInstance().getFromStream(ficheroPaneles);
		return buildPanel(idPanel,pp,mapComponentes);
	}
	
	private static JPanel buildPanelF(String ficheroPaneles, String idPanel,
			HashMap<String,JComponent>mapComponentes)
		throws IOException
	{
		Properties pp = PropertiesCache.getInstance().getFromStream(ficheroPaneles);
		return buildPanel(idPanel,pp,mapComponentes);
	}

	/**
	 * Crea el mapa de componentes a partir de pares clave, componente.
	 * @param pares
	 * @return
	 * @throws IllegalArgumentException
	 */
	private static HashMap<String,JComponent> createMap(Object... pares)
		throws IllegalArgumentException
	{
		HashMap<String,JComponent> mapComponentes = null;
		try
		{
			// pares alternate id and component, e.g. ("ok", okButton, "cancel", cancelButton). An
			// odd count, a null id or a value that is not a JComponent fails inside the loop and
			// is reported as IllegalArgumentException. A repeated id keeps the later component.
			mapComponentes = new HashMap<String,JComponent>(pares.length/2);
			for (int i=0; i<pares.length;)
			{
				String clave = pares[i++].toString();
				JComponent comp = (JComponent)pares[i++];
				mapComponentes.put(clave,comp);
			}
			return mapComponentes;
		}
		catch(Exception e)
		{
			throw new IllegalArgumentException();
		}
	}

	/**
	 * @param idPanel
	 * @param pp
	 * @param mapComponentes
	 * @return
	 */
	private static JPanel buildPanel(String idPanel, Properties pp,
		HashMap<String, JComponent> mapComponentes)
	{
		JPanel panel = new JPanel();
		// The .layout property is required: without it getProperty returns null and equals throws
		// NullPointerException. An unknown layout name leaves a plain JPanel with its default
		// FlowLayout and no components.
		String layout = pp.getProperty(idPanel+LAYOUT);

		if (layout.equals("GridBagLayout"))
			panel = buildGridBagPanel(idPanel,pp,mapComponentes);
		else if (layout.equals("BorderLayout"))
			panel = buildBorderPanel(idPanel,pp,mapComponentes);
		else if (layout.equals("GridLayout"))
			panel = buildGridPanel(idPanel,pp,mapComponentes);

		if (pp.containsKey(idPanel+EMPTY_BORDER))
		{
			String sv = pp.getProperty(idPanel+EMPTY_BORDER);
			int[] iv = getValues(sv);
			// Fewer than four values throws ArrayIndexOutOfBoundsException.
			EmptyBorder borde = new EmptyBorder(iv[0],iv[1],iv[2],iv[3]);
			panel.setBorder(borde);
		}
		return panel;
	}


//--------------------------------------------------------------------------------------

	/**
	 * Construye un panel con <code>GridBagLayout</code> a partir de la propiedad
	 * idPanel.disposition: "#" separa filas, "|" separa celdas y cada celda puede
	 * llevar opciones "(atributo=valor;...)". La posición por defecto de cada
	 * componente es su columna y fila en la disposición.
	 */
	private static JPanel buildGridBagPanel(String idPanel, Properties pp,
		HashMap<String, JComponent> mapComponentes)
	{
		JPanel panel = new JPanel(new GridBagLayout());
		String disposicion = pp.getProperty(idPanel+".disposition");
		String[] filas = disposicion.split("#");
		// Filas
		for (int numFila=0; numFila<filas.length; numFila++)
		{
			String fila = filas[numFila];
			// | is a regex metacharacter, so it is escaped.
			String[] componentesFila = fila.split("\\|");
			// Componentes
			for (int c=0; c<componentesFila.length; c++)
			{
				String componente = componentesFila[c].trim();
				JComponent jcomp = null;
				String propiedades = null;
				GridBagConstraints gbc = null;
				// The cell syntax is id(options); only the first '(' and the first ')' count.
				if (componente.contains("(") && componente.contains(")"))
				{
					int p1 = componente.indexOf('(');
					int p2 = componente.indexOf(')');
					propiedades = componente.substring(p1+1, p2);
					componente = componente.substring(0, p1).trim();
				}
				if (! componente.equals(""))
				{
					jcomp = getComponent(componente,pp,mapComponentes);
					// Per-component properties use the key idPanel.id, e.g. "main.ok.span.w".
					gbc = getGBC(pp,idPanel+'.'+componente);
					// The cell position overwrites any .grid, .grid.x or .grid.y from the
					// properties. Empty cells still count, so "|ok" puts ok in column 1.
					gbc.gridx = c;
					gbc.gridy = numFila;
				}
				// Analizando las propiedades añadidas al componente
				if (propiedades != null)
				{
					// Inline options are applied after the properties and win over them. Each must
					// have the form attr=value; without '=' the av[1] lookup throws
					// ArrayIndexOutOfBoundsException.
					String[] arrProps = propiedades.split(";");
					for (String prop : arrProps)
					{
						String[] av = prop.split("=");
						apply(jcomp,gbc,av[0].trim(),av[1].trim());
					}
				}
				// An id that is not in mapComponentes gives null, and the cell adds nothing.
				if (jcomp != null && gbc != null)
					panel.add(jcomp,gbc);
			}
		}
		return panel;
	}
	
//--------------------------------------------------------------------------------------

	private static void apply(JComponent c, GridBagConstraints gbc, String atributo, String valor)
	{
		// Attribute names not listed here are ignored.
		if (atributo.equals(GridBagConstraintValues.mWIDTH))
			gbc.gridwidth = Integer.parseInt(valor);
		else if (atributo.equals(GridBagConstraintValues.mHEIGHT))
			gbc.gridheight = Integer.parseInt(valor);
		else if (atributo.equals(GridBagConstraintValues.mANCHOR))
			gbc.anchor = GridBagConstraintValues.getGBCValue(valor);
		else if (atributo.equals(GridBagConstraintValues.mFILL))
			gbc.fill = GridBagConstraintValues.getGBCValue(valor);
		else if (atributo.equals(GridBagConstraintValues.mINSETS))
		{
			// The same top,left,bottom,right order as .insets and .emptyborder.
			int[] valores = getValues(valor);
			gbc.insets.top = valores[0];
			gbc.insets.left = valores[1];
			gbc.insets.bottom = valores[2];
			gbc.insets.right = valores[3];
		}
		else if (atributo.equals(GridBagConstraintValues.mINSET_T))
			gbc.insets.top = Integer.parseInt(valor);
		else if (atributo.equals(GridBagConstraintValues.mINSET_R))
			gbc.insets.right = Integer.parseInt(valor);
		else if (atributo.equals(GridBagConstraintValues.mINSET_B))
			gbc.insets.bottom = Integer.parseInt(valor);
		else if (atributo.equals(GridBagConstraintValues.mINSET_L))
			gbc.insets.left = Integer.parseInt(valor);
	}

//--------------------------------------------------------------------------------------

	private static GridBagConstraints getGBC(Properties pp,String nombreComponente)
	{
		// Each call starts from fresh defaults, so components never share constraints.
		GridBagConstraints gbc = new GridBagConstraints();
		for (String sufijo : GridBagConstraintValues.SUFIJOS)
		{
			String key = nombreComponente + sufijo;
			if (pp.containsKey(key))
			{
				String valor = pp.getProperty(key);

				if (sufijo.equals(GridBagConstraintValues.SPAN_WIDTH)
					|| sufijo.equals(GridBagConstraintValues.SPAN_W))
					gbc.gridwidth = Integer.parseInt(valor.trim());
				else if (sufijo.equals(GridBagConstraintValues.SPAN_HEIGHT)
						|| sufijo.equals(GridBagConstraintValues.SPAN_H))
					gbc.gridheight = Integer.parseInt(valor.trim());

				else if (sufijo.equals(GridBagConstraintValues.SPAN))
				{
					// Index 0 is the width and index 1 the height.
					int[] valores = getValues(valor);
					gbc.gridwidth = valores[0];
					gbc.gridheight = valores[1];
				}

				else if (sufijo.equals(GridBagConstraintValues.GRID_X))
					gbc.gridx = Integer.parseInt(valor.trim());

				else if (sufijo.equals(GridBagConstraintValues.GRID_Y))
					gbc.gridy = Integer.parseInt(valor.trim());

				else if (sufijo.equals(GridBagConstraintValues.GRID))
				{
					int[] valores = getValues(valor);
					gbc.gridx = valores[0];
					gbc.gridy = valores[1];
				}

				else if (sufijo.equals(GridBagConstraintValues.FILL))
					gbc.fill = GridBagConstraintValues.getGBCValue(valor);

				else if (sufijo.equals(GridBagConstraintValues.ANCHOR))
					gbc.anchor = GridBagConstraintValues.getGBCValue(valor);

				else if (sufijo.equals(GridBagConstraintValues.INSETS))
				{
					int[] valores = getValues(valor);
					gbc.insets.top = valores[0];
					gbc.insets.left = valores[1];
					gbc.insets.bottom = valores[2];
					gbc.insets.right = valores[3];
				}

				else if (sufijo.equals(GridBagConstraintValues.IPAD))
				{
					int[] valores = getValues(valor);
					gbc.ipadx = valores[0];
					gbc.ipady = valores[1];
				}

				else if (sufijo.equals(GridBagConstraintValues.WEIGHT))
				{
					// Weights are doubles, such as "0.5,0".
					String[] valores = valor.split(",");
					gbc.weightx = Double.parseDouble(valores[0].trim());
					gbc.weighty = Double.parseDouble(valores[1].trim());
				}
				else if (sufijo.equals(GridBagConstraintValues.INSET_TOP)
					|| sufijo.equals(GridBagConstraintValues.INSET_T))
					gbc.insets.top = Integer.parseInt(valor.trim());
				else if (sufijo.equals(GridBagConstraintValues.INSET_BOTTOM)
						|| sufijo.equals(GridBagConstraintValues.INSET_B))
						gbc.insets.bottom = Integer.parseInt(valor.trim());
				else if (sufijo.equals(GridBagConstraintValues.INSET_LEFT)
						|| sufijo.equals(GridBagConstraintValues.INSET_L))
						gbc.insets.left = Integer.parseInt(valor.trim());
				else if (sufijo.equals(GridBagConstraintValues.INSET_RIGHT)
						|| sufijo.equals(GridBagConstraintValues.INSET_R))
						gbc.insets.right = Integer.parseInt(valor.trim());
				else if (sufijo.equals(GridBagConstraintValues.IPAD_X))
					gbc.ipadx = Integer.parseInt(valor.trim());
				else if (sufijo.equals(GridBagConstraintValues.IPAD_Y))
					gbc.ipady = Integer.parseInt(valor.trim());
				else if (sufijo.equals(GridBagConstraintValues.WEIGHT_X))
					gbc.weightx = Double.parseDouble(valor.trim());
				else if (sufijo.equals(GridBagConstraintValues.WEIGHT_Y))
					gbc.weighty = Double.parseDouble(valor.trim());
			}
		}
		return gbc;
	}

//--------------------------------------------------------------------------------------

	private static int[] getValues(String texto)
	{
		// Splits on commas and trims each part: " 4, 8" gives {4, 8}. Callers read fixed indexes,
		// so fewer parts than they expect throws ArrayIndexOutOfBoundsException.
		String[]partes = texto.split(",");
		int[] valores = new int[partes.length];
		for (int i=0; i<partes.length; i++)
			valores[i] = Integer.parseInt(partes[i].trim());
		return valores;
	}

//--------------------------------------------------------------------------------------

	private static JPanel buildBorderPanel(String idPanel, Properties pp,
			HashMap<String, JComponent> mapComponentes)
	{
		JPanel panel = new JPanel();
		BorderLayout layout = new BorderLayout();

		// Analizar los sufijos genéricos de configuración.
		for (String g : SUFIJOS_PANEL_BL)
		{
			String v = pp.getProperty(idPanel+g,null);
			if (v != null)
			{
				// ".gap" goes through getValues, which trims. The single gaps below are parsed
				// untrimmed, so a value with spaces throws NumberFormatException.
				if (g.equals(GAP))
				{
					int[] valores = getValues(v);
					layout.setHgap(valores[0]);
					layout.setVgap(valores[1]);
				}
				else if (g.equals(GAP_HORIZONTAL) || g.equals(GAP_H))
					layout.setHgap(Integer.parseInt(v));
				else if (g.equals(GAP_VERTICAL) || g.equals(GAP_V))
					layout.setVgap(Integer.parseInt(v));
			}
		}
		panel.setLayout(layout);
		// añadimos los componentes
		for (String l : BorderConstraintsValues.LOCATIONS)
		{
			// The value is a component id, e.g. "main.center=@toolbar" for a nested panel.
			String v = pp.getProperty(idPanel+l,null);
			if (v != null)
			{
				JComponent c = getComponent(v,pp,mapComponentes);
				String constraint = BorderConstraintsValues.getValue(l);
				panel.add(c,constraint);
			}
		}
		return panel;
	}

//--------------------------------------------------------------------------------------

	private static JPanel buildGridPanel(String idPanel, Properties pp,
			HashMap<String, JComponent> mapComponentes)
	{
		JPanel panel = new JPanel();
		// GridLayout() starts with one row and one column per component until .rows or .cols
		// change it. .cols is read before .rows, and without .rows the rows follow from the columns.
		GridLayout layout = new GridLayout();
		// Analizar los sufijos genéricos de configuración.
		for (String g : SUFIJOS_PANEL_GL)
		{
			String v = pp.getProperty(idPanel+g,null);
			if (v != null)
			{
				if (g.equals(GAP))
				{
					int[] valores = getValues(v);
					layout.setHgap(valores[0]);
					layout.setVgap(valores[1]);
				}
				else if (g.equals(GAP_HORIZONTAL) || g.equals(GAP_H))
					layout.setHgap(Integer.parseInt(v));
				else if (g.equals(GAP_VERTICAL)|| g.equals(GAP_V))
					layout.setVgap(Integer.parseInt(v));
				else if (g.equals(ROWS))
					layout.setRows(Integer.parseInt(v));
				else if (g.equals(COLS))
				{
					layout.setColumns(Integer.parseInt(v));
					if (layout.getColumns() > 0)
						layout.setRows(0);
				}
			}
		}
		panel.setLayout(layout);
		// añadimos los componentes
		String[] ordenComponentes = pp.getProperty(idPanel+ORDER).split(",");
		// The .order property is required. Components are added in the listed order, and
		// GridLayout fills them in row by row.
		for (String id : ordenComponentes)
			panel.add(getComponent(id.trim(),pp,mapComponentes));
		return panel;
	}

//--------------------------------------------------------------------------------------

	/**
	 * Devuelve el componente especificado; si el identificador empieza por @
	 * construye el panel anidado, y si está vacío devuelve una etiqueta vacía.
	 * @param id
	 * @param pp
	 * @param mapComponentes
	 * @return
	 */
	private static JComponent getComponent(String id, Properties pp,
			HashMap<String, JComponent> mapComponentes)
	{
		if (id.equals(""))
			return new JLabel();
		// The id keeps its @, so a nested panel "@sub" reads "@sub.layout", "@sub.disposition" and
		// so on.
		if (id.startsWith("@"))
			return buildPanel(id,pp,mapComponentes);
		// An id that is not in the map returns null.
		return mapComponentes.get(id);
	}
}
