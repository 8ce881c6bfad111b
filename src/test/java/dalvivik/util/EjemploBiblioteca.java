package dalvivik.util;

import java.awt.Color;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import dalvivik.util.log.Log;
import dalvivik.util.midi.MidiString;
import dalvivik.util.panel.PanelBuilder;
import dalvivik.util.strings.Extractor;

/**
 * Ejemplo de la biblioteca que enseña el README: ./run.sh dalvivik.util.EjemploBiblioteca
 */
public class EjemploBiblioteca {

	public static void main(String... args) throws Exception {
		// Log: configuración de java.util.logging y mensajes en partes
		Log.init("/ifgames-client-log-config.properties");
		Log log = Log.getLog(EjemploBiblioteca.class);

		// Properties2: valores con tipo guardados en un fichero y leídos de él
		File f = File.createTempFile("ejemplo", ".properties");
		f.deleteOnExit();
		Properties2 p = new Properties2();
		p.setInt("mesas", 12);
		p.setColor("fondo", new Color(0, 128, 64));
		p.saveWithKeysOrdered(f.getPath());
		Properties2 q = new Properties2();
		q.loadFromFile(f.getPath());
		log.info("Properties2:", q.getInt("mesas", 0), q.getColor("fondo"));

		// PanelBuilder: paneles descritos en un fichero de propiedades del classpath
		JPanel ventana = PanelBuilder.buildPanelF("/dalvivik/util/panel/paneles.properties", "ventana",
				"etiqueta", new JLabel("Usuario"), "usuario", new JTextField(10), "entrar", new JButton("Entrar"),
				"aceptar", new JButton("Aceptar"), "cancelar", new JButton("Cancelar"));
		log.info("PanelBuilder:", ventana.getPreferredSize());

		// Inter: textos traducidos (dalvivik/util/textos_en.properties); sin traducción, la clave
		Inter.setResourceBundleFile("dalvivik/util/textos");
		Inter.setLocale("en");
		log.info("Inter:", Inter.get("Mesas"), "/", Inter.get("Jugadores"));

		// Extractor: trozos de texto entre marcas
		Extractor ex = new Extractor("<b>dominó</b> y <b>pocha</b>");
		log.info("Extractor:", ex.get("<b>", "</b>", false), ex.get("<b>", "</b>", false));

		// MidiString: una melodía escrita como texto, dos segundos a 120 pulsaciones por minuto
		new MidiString("o+ D4 R4 M4 F4 S8", 120, 0, 0, 2).play();
		log.info("MidiString: tocada");
	}
}
