/*
 * Shows a chat transcript as HTML in a read-only text pane, with an editable HTML input pane, an
 * emoji picker and send and emoji-toggle buttons below it. Sending reads the input's plain text
 * and passes it to the AJuego client or, with no client, shows it locally through addMensaje.
 * Incoming text goes through addMensaje, which splits it into lines for insertarLineaTexto; that
 * method appends author labels, escaped text spans and emoji icons at the end of the body element.
 * Author colours follow the order in which authors first appear, kept in autores and ultimoAutor.
 * A caret listener moves the input caret out of brace-delimited marks.
 */
package dalvivik.ifgames.cliente.gui.chat;

import dalvivik.ifgames.cliente.AJuego;
import dalvivik.ifgames.cliente.gui.AChatPanel;
import dalvivik.ifgames.cliente.gui.GBC;
import dalvivik.ifgames.cliente.gui.INotificador;
import dalvivik.ifgames.comun.MiniTarea;
import dalvivik.ifgames.comun.ModoJuego;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;
import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.html.HTMLDocument;

public class HtmlChatPanel extends AChatPanel implements ActionListener, CaretListener {
	/**
	 * Substituted for the placeholders of the same name in ESTILO_CHAT and ESTILO_INPUT.
	 */
	private final String TAM_LETRA_AUTOR = "13pt";
	private final String TAM_LETRA_MENSAJE = "15pt";
	private final String TAM_LETRA_INPUT = "14pt";
	
	private final int GAP = 4;
	// Los tamaños de letra se sustituyen en initComponents
	private final String ESTILO_CHAT = "body { font-family: Segoe UI; } " +
			".autor0 { font-weight: bold; background-color: #990000; color: white; font-size: TAM_LETRA_AUTOR; }" +
			".autor1 { font-weight: bold; background-color: #000099; color: white; font-size: TAM_LETRA_AUTOR; }" +
			".autor2 { font-weight: bold; background-color: #009900; color: white; font-size: TAM_LETRA_AUTOR; }" +
			".autor3 { font-weight: bold; background-color: #770077; color: white; font-size: TAM_LETRA_AUTOR; }" +
			".autor4 { font-weight: bold; background-color: #777700; color: white; font-size: TAM_LETRA_AUTOR; }" +
			".autor5 { font-weight: bold; background-color: #007777; color: white; font-size: TAM_LETRA_AUTOR; }" +
			".texto0 { color: #990000; font-size: TAM_LETRA_MENSAJE; }" +
			".texto1 { color: #000099; font-size: TAM_LETRA_MENSAJE; }" +
			".texto2 { color: #009900; font-size: TAM_LETRA_MENSAJE; }" +
			".texto3 { color: #770077; font-size: TAM_LETRA_MENSAJE; }" +
			".texto4 { color: #777700; font-size: TAM_LETRA_MENSAJE; }" +
			".texto5 { color: #007777; font-size: TAM_LETRA_MENSAJE; }";

	private final String ESTILO_INPUT = "body { font-family: Segoe UI; font-size: TAM_LETRA_INPUT; }";
	/**
	 * Preferred height in pixels of the input pane; its width comes from the GridBag fill in
	 * build.
	 */
	private final int ALTO_INPUT = 45;
	
	/**
	 * When null, enviarMensaje shows sent text locally instead of sending it.
	 */
	private AJuego cliente = null;
	/**
	 * Optional; when set, it is told about each MensajeTexto before that message is shown.
	 */
	private INotificador notificador = null;
	
	JTextPane chatTextPane;
	JScrollPane scrollChat;
	
	/**
	 * bodyChatDocument comes from bodyChatElement.getDocument(), so it is the document of
	 * chatTextPane reached through its body element.
	 */
	HTMLDocument chatDocument;
	HTMLDocument bodyChatDocument;
	Element bodyChatElement;

	JTextPane inputTextPane;
	JScrollPane scrollInput;
	
	HTMLDocument inputDocument;
	HTMLDocument bodyInputDocument;
	Element bodyInputElement;
	
