package dalvivik.ifgames.cliente.gui;

import javax.swing.JPanel;

/**
 * Panel de avisos.
 *
 */
public class AvisoPanel extends JPanel
{

}
