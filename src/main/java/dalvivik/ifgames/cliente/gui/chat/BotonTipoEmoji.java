/*
 * A button showing one emoji icon chosen by its 1-based number, which can also hold a BotonEmoji
 * set after construction.
 */
package dalvivik.ifgames.cliente.gui.chat;

import javax.swing.JButton;

public class BotonTipoEmoji extends JButton
{
	private BotonEmoji primerBotonEmoji;
    
	public BotonTipoEmoji(int codigoEmoji)
	{
		setIcon(AlmacenEmojis.getIcon(codigoEmoji));
	}
	
	public void setPrimerBoton(BotonEmoji be) { primerBotonEmoji = be; }
	public BotonEmoji getPrimerBoton() { return primerBotonEmoji; }

}