	PanelEmojis panelEmojis;
	JScrollPane scrollEmojis;
	
	JButton butEscribir;
	JButton butEmojis;
	
	/**
	 * The author of the previous line; a new label is printed only when a line's author differs
	 * from it.
	 */
	String ultimoAutor = "";
	/**
	 * An author's index in this list picks its style classes; authors are appended once and never
	 * removed here.
	 */
	List<String> autores = new ArrayList<String>();
	
	/**
	 * Suppresses the <br> before the very first line.
	 */
	boolean primerMensaje = true;
	/**
	 * Selects insertarIcono_complejo instead of insertarIcono in actionPerformed.
	 */
	boolean editorComplejo = false;
	
	Log log = Log.getLog(HtmlChatPanel.class);

	/**
	 * Crea el panel con conexión al servidor
	 * @param cliente
	 */
	public HtmlChatPanel(AJuego cliente) {
		this.cliente = cliente;

		// initComponents must run first because build wraps the components it creates.
		initComponents();
		build();

		// With ModoJuego.GENERAR_MENSAJES set, a generator keeps filling the input and sending it.
		if (ModoJuego.GENERAR_MENSAJES) {
			GeneradorMensajes gm = new GeneradorMensajes();
			gm.start();
		}
	}

	/**
	 * Crea el panel sin conexión al servidor
	 */
	public HtmlChatPanel() {
		initComponents();
		build();
		
		if (ModoJuego.GENERAR_MENSAJES) {
			GeneradorMensajes gm = new GeneradorMensajes();
			gm.start();
		}
	}

	private void initComponents() {
		String estiloChat = ESTILO_CHAT;
		estiloChat = estiloChat.replaceAll("TAM_LETRA_AUTOR", TAM_LETRA_AUTOR);
		estiloChat = estiloChat.replaceAll("TAM_LETRA_MENSAJE", TAM_LETRA_MENSAJE);
		
		//Configuramos JTextPane
		chatTextPane = new JTextPane();
		chatTextPane.setContentType("text/html");
		// The style sheet goes into the head so the autorN and textoN classes used in inserted
		// spans resolve.
		chatTextPane.setText("<html>" +
				"<head><style type='text/css'>"+ estiloChat + "</style></head>" +
				"<body></body></html>");
		chatTextPane.setEditable(false);
		
		String estiloInput = ESTILO_INPUT.replaceAll("TAM_LETRA_INPUT", TAM_LETRA_INPUT);
		
		//Configuramos JTextPane para input
		inputTextPane = new JTextPane();

		inputTextPane.setContentType("text/html");
		inputTextPane.setText("<html>" +
				"<head><style type='text/css'>"+ estiloInput + "</style></head>" +
				"<body></body></html>");
		inputTextPane.setEditable(true);
		// Lets caretUpdate move the caret off mark boundaries.
		inputTextPane.addCaretListener(this);
		
		chatDocument = (HTMLDocument)chatTextPane.getStyledDocument();
		
		// For the html set above, child 0 of the root is head and child 1 is body.
		Element htmlChatElement = chatDocument.getRootElements()[0];
		bodyChatElement = htmlChatElement.getElement(1);
		log.info("BODY: ", bodyChatElement.getName());
		bodyChatDocument = (HTMLDocument)bodyChatElement.getDocument();

		inputDocument = (HTMLDocument)inputTextPane.getStyledDocument();
		
		Element htmlInputElement = inputDocument.getRootElements()[0];
		bodyInputElement = htmlInputElement.getElement(1);
		log.info("BODY: ", bodyInputElement.getName());
		bodyInputDocument = (HTMLDocument)bodyInputElement.getDocument();

		// Clears the input's text once its body element has been located.
		inputTextPane.setText("");
		
		panelEmojis = new PanelEmojis();
		panelEmojis.setActionListenerBotones(this);
		
		butEmojis = new ChatButton();
		butEmojis.setIcon(AlmacenEmojis.getIcon(1));
		
		butEscribir = new ChatButton();
		butEscribir.setIcon(AlmacenEmojis.getIcon(1283));
		butEscribir.addActionListener(this);
		
		butEmojis.addActionListener(this);
	}

