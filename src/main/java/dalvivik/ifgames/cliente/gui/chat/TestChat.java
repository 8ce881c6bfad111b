/*
 * Opens a standalone window holding an HtmlChatPanel with no server, so sent text is shown
 * locally.
 */
package dalvivik.ifgames.cliente.gui.chat;

import javax.swing.JFrame;

public class TestChat extends JFrame {

    public TestChat() {
    	// Emojis are loaded first because the panel builds its buttons from them.
    	AlmacenEmojis.cargarEmojis();
    	
    	HtmlChatPanel panelChat = new HtmlChatPanel();
    	setContentPane(panelChat);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    public static void main(String... args) {
        try {
            TestChat ventana = new TestChat();
            ventana.setBounds(600, 150, 350, 700);
            ventana.setVisible(true);

        } catch (Exception ex) {
			ex.printStackTrace();
        }
    }
}
