/*
 * Builds GridBagConstraints from a text of space-separated key=value pairs. Each key sets one
 * field, a pair of fields or the insets, in left-to-right order, so a later key overwrites an
 * earlier one: "grid=1,0 gridx=2" leaves gridx 2 and gridy 0. Keys that are not given keep the
 * GridBagConstraints defaults.
 */
package dalvivik.ifgames.cliente.gui;

import java.awt.GridBagConstraints;

import dalvivik.util.panel.GridBagConstraintValues;

/**
 * GridBagConstraints a partir de un texto, por ejemplo
 * "grid=1,0 insets=7,7,7,7 gridwidth=3 anchor=LINE_START" o "fill=BOTH weight=0.98,1".
 * Las insets van en el orden de Insets: arriba, izquierda, abajo, derecha.
 */
public class GBC extends GridBagConstraints {

	public GBC(String definicion) {
		// Every token needs an '='. Without one, indexOf gives -1 and substring throws, and that
		// includes an empty or blank definition.
		for (String par : definicion.trim().split("\\s+")) {
			int igual = par.indexOf('=');
			String clave = par.substring(0, igual);
			String valor = par.substring(igual + 1);
			// Pair keys read v[0] and v[1], and insets reads four values, so fewer commas make the
			// index fail. For example, "weight=0.98,1" gives weightx 0.98 and weighty 1.0.
			String[] v = valor.split(",");
			switch (clave) {
				case "grid": gridx = Integer.parseInt(v[0]); gridy = Integer.parseInt(v[1]); break;
				case "gridx": gridx = Integer.parseInt(valor); break;
				case "gridy": gridy = Integer.parseInt(valor); break;
				case "gridwidth": gridwidth = Integer.parseInt(valor); break;
				case "gridheight": gridheight = Integer.parseInt(valor); break;
				case "weight": weightx = Double.parseDouble(v[0]); weighty = Double.parseDouble(v[1]); break;
				case "weightx": weightx = Double.parseDouble(valor); break;
				case "weighty": weighty = Double.parseDouble(valor); break;
				case "anchor": anchor = GridBagConstraintValues.getGBCValue(valor); break;
				case "fill": fill = GridBagConstraintValues.getGBCValue(valor); break;
				case "insets":
					insets.set(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]));
					break;
				case "insets.top": insets.top = Integer.parseInt(valor); break;
				case "insets.left": insets.left = Integer.parseInt(valor); break;
				case "insets.bottom": insets.bottom = Integer.parseInt(valor); break;
				case "insets.right": insets.right = Integer.parseInt(valor); break;
				default: throw new IllegalArgumentException("GBC: clave desconocida " + clave);
			}
		}
	}
}
