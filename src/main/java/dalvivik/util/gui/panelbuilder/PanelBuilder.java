/*
 * Builds Swing panels from a properties description. The public overloads collect named
 * components, either as alternating name/component arguments or as a map, and load the properties
 * through the shared PropertiesCache (by default the resource /panels.properties). They then call
 * the private buildPanel, which reads "<id>.layout", hands off to the GridBagLayout, BorderLayout
 * or GridLayout builder, and applies an optional "<id>.emptyborder". Every builder resolves
 * component ids through getComponent, which recurses into buildPanel for ids starting with '@', so
 * nested panels share one Properties object and one component map.
 */
package dalvivik.util.gui.panelbuilder;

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

public class PanelBuilder {

    public static final String DEFAULT_PANELS_FILE="/panels.properties";
    
    //SUFIJOS DE GAPS
    public static final String GAP_VERTICAL=".gap.vertical";
    public static final String GAP_HORIZONTAL=".gap.horizontal";
    public static final String GAP_V=".gap.v";
    public static final String GAP_H=".gap.h";
    public static final String GAP=".gap";
    private static String[] SUFIJOS_PANEL_BL={GAP_VERTICAL, GAP_HORIZONTAL, GAP_V, GAP_H, GAP};
    
    // SUFIJOS DE TAMAÑOS PARA GRIDLAYOUT
    public static final String ROWS=".rows";
    public static final String COLS=".cols";
    
    //ORDEN DE APARICION PARA GRIDLAYOUT
    public static final String ORDER=".order";
    
    // .cols before .rows, so that .rows=0 finds the columns already set
    private static String[] SUFIJOS_PANEL_GL={GAP_VERTICAL, GAP_HORIZONTAL, GAP_V, GAP_H, GAP, COLS, ROWS};
     
    public static final String EMPTY_BORDER=".emptyborder";
    
    private static final String LAYOUT=".layout";
    
    /**
     * Creates a fresh panel and reads the default resource; pares alternates name and component,
     * e.g. ("ok", okButton, "name", nameField).
     */
    public static JPanel buildPanel(String idPanel,
	    Object... pares) throws IllegalArgumentException, IOException{
	JPanel panel=new JPanel();
	
	return buildPanelF(DEFAULT_PANELS_FILE, panel, idPanel, pares);
    }

    public static void buildPanel(JPanel panel, String idPanel,
	    Object... pares) throws IllegalArgumentException, IOException{
	
	buildPanelF(DEFAULT_PANELS_FILE, panel, idPanel, pares);
    }
    public static JPanel buildPanel(String idPanel, 
	    HashMap<String, JComponent> mapComponentes) throws IOException{
	JPanel panel=new JPanel();
	
	return buildPanelF(DEFAULT_PANELS_FILE, panel, idPanel, mapComponentes);
    }
    public static void buildPanel(JPanel panel, String idPanel, 
	    HashMap<String, JComponent> mapComponentes) throws IOException{
	
	buildPanelF(DEFAULT_PANELS_FILE, panel, idPanel, mapComponentes);
    }
    
    public static JPanel buildPanelF(String ficheroPaneles,String idPanel,
	    Object... pares) throws IllegalArgumentException, IOException{
	JPanel panel=new JPanel();
	
	return buildPanelF(ficheroPaneles, panel, idPanel, pares);
    }
    // si se pasa null se crea un nuevo panel
    public static JPanel buildPanelF(String ficheroPaneles, 
	    JPanel panel , String idPanel,
	    Object... pares) throws IllegalArgumentException, IOException{
	// Bad pares fail here, before any resource is read; a null panel is replaced later, in the
	// private buildPanel.
	HashMap<String, JComponent> mapComponentes=createMap(pares);
	Properties pp=PropertiesCache.getInstance().getFromStream(ficheroPaneles);
		
	return buildPanel(panel,idPanel,pp,mapComponentes);
    }
    private static JPanel buildPanelF(String ficheroPaneles, String idPanel,
	    		   HashMap<String, JComponent> mapComponentes) throws IOException{
	JPanel panel=new JPanel();
		
	return buildPanelF(ficheroPaneles, panel, idPanel, mapComponentes);
    }

    // si se pasa null se crea un nuevo panel
    private static JPanel buildPanelF(String ficheroPaneles, 
	    JPanel panel , String idPanel, HashMap<String, JComponent> mapComponentes) 
					throws IOException{
	if(panel==null){
	    panel=new JPanel();
	}
		
	Properties pp=PropertiesCache.getInstance().getFromStream(ficheroPaneles);
		
	return buildPanel(panel,idPanel,pp,mapComponentes);
    }
    