	private void build() {
		// The chat fills the center; the emoji scroll pane and the input row are stacked below it.
		scrollChat = new JScrollPane(chatTextPane);
		scrollChat.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollChat.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		scrollEmojis = new JScrollPane(panelEmojis);
		scrollEmojis.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollEmojis.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollEmojis.getVerticalScrollBar().setBlockIncrement(100);
		// 6*4 = 24 px per scroll step, the same cell size that PanelEmojis.calcularDimension uses.
		scrollEmojis.getVerticalScrollBar().setUnitIncrement(6*4);
		scrollEmojis.setPreferredSize(new Dimension(100, 101));
		
		inputTextPane.setPreferredSize(new Dimension(0, ALTO_INPUT));
		scrollInput = new JScrollPane(inputTextPane);
		scrollInput.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollInput.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		JPanel panelBajo = new JPanel(new GridBagLayout());
		
		// Column 0 holds the emoji button on row 1, column 1 the input spanning both rows, and
		// column 2 the send button on row 1. The empty label on row 0 takes the spare vertical
		// space, so the buttons sit at the bottom.
		panelBajo.add(butEmojis, new GBC("grid=0,1 insets.bottom=1"));
		panelBajo.add(scrollInput, new GBC("grid=1,0 gridheight=2 fill=BOTH weight=1,1 insets.left=" + GAP + " insets.right=" + (GAP-1)));
		panelBajo.add(butEscribir, new GBC("grid=2,1 insets.bottom=1"));
		panelBajo.add(new JLabel(), new GBC("grid=0,0 fill=VERTICAL weighty=1"));

		JPanel panelMedio = new JPanel(new BorderLayout(GAP, GAP));
		panelMedio.add(scrollEmojis, BorderLayout.CENTER);
		panelMedio.add(panelBajo, BorderLayout.SOUTH);

		setLayout(new BorderLayout(GAP, GAP));
		add(scrollChat, BorderLayout.CENTER);
		add(panelMedio, BorderLayout.SOUTH);
	}
	
	/**
	 * Reads the input as plain text, so emoji marks inserted there come back as their characters.
	 * On BadLocationException it returns "", which procesarTexto treats as nothing to send.
	 */
	private String getInputText() {
		try {
			return bodyInputDocument.getText(0, bodyInputDocument.getLength());
		} catch (BadLocationException ex) {
			ex.printStackTrace();
			return "";
		}
	}
	
