package dalvivik.ifgames.cliente.gui;

import dalvivik.ifgames.cliente.AJuego;
import dalvivik.ifgames.mensajes.cliente.MensajeTexto;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Panel del chat con IFGames.
 * 
 *
 */
public class BasicChatPanel extends AChatPanel implements KeyListener, ActionListener
{

	/** Tecla Return */
	private static final char ENTER = '\n';

	private AJuego cliente = null;

	private JTextArea textArea = new JTextArea();

	private JTextField mensaje = new JTextField();

	private JButton bEnviar = new JButton(">");

	private JScrollPane scroll = new JScrollPane(textArea);

	private INotificador notificador = null;

	/* Almacena el autor del último mensaje, para filtrar los textos */
	private String ultimoAutor = "";

	public BasicChatPanel(AJuego cliente)
	{
		super();
		setLayout(new BorderLayout(5, 5));
		JPanel panelMensaje = new JPanel(new BorderLayout(5, 5));
		this.cliente = cliente;

		/* Componentes */
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		Font f = new Font("Segoe UI", Font.PLAIN, 17);
		textArea.setFont(f);

		JScrollPane scroll = new JScrollPane(textArea);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		mensaje.addKeyListener(this);
		bEnviar.addActionListener(this);

		/* Posicionamos los componentes */
		add(scroll, BorderLayout.CENTER);
		add(panelMensaje, BorderLayout.SOUTH);
		panelMensaje.add(mensaje, BorderLayout.CENTER);
		panelMensaje.add(bEnviar, BorderLayout.EAST);

		setBorder(new EmptyBorder(5, 5, 5, 5));
	}

	/**
	 * Añade un mensaje con el formato: Autor > Texto
	 * 
	 * @param autor
	 *            Autor del mensaje
	 * @param texto
	 *            Texto del mensaje
	 */
	private void addMensaje(String autor, Object texto)
	{
		String linea = null;
		// Consecutive messages from the same author are grouped: only the first line of a run
		// shows the author.
		if (autor.equals(ultimoAutor))
			/* Es el mismo autor, introducir mensaje en otra línea */
			linea = String.format("\n%s", texto);
		else
		{
			// Each entry begins with a newline, so text starts on a new line and the area opens
			// with an empty line.
			linea = String.format("\n%s >  %s", autor, texto);
			ultimoAutor = autor;
		}
		// Moving the caret to the end makes the scroll pane follow the newest line.
		textArea.append(linea);
		// Sitúa el cursor al final, haciendo scroll de ser necesario
		textArea.setCaretPosition(textArea.getDocument().getLength());
	}

	@Override
    public void addMensaje(MensajeTexto m)
	{
		// The text is shown before the notifier runs; the notifier is optional and skipped when
		// null.
		addMensaje(m.autor, m.texto);
		if (notificador != null)
			notificador.notificar(m);
	}

	private void enviarMensaje()
	{
		// Surrounding spaces are removed before sending, and the field is cleared afterwards.
		String texto = mensaje.getText().trim();
		cliente.enviarMensajeTexto(texto);
		mensaje.setText("");
	}

	/**
	 * Registra el objeto INotificador cuyo método notificar() será invocado cuando se reciba un
	 * mensaje de un jugador.
	 * 
	 * @param n
	 *            Objeto que implementa la interfaz INotificador
	 */
	@Override
    public void setNotificador(INotificador n)
	{
		notificador = n;
	}

	public void actionPerformed(ActionEvent e)
	{
		enviarMensaje();
	}

	public void keyTyped(KeyEvent e)
	{
		// In keyTyped the Enter key arrives as '\n', so Enter and the ">" button both send.
		if (e.getKeyChar() == ENTER)
			enviarMensaje();
	}

	// Métodos empty - no usados
	public void keyPressed(KeyEvent e)
	{
	};

	public void keyReleased(KeyEvent e)
	{
	};

}