    /**
     * Reads pares two at a time: the even entry becomes the key through toString and the odd entry
     * is cast to JComponent. For example ("ok", b1, "ok", b2) yields {ok=b2}, because a repeated
     * key replaces the earlier one. An odd count, a null key or a non-component value throws
     * during the loop; the exception is printed and rethrown as an IllegalArgumentException with
     * no cause.
     */
    private static HashMap<String, JComponent> createMap(Object... pares) throws IllegalArgumentException{
	HashMap<String, JComponent> mapComponentes=null;
	
	try{
	    mapComponentes=new HashMap<>(pares.length/2);
	    int i=0;
	    while(i<pares.length){
		String clave=pares[i++].toString();
		JComponent comp=(JComponent)pares[i++];
		mapComponentes.put(clave, comp);
	    }
	} catch(Exception e){
	    e.printStackTrace();
	    throw new IllegalArgumentException();
	}
	return mapComponentes;
    }
    
    private static JPanel buildPanel(JPanel panel, String idPanel, Properties pp, 
	    HashMap<String, JComponent> mapComponentes){
	
	if(panel==null){
	    panel=new JPanel();
	}
	// An unrecognised layout name falls through all three branches, so the panel gets no layout
	// change and no components, but the border below is still applied.
	String layout=pp.getProperty(idPanel+LAYOUT);
	if(layout.equals("GridBagLayout")){
	    panel=buildGridBagPanel(panel, idPanel, pp, mapComponentes);
	} else if(layout.equals("BorderLayout")){
	    panel=buildBorderPanel(panel, idPanel, pp, mapComponentes);
	} else if(layout.equals("GridLayout")){
	    panel=buildGridPanel(panel, idPanel, pp, mapComponentes);
	}
	if(pp.containsKey(idPanel+EMPTY_BORDER)){
	    String sv=pp.getProperty(idPanel+EMPTY_BORDER);
	    // The value holds four integers in EmptyBorder's order of top, left, bottom, right; for
	    // example "5,10,5,10" gives 5 pixels above and below and 10 at the sides.
	    int[] iv=getValues(sv);
	    EmptyBorder borde=new EmptyBorder(iv[0], iv[1], iv[2], iv[3]);
	    panel.setBorder(borde);
	}
	return panel;
    }
    
    private static JPanel buildGridBagPanel(JPanel panel, String idPanel,
	    Properties pp,
	    HashMap<String, JComponent> mapComponentes){
	panel.setLayout(new GridBagLayout());
	String disposicion=pp.getProperty(idPanel+".disposition");
	
	// filas separadas por '#', componentes de cada fila por '|'
	String[] filas=disposicion.split("#");
	for(int numFila=0; numFila<filas.length; numFila++){
	    String fila=filas[numFila];
	    String[] componentesFila=fila.split("\\|");
	    for(int c=0, k=0;c<componentesFila.length; c++, k++){
		String componente=componentesFila[c].trim();
		JComponent jcomp=null;
		String propiedades=null;
		GridBagConstraints gbc=null;
		// Only the first '(' and the first ')' count, so any text after the ')' is dropped.
		if(componente.contains("(") && componente.contains(")")){
		    int p1=componente.indexOf('(');
		    int p2=componente.indexOf(')');
		    propiedades=componente.substring(p1+1, p2);
		    componente=componente.substring(0, p1).trim();
		}
		// An empty cell, such as the first cell of "|ok", adds nothing but still takes up a column
		// position, so ok lands at gridx 1.
		if(!componente.equals("")){
		    jcomp=getComponent(componente, pp, mapComponentes, panel);
		    gbc=getGBC(pp,idPanel+'.'+componente);
		    
		    // The position in the disposition is set after getGBC and so replaces any ".grid"
		    // values from the properties; inline properties are applied later still and override
		    // per-component spans, anchor, fill and insets.
		    gbc.gridx=k;
		    gbc.gridy=numFila;
		}
		// añadir el componente
		if(propiedades!=null){
		    String[] arrProps=propiedades.split(";");
		    for(String prop : arrProps){ // para cada propiedad
			// Each inline property must have the form key=value; a missing '=' makes av[1] fail.
			String[] av=prop.split("=");
			apply(jcomp, gbc, av[0].trim(), av[1].trim());
		    }
		}
		if(jcomp!=null && gbc!=null)
		    panel.add(jcomp, gbc);
	    }
	}
	return panel;
    }
    
