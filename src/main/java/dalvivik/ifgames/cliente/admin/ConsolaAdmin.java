/*
 * Runs the admin client in a text terminal instead of a window. It connects using four
 * command-line arguments, sends a Login carrying the protocol version and stops if the server
 * rejects it. After that, each typed line is sent as a String, and exactly one reply object is
 * read back and printed before the next prompt. The loop ends on end of input or after the server
 * answers "Bye!".
 */
package dalvivik.ifgames.cliente.admin;

import dalvivik.ifgames.comun.VersionProtocolo;
import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.servidor.RespuestaLogin;

import java.io.Console;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;

public class ConsolaAdmin
{
	/**
	 * System.console() returns null when the JVM has no interactive console, so this client has to
	 * be started from a terminal.
	 */
	static Console console = System.console();
	
	public static void main(String... arg)
	{
		try
		{
			String servidor = null;
			String usuario = null;
			String clave = null;
			int puerto = 0;
	        
	        // Fewer than four arguments or a non-numeric port prints the usage line and exits with
	        // status 0.
	        try
	        {
	        	servidor = arg[0];
        		puerto = Integer.parseInt( arg[1] );
        		usuario = arg[2];
        		clave = arg[3];
	        }
	        catch(Exception ex)
	        {
	        	System.out.println("PARAMETROS: <servidor> <puerto> <usuario> <contraseña>"); 
	        	System.exit(0);
	        }
	        
	        Socket socket = new Socket(servidor, puerto);
	        ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
	        // The ObjectInputStream constructor blocks until it reads the stream header from the
	        // server, so the output stream is created first.
	        ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
	        
	        Login msg = new Login();
            msg.nombre = usuario;
            msg.contrasenia = clave;
            msg.version = VersionProtocolo.value;
            out.writeObject(msg);
            out.flush();
            RespuestaLogin resp = (RespuestaLogin) in.readObject();
            
            if( ! resp.aceptado ) {
            	System.out.println( resp.razon );
	        	System.exit(0);
            }
            
            while( true )
            {
            	console.printf("> ");
            	console.flush();
	            String cmd = console.readLine();
	            if( cmd == null )
	            	break;
	            out.writeObject( cmd );
	            out.flush();
	            // Reading one reply right after each command keeps requests and answers paired
	            // one-to-one.
	            Object resp_ = in.readObject();
	            print( resp_ );
	            
	            if( "Bye!".equals( resp_ ) )
	            	System.exit( 0 );
            }
        }
        catch(Exception ex)
        {
        	System.err.println(ex);
        }
	}
	
	static void print( Object o )
	{
		// Only lists and strings are printed; a reply of any other type produces no output.
		if( o instanceof List )
			print( (List<String>) o );
		if( o instanceof String )
			print( (String) o );
	}
	
	static void print( String s )
	{
		console.printf( "%s", s );
		console.printf( "\n" );
	}
	
	static void print( List<String> ls )
	{
		for( String s : ls )
			print( s );
	}
}
