package dalvivik.ifgames.cliente.gui;

import dalvivik.ifgames.mensajes.cliente.MensajeTexto;

import javax.swing.JPanel;

/**
 * Chat genérico
 *
 */
public abstract class AChatPanel extends JPanel {

	/**
	 * Añade un mensaje al chat
	 * 
	 * @param m
	 *            Mensaje de texto con su autor
	 */
	public abstract void addMensaje(MensajeTexto m);

	/**
	 * Sets the object to be told when a message is added to the chat.
	 */
	public abstract void setNotificador(INotificador n);

}