    /**
     * Short keys for inline properties. "i" takes four integers, top,left,bottom,right, and the
     * other keys take one value each; an unknown key is ignored.
     */
    private static void apply(JComponent c, GridBagConstraints gbc,
	    String atributo, String valor){
	if(atributo.equals("w")){
	    gbc.gridwidth=Integer.parseInt(valor);
	} else if(atributo.equals("h")){
	    gbc.gridheight=Integer.parseInt(valor);
	} else if(atributo.equals("a")){
	    gbc.anchor=GridBagConstraintValues.getGBCValue(valor);
	} else if(atributo.equals("f")){
	    gbc.fill=GridBagConstraintValues.getGBCValue(valor);
	} else if(atributo.equals("i")){
	    int[] valores=getValues(valor);
	    gbc.insets.top=valores[0];
	    gbc.insets.left=valores[1];
	    gbc.insets.bottom=valores[2];
	    gbc.insets.right=valores[3];
	} else if(atributo.equals("it")){
	    gbc.insets.top=GridBagConstraintValues.getInt(valor);
	} else if(atributo.equals("ir")){
	    gbc.insets.right=GridBagConstraintValues.getInt(valor);
	} else if(atributo.equals("ib")){
	    gbc.insets.bottom=GridBagConstraintValues.getInt(valor);
	} else if(atributo.equals("il")){
	    gbc.insets.left=GridBagConstraintValues.getInt(valor);
	}
    }
    
    
    