	// Escapar los caracteres especiales de HTML en el texto de los usuarios
	private static String escaparHtml(String s) {
		// "&" is escaped first so the entities added later are not escaped again. For example,
		// "<a&" becomes "&lt;a&amp;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	// Insertar un trozo (sin autor) en el texto
	private void insertarFragmentoTexto(String s) throws Exception {
		// Appends the HTML fragment at the end of the body's last child. An empty string inserts
		// nothing. IO and location errors are logged and the fragment is dropped.
		if (!s.isEmpty()) {
			try {
				Element contentElement = bodyChatElement.getElement(bodyChatElement.getElementCount() - 1);
				bodyChatDocument.insertBeforeEnd(contentElement, s);
			} catch (IOException | BadLocationException ex) {
				log.error(ex);
			}
		}
	};
	
	// Insertar un trozo (con autor) en el texto
	public void insertarLineaTexto(String autor, String texto) throws Exception {
		int numAutor = 0;
		
		// Lines are separated by a <br> inserted before every line except the first.
		if (primerMensaje) {
			primerMensaje = false;
		} else {
			insertarFragmentoTexto("<br>");
			primerMensaje = false;
		}
		
		// The author label is shown only when the author differs from the previous line, so
		// consecutive lines from one author share a label. ESTILO_CHAT defines classes 0 to 5
		// only, so the seventh author takes class 0 again.
		if (!autor.equals(ultimoAutor)) {
			//Insertar autor
			if ((numAutor = autores.indexOf(autor)) == -1) {
				autores.add(autor);
				numAutor = autores.size() - 1;
			}
			
			// The author name is escaped and padded with non-breaking spaces inside its label
			// span.
			insertarFragmentoTexto(String.format("<span class=autor%d>&nbsp;%s&nbsp;</span>&nbsp;", numAutor, escaparHtml(autor)));

			ultimoAutor = autor;
		} else {
			//Si se mantiene el mismo autor se busca su código
			numAutor = autores.indexOf(autor);
		}
		// Text spans below use the index modulo 6; for example, index 8 gives class texto2.
		numAutor %= 6;
		
		//Insertar iconos en el texto
		Matcher symbolMatcher = BotonEmoji.PATTERN.matcher(texto);
		
		int previousMatch = 0;
		int end = 0;

		while (symbolMatcher.find()) {
			int start = symbolMatcher.start();
			end = symbolMatcher.end();
			String subStringText = texto.substring(previousMatch, start);
			String marca = texto.substring(start, end);

			if (!subStringText.isEmpty()) {
				insertarFragmentoTexto(String.format("<span class=texto%d>%s</span>", numAutor, escaparHtml(subStringText)));
			}
			
			//Insertar icono
			try {
				// The icon is embedded as a JLabel: the default style gets the label as its
				// component, and a one-character string carrying that style is appended, so the
				// pane shows the label in its place. Any exception leaves the icon out and the
				// loop goes on.
				Icon icon = AlmacenEmojis.getIcon(marca);
				JLabel label = new JLabel(icon);
				Style estiloIcono = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE); 
				StyleConstants.setComponent(estiloIcono, label);
				bodyChatDocument.insertString(bodyChatDocument.getLength(), "i", estiloIcono);
			} catch (Exception ex) {
			}

			previousMatch = end;
		}

		// With no match, end stays 0 and the whole line is emitted as one span.
		String restoTexto = texto.substring(end);

		if (!restoTexto.isEmpty()) {
			insertarFragmentoTexto(String.format("<span class=texto%d>%s</span>", numAutor, escaparHtml(restoTexto)));
		}
		
		//Hacer que se vea el final del texto
		chatTextPane.setCaretPosition(chatTextPane.getDocument().getLength());
	}
	
	/**
	 * Insertar un icono en el lugar donde estaba el cursor
	 * @param boton
	 */
	public void insertarIcono(BotonEmoji boton) {
		try {
			inputTextPane.grabFocus();
			// Inserts the mark's text rather than its icon, then puts the caret after it so typing
			// continues past the mark.
			int p = inputTextPane.getCaretPosition();
			String marca = boton.getMarca();
			inputDocument.insertString(p, marca, null);
			inputTextPane.setCaretPosition(p + marca.length());
			inputTextPane.grabFocus();
		} catch (BadLocationException ble) {

		}
	}

