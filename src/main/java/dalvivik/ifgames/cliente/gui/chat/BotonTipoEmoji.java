package dalvivik.ifgames.cliente.gui.chat;

import javax.swing.JButton;

import pruebas.gallegux.ifgames.cliente.gui.chat_conGruposEmojis.AlmacenEmojis3;

/**
 * Button for an emoji group; it keeps the first emoji button of that group.
 */
public class BotonTipoEmoji extends JButton
{
	private BotonEmoji primerBotonEmoji;
    
	public BotonTipoEmoji(int codigoEmoji)
	{
		setIcon(AlmacenEmojis3.getIconByCode(codigoEmoji));
	}
	
	public void setPrimerBoton(BotonEmoji be) { primerBotonEmoji = be; }
	public BotonEmoji getPrimerBoton() { return primerBotonEmoji; }

}