    /**
     * Starts from a default GridBagConstraints and checks each suffix in
     * GridBagConstraintValues.SUFIJOS in array order. It looks up "<panel>.<component><suffix>",
     * so the same component can have different settings in each panel. When a combined key and a
     * single key are both present, for example ".insets" and ".inset.top", the suffix that comes
     * later in SUFIJOS wins.
     */
    private static GridBagConstraints getGBC(Properties pp, String nombreComponente){
	GridBagConstraints gbc=new GridBagConstraints();
	
	for(String sufijo : GridBagConstraintValues.SUFIJOS){
	    String key=nombreComponente+sufijo;
	    if(pp.containsKey(key)){
		String valor=pp.getProperty(key);
		if(sufijo.equals(".span.width") || sufijo.equals(".span.w")){
		    gbc.gridwidth=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".span.height") || sufijo.equals(".span.h")){
		    gbc.gridheight=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".span")){
		    // ".span", ".grid" and ".ipad" take two integers, "x,y", in that order; ".weight" two doubles.
		    int[] valores=getValues(valor);
		    gbc.gridwidth=valores[0];
		    gbc.gridheight=valores[1];
		} else if(sufijo.equals(".grid.x")){
		    gbc.gridx=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".grid.y")){
		    gbc.gridy=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".grid")){
		    int[] valores=getValues(valor);
		    gbc.gridx=valores[0];
		    gbc.gridy=valores[1];
		} else if(sufijo.equals(".fill")){
		    gbc.fill=GridBagConstraintValues.getGBCValue(valor);
		} else if(sufijo.equals(".anchor")){
		    gbc.anchor=GridBagConstraintValues.getGBCValue(valor);
		} else if(sufijo.equals(".insets")){
		    // Uses the same top,left,bottom,right order as the inline "i" key and ".emptyborder".
		    int[] valores=getValues(valor);
		    gbc.insets.top=valores[0];
		    gbc.insets.left=valores[1];
		    gbc.insets.bottom=valores[2];
		    gbc.insets.right=valores[3];
		} else if(sufijo.equals(".ipad")){
		    int[] valores=getValues(valor);
		    gbc.ipadx=valores[0];
		    gbc.ipady=valores[1];
		} else if(sufijo.equals(".weight")){
		    // Doubles are parsed here instead of through getValues, which only handles integers;
		    // "1.0, 0.5" gives weightx 1.0 and weighty 0.5.
		    String[] valores=valor.split(",");
		    gbc.weightx=Double.parseDouble(valores[0].trim());
		    gbc.weighty=Double.parseDouble(valores[1].trim());
		} else if(sufijo.equals(".inset.top") || sufijo.equals(".inset.t")){
		    gbc.insets.top=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".inset.bottom") || sufijo.equals(".inset.b")){
		    gbc.insets.bottom=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".inset.left") || sufijo.equals(".inset.l")){
		    gbc.insets.left=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".inset.right") || sufijo.equals(".inset.r")){
		    gbc.insets.right=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".ipad.x")){
		    gbc.ipadx=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".ipad.y")){
		    gbc.ipady=Integer.parseInt(valor.trim());
		} else if(sufijo.equals(".weight.x")){
		    gbc.weightx=Double.parseDouble(valor.trim());
		} else if(sufijo.equals(".weight.y")){
		    gbc.weighty=Double.parseDouble(valor.trim());
		}
	    }
	}
	return gbc;
    }
    
    /**
     * Splits on commas and trims each part, so "5, 10" gives [5, 10]. A part that is not a number
     * throws NumberFormatException, and callers read fixed positions, so a value with too few
     * parts throws ArrayIndexOutOfBoundsException.
     */
    private static int[] getValues(String s){
	String[] t=s.split(",");
	int[] valores=new int[t.length];
	for(int i=0; i<t.length; i++){
	    valores[i]=Integer.parseInt(t[i].trim());
	}
	return valores;
    }
    
    private static JPanel buildBorderPanel(JPanel panel, String idPanel,
	    Properties pp,
	    HashMap<String, JComponent> mapComponentes){
	//obtenemos los gap h y v
	BorderLayout layout=new BorderLayout();
	// The suffixes are visited in SUFIJOS_PANEL_BL order, so the combined ".gap" is read last and
	// overrides the single ones. For example ".gap.h=4" together with ".gap=8,2" gives hgap 8 and
	// vgap 2.
	for(String g : SUFIJOS_PANEL_BL){
	    String v=pp.getProperty(idPanel+g, null);
	    if(v!=null){
		if(g.equals(GAP)){
		    int[] valores=getValues(v);
		    layout.setHgap(valores[0]);
		    layout.setVgap(valores[1]);
		} else if(g.equals(GAP_HORIZONTAL) || g.equals(GAP_H)){
		    layout.setHgap(Integer.parseInt(v));
		} else if(g.equals(GAP_VERTICAL) || g.equals(GAP_V)){
		    layout.setVgap(Integer.parseInt(v));
		}
	    }
	}
	panel.setLayout(layout);
	// obtenemos los componentes
	for(String l : BorderConstraintsValues.LOCATIONS){
	    // For each location suffix that is present, the named component is added under the
	    // constraint that BorderConstraintsValues.getValue returns for that suffix.
	    String v=pp.getProperty(idPanel+l, null);
	    if(v!=null){
		JComponent c=getComponent(v, pp, mapComponentes, panel);
		String constraint=BorderConstraintsValues.getValue(l);
		panel.add(c, constraint);
	    }
	}
	
	return panel;
    }


    private static JPanel buildGridPanel(JPanel panel, String idPanel, Properties pp,
	    HashMap<String, JComponent> mapComponentes){
	//obtenemos los gap h y v
	GridLayout layout=new GridLayout();
	for(String g : SUFIJOS_PANEL_GL){
	    String v=pp.getProperty(idPanel+g, null);
	    if(v!=null){
		if(g.equals(GAP)){
		    int[] valores=getValues(v);
		    layout.setHgap(valores[0]);
		    layout.setVgap(valores[1]);
		} else if(g.equals(GAP_HORIZONTAL) || g.equals(GAP_H)){
		    layout.setHgap(Integer.parseInt(v));
		} else if(g.equals(GAP_VERTICAL) || g.equals(GAP_V)){
		    layout.setVgap(Integer.parseInt(v));
		} else if(g.equals(ROWS)){
		    // Rows are set after columns. ".cols=3" alone gives rows 0, so each row holds three
		    // components; ".cols=3" with ".rows=2" gives a 2x3 grid, and GridLayout follows the
		    // row count when it is not zero.
		    layout.setRows(Integer.parseInt(v));
		} else if(g.equals(COLS)){
		    layout.setColumns(Integer.parseInt(v));
		    // without .rows the rows follow from the columns
		    if(layout.getColumns()>0){
			layout.setRows(0);
		    }
		}
	    }
	}
	panel.setLayout(layout);
	// obtenemos los componentes
	String[] ordenComponentes=pp.getProperty(idPanel+ORDER).split(",");
	for(String id : ordenComponentes){
	    panel.add(getComponent(id.trim(), pp, mapComponentes, panel));
	}
	return panel;
    }

    
    // los ids que empiezan por '@' son subpaneles definidos en el mismo fichero
    private static JComponent getComponent(String id, Properties pp,
	    HashMap<String, JComponent> mapComponentes, JPanel panel){
	// A blank id gives a fresh empty label and is used as a spacer.
	if(id.equals("")) return new JLabel();
	if(id.startsWith("@")){
	    // The sub-panel's properties are read with the '@' kept, as in "@top.layout". It uses the
	    // same Properties object and component map as the parent.
	    return buildPanel(null, id, pp, mapComponentes);
	} else{
	    // An id that is not in the map returns null.
	    return mapComponentes.get(id);
	}
    }

}
