/*
 * Builds the domino game window: the table panel on the left at its own size, with the chat panel
 * filling the rest. The window is packed and then locked against resizing, so the table keeps its
 * fixed size.
 */
package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.cliente.gui.GUtil;
import dalvivik.ifgames.cliente.gui.JuegoWindow;
import dalvivik.ifgames.juegos.domino.cliente.DominoCliente;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DominoWindow extends JuegoWindow
{
   private MesaPanel mesa;

   public DominoWindow(DominoCliente dc)
   {
      super(dc);
      GUtil.setIcon("/recursos/iconos/domino_icon.png",this);
      mesa=new MesaPanel();
      JPanel p=new JPanel(new BorderLayout());
      p.add(mesa,BorderLayout.WEST);
      p.add(getChatPanel(),BorderLayout.CENTER);
      // The border is set before pack(), so its 3-pixel margins count in the window size.
      getChatPanel().setBorder(new EmptyBorder(3,3,3,3));
      setContentPane(p);
      pack();
      setResizable(false);
   }

   public MesaPanel getMesaPanel()
   {
      return mesa;
   }

}
