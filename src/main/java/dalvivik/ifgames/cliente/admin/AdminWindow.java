/*
 * Shows a Swing console window for an administrator: a read-only, wrapping text area that collects
 * output, with a one-line command field below it. Pressing Enter echoes the trimmed command under
 * a dashed separator and hands it to the current ConexionAdmin, whose reader thread later prints
 * the server's replies through print. The constructor builds and shows the window, and closing it
 * exits the JVM.
 */
package dalvivik.ifgames.cliente.admin;

import dalvivik.util.log.Log;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class AdminWindow extends JFrame implements KeyListener
{
	private static final String SEP = "------------------------------";
	
	private static Log log = Log.getLog(AdminWindow.class);
	
	
	//controles:
		private JTextArea consola = null;
		private JScrollPane scroll = null;
		private JTextField linea = null;
		
		
	public AdminWindow()
	{
		super( "Admin" );
		build();
	}
	
	private void build()
	{
		consola = new JTextArea();
		consola.setLineWrap( true );
		scroll = new JScrollPane( consola );
		scroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
		
		linea = new JTextField();
		// The window itself listens for keys, so keyTyped below sees each character typed into the
		// command line.
		linea.addKeyListener( this );
		
		Font font = new Font( "DejaVu Sans Mono", Font.PLAIN, 13 );
		consola.setFont( font );
		linea.setFont( font );
		
		consola.setEditable( false );
		
		JPanel p = new JPanel();
		p.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		p.setLayout( new java.awt.BorderLayout( 5, 5 ) );
		p.add( scroll, java.awt.BorderLayout.CENTER );
		p.add( linea, java.awt.BorderLayout.SOUTH );
		setContentPane( p );
		
		
		setSize( 700, 550 );
		setLocationRelativeTo( null );
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		print( "h - ayuda" );
		setVisible( true );
	}
	
	/**
	 * Each entry is preceded by a newline, so text always starts on a fresh line and the first
	 * entry leaves an empty line at the top.
	 */
	public void print( String str )
	{
		consola.append( "\n" );
		consola.append( str );
		setScrollToEnd();
	}
	
	public void print( List<String> ls )
	{
		for( String s : ls )
			print( s );
	}
	
	@Override
	public void keyPressed( KeyEvent e )
	{
	}
	@Override
	public void keyTyped( KeyEvent e )
	{
		// Requires ConexionAdmin.createInstance to have run, since the command goes to
		// ConexionAdmin.current(); an empty line is sent too, as an empty string.
		if( e.getKeyChar() == '\n' )
		{
			String cmd = linea.getText().trim();
			consola.append( String.format( "\n%s\n%s\n", SEP, cmd ) );
			setScrollToEnd();
			ConexionAdmin.current().send( cmd );
			linea.setText( "" );
		}
	}
	@Override
	public void keyReleased( KeyEvent e )
	{
	}
	
	void setScrollToEnd()
	{
		// Placing the caret at the end of the document makes the scroll pane follow the newest
		// output.
		consola.setCaretPosition( consola.getDocument().getLength() );
	}
	
}
