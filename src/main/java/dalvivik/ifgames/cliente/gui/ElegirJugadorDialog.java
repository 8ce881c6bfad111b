package dalvivik.ifgames.cliente.gui;

import dalvivik.ifgames.mensajes.servidor.DatosMesa;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Diálogo para elegir un jugador para ver una partida.
 */
@SuppressWarnings("serial")
public class ElegirJugadorDialog extends JDialog implements ActionListener
{
    private JFrame frame = null;
    
    private DatosMesa datosMesa = null;
    
    private String jugador = null;
    
    /**
     * Constructor
     * @param fr Frame dueño del diálogo modal
     * @param dm Datos de la partida de la que se desea ver la salida
     */
    public ElegirJugadorDialog(JFrame fr, DatosMesa dm)
    {
        super(fr);
        setIconImage(fr.getIconImage());
        setTitle("Ver partida");
        // Modal, so setVisible(true) blocks the caller until a player button hides the dialog.
        setModal(true);
        setResizable(false);
        
        frame = fr;
        datosMesa = dm;
        
        build();
    }
    
    
    private void build()
    {
        JLabel lbl = new JLabel("Elige un jugador");
        lbl.setBackground(Color.GREEN);

        // One row for the label plus one per player, so numJugadores must match the number of
        // names.
        JPanel p = new JPanel(new GridLayout(datosMesa.numJugadores + 1, 1, 0, 5));
        p.setBorder(CtesGui.BORDE_ELEGIR_JUGADOR);
        p.add(lbl);

        /* Ordeno los jugadores */
        ArrayList<String> l = (ArrayList<String>) datosMesa.nombresJugadores;
        // Sorting a copy leaves the name order in DatosMesa unchanged.
        l = (ArrayList<String>) l.clone();
        Collections.sort(l);
        
        /* Creo los botones de jugador */
        for (String j : l)
        {
            JButton b = new JButton(j);
            b.addActionListener(this);
            p.add(b);
        }

        setContentPane(p);
        pack();
        setLocationRelativeTo(frame);
    }
    
    /**
     * Devuelve el jugador elegido
     * @return Nombre del jugador elegido
     */
    public String getJugadorElegido()
    {
        // Null if the dialog was closed without pressing a player button.
        return jugador;
    }
    
    
    public void actionPerformed(ActionEvent e)
    {
        JButton b = (JButton) e.getSource();
        // The button text is the player name, so the selection is read back from it.
        jugador = b.getText();
        setVisible(false);
    }
}
