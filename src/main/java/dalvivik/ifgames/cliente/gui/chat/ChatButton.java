/*
 * A button whose getInsets always returns the shared INSETS_BOTONES margins.
 */
package dalvivik.ifgames.cliente.gui.chat;

import java.awt.Insets;

import javax.swing.JButton;

public class ChatButton extends JButton
{		
	@Override
	public Insets getInsets() { return CtesEmojis.INSETS_BOTONES; }
}