	/**
	 * Insertar un icono en el lugar donde estaba el cursor
	 * @param boton
	 */
	public void insertarIcono_complejo(BotonEmoji boton) {
		try {
			// The inserted mark characters carry a style whose component is a JLabel, so the input
			// shows the icon while getInputText still returns the mark characters.
			Style labelStyle = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE); 
			Icon icon = boton.getIcon();
			JLabel label = new JLabel(icon);
			StyleConstants.setComponent(labelStyle, label);
			
			try {
				inputTextPane.grabFocus();
				int p = inputTextPane.getCaretPosition();
				
				String nemo = boton.getMarca();
				inputDocument.insertString(p, nemo, labelStyle);

				inputTextPane.grabFocus();
				inputTextPane.setCaretPosition(p + nemo.length());
			} catch (BadLocationException badLocationException) {
				log.warn(badLocationException);
			}
		} catch (Exception ex) {
			log.error(ex);
		}
	}
	
	/**
	 * Enviar un mensaje por el chat
	 * @param texto
	 */
	private void enviarMensaje(String texto) {
		// Only the no-client case shows the text here, under the author YO.
		if (cliente != null) {
			cliente.enviarMensajeTexto(texto);
		} else {
			addMensaje("YO", texto);
		}
	}
	
	/**
	 * Procesar el texto metido en inputTextPane
	 */
	private void procesarTexto() {
		String texto = getInputText();
		
		// Empty input is ignored; the input is cleared only after a send.
		if (!texto.isEmpty()) {
			enviarMensaje(texto);
			inputTextPane.setText("");
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Emoji buttons, the send button and the emoji toggle all share this listener.
		Object source = e.getSource();
		
		// Son los botones de emojis en ámbito de la clase (excepto butEscribir)
		if (source instanceof BotonEmoji) {
			BotonEmoji b = (BotonEmoji)source;
			
			if (editorComplejo) {
				insertarIcono_complejo(b);
			} else {
				insertarIcono(b);
			}
		}

		if (e.getSource() == butEscribir) {
			procesarTexto();
		} else if (e.getSource() == butEmojis) {
			// Toggles the emoji picker; revalidate lays the panel out again for the changed space.
			scrollEmojis.setVisible(!scrollEmojis.isVisible());
			revalidate();
		}
	}
	
	/**
	 * Procesar el caretUpdate de inputTextPane
	 */
	@Override
	public void caretUpdate(CaretEvent c) {
		String texto = getInputText();
		// At position 0 or at the end of the text, one of the two reads below is out of range; the
		// exception is caught and the caret stays put.
		int cursor = c.getDot();
		
		try {
			char car1 = texto.charAt(cursor-1);
			char car2 = texto.charAt(cursor);
			
			log.trace("cursor", car1, car2);
			
			if (BotonEmoji.isEnMarcaInicio(car1, car2)) {
				// Jumps forward past the next '}'; if '}' is at index 5, the caret goes to 6.
				int pos = texto.indexOf('}',cursor);

				if (pos != -1) {
					texto.substring(cursor+1, pos);

					inputTextPane.setCaretPosition(pos+1);
				}
			} else if (BotonEmoji.isEnMarcaFin(car1, car2)) {
				int pos = -1;

				// Scans backwards for the nearest '{' and puts the caret on it, before the mark.
				for (int p = cursor-1; p >= 0 && pos == -1; p--) {
					if (texto.charAt(p) == '{') pos = p;
				}

				if (pos != -1) {
					texto.substring(pos+1, cursor);

					inputTextPane.setCaretPosition(pos);
				}
			}
		} catch (Exception ex) {
			
		}
	}
	
	public synchronized void addMensaje(String autor, String texto) {
		// Empty lines are skipped, so "a\n\nb" gives two lines. Both addMensaje methods lock the
		// panel, so lines of concurrent calls don't interleave. An exception stops the remaining
		// lines and is logged.
		String[] lineas = texto.split("\n");
		
		try {
			for (String linea : lineas) {
				if (!linea.isEmpty()) {
					insertarLineaTexto(autor, linea);
				}
			}
		} catch (Exception ex) {
			log.warn(ex.toString());
		}
	}
	
	@Override
	public synchronized void addMensaje(MensajeTexto m) {
		if (notificador != null) {
			notificador.notificar(m);
		}
		
		addMensaje(m.autor, m.texto);
	}
	
	@Override
	public void setNotificador(INotificador n) {
		this.notificador = n;
	}
	
	/**
	 * After a 22 s delay, it repeatedly puts a time string in the input and runs procesarTexto on
	 * a new thread.
	 */
	public class GeneradorMensajes extends MiniTarea {
		@Override
		public void run() {
			Random random = new Random();
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			int wait = 0;

			Util.sleepMs(22*1000);

			while (true) {
				inputTextPane.setText("Son las " + df.format(new Date()) + ", una hora menos en Canarias");

				Thread hiloMiniTarea = new Thread() {
					@Override
					public void run() {
						procesarTexto();
					}
				};

				hiloMiniTarea.start();

				// Dormir entre 5 y 10 segundos
				wait = random.nextInt(5*1000) + 5*1000;

				Util.sleepMs(wait);
			}
		}
	}
}
