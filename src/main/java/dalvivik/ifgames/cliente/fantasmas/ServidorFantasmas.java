/*
 * Acts as both sides of a small local control channel for ghost players. Started with -start, it
 * binds a ServerSocket to localhost on PUERTO and handles one connection at a time, each carrying
 * a single UTF command. The command -add logs named ghosts into the game server and keeps each
 * accepted ConexionFantasma in a map keyed by name; -del asks ghosts to leave and drops them;
 * -list prints the names; -stop makes every ghost leave and exits. With any other first argument,
 * main instead joins the arguments and sends them to an already running instance. Ghost reader
 * threads shrink the same map through eliminarConexionFantasma.
 */
package dalvivik.ifgames.cliente.fantasmas;

import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.cliente.SalirAplicacion;
import dalvivik.ifgames.mensajes.servidor.RespuestaLogin;
import dalvivik.ifgames.utils.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ServidorFantasmas {
	
	/**
	 * Example: a server version of 3 gives the login version "(v.3-α)".
	 */
	public static final String FORMATO_VERSION = "(v.%s-α)";
	/**
	 * Port for local control commands; the game server address comes from the -start arguments
	 * instead.
	 */
	public static final int PUERTO = 9595;
	
	private static String serverHost = null;
	private static int serverPort = 0;
	private static String serverVersion = null;
	private static ServerSocket serverSocket = null;
	/**
	 * Keyed by the ghost name as given in the command; a name is present only while its login was
	 * accepted and it has not yet been removed.
	 */
	private static HashMap<String, ConexionFantasma> fantasmas = new HashMap<>();

	private static DateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss");

	private static void help()
	{
		System.out.println("\nArguments:");
		System.out.println("\t-start [server_host] [server_port] [server_version]");
		System.out.println("\t-stop");
		System.out.println( "\t-add  <ghost1name> [ghost2name] [ghost3name] ..." );
		System.out.println( "\t-del  <ghost1name> [ghost2name] [ghost3name] ..." );
		System.out.println( "\t-list <ghost1name> [ghost2name] [ghost3name] ..." );
	}
	
	
	
	public static void main(String... arg)
	{
		if (arg.length == 0)
			help();
		else
		{
			try
			{
				// A missing or non-numeric -start argument ends in the catch below, which prints
				// the stack trace and the help.
				if ( arg[0].equals( "-start" ) )
				{
					startServer(arg);
				}
				else
				{
					send( arg );
				}
			}
			catch( Exception ex )
			{
				ex.printStackTrace();
				help();
			}
		}
	}	
		
	
	static void startServer(String... arg) throws Exception
	{
		// -start needs all three values after it; arg[0] is the flag itself.
		serverHost = arg[1];
		serverPort = Integer.parseInt( arg[2] );
		serverVersion = arg[3];
		new ServidorFantasmas().start();
	}
	
	
	public void start()
	{
		try
		{
			// Binding to localhost with a backlog of 50 accepts control commands from this machine
			// only.
			serverSocket = new ServerSocket( PUERTO, 50, InetAddress.getByName( "localhost" ) );
			 
	        log( "Waiting for connections on the port ", PUERTO );
	        while( true )
	        {
	            Socket socket = serverSocket.accept();
	            log( socket );
	            // The try-with-resources closes each control socket once its command has been
	            // handled, and an IOException there only affects that one connection.
	            try( socket ) {
	            	aceptarConexion(socket);
	            }
	            catch( IOException ex ) {
	            	ex.printStackTrace();
	            }
	            Util.sleepMs( 50 );
	        }
        }
		catch( IOException ex ) {
            ex.printStackTrace();
        }
	}
	
	
	static void send(String... arg)
	{
		try
		{
			// Example: the arguments -add g1 g2 become " -add g1 g2"; the receiver trims the
			// leading space and splits on single spaces.
			String cmd = "";
			for( String x : arg )
				cmd += (" " + x);
			Socket cliente = new Socket( "localhost", PUERTO );
			DataInputStream in = new DataInputStream( cliente.getInputStream() );
			DataOutputStream out = new DataOutputStream( cliente.getOutputStream() );
			out.writeUTF( cmd );
			cliente.close();
		}
		catch( IOException ex ) {
            ex.printStackTrace();
        }
	}


	/**
	 * Being static synchronized, this method shares the class lock with eliminarConexionFantasma,
	 * so a reader thread's removal waits until the current command has finished.
	 */
	static synchronized void aceptarConexion(Socket socket) throws IOException
	{
		DataOutputStream out = new DataOutputStream( socket.getOutputStream() );
		DataInputStream in = new DataInputStream( socket.getInputStream() );
		String cmd = in.readUTF().trim();
		log( cmd );
		String[] partes = cmd.split( " " );
		partes[0] = partes[0].trim();

		log ("CMD:", partes[0]);
		
		// Commands are matched exactly and case-sensitively; anything else is only logged.
		if( partes[0].equals( "-add" ) )
		{
			List<String> fantasmas = toList( partes );
			for( String nombreFantasma : fantasmas )
				add( nombreFantasma );
		}
		else if (partes[0].equals( "-del" ))
		{
			List<String> fantasmas = toList( partes );
			for( String nombreFantasma : fantasmas )
				del( nombreFantasma );
		}
		else if( partes[0].equals( "-stop" ) )
		{
			stop();
		}
		else if (partes[0].equals("-list"))
		{
			list();
		}
		else
			log( "Command not recognized" );
	}
	
	
	static void add( String player )
	{
		// A name already in the map is skipped, so repeating -add for a running ghost opens no
		// second connection.
		if( ! fantasmas.containsKey( player ) )
			crearPlayer( player );
	}
	
	
	static void crearPlayer( String player )
	{
		Socket socket = null;
		try 
		{
            socket = new Socket( serverHost, serverPort );
            
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            
            Login msg = new Login();
            msg.nombre = player.trim();
            msg.contrasenia = "<master-password>";
            msg.version = String.format( FORMATO_VERSION, serverVersion );
            out.writeObject(msg);
            out.flush();
            RespuestaLogin resp = (RespuestaLogin) in.readObject();
            
            if( resp.aceptado )
            {
                ConexionFantasma conex = ConexionFantasma.createInstance(socket, in, out, msg.nombre);   
                // Only an accepted login stores the connection, and the finally block relies on
                // this to decide whether to close the socket.
                fantasmas.put(player, conex);
                log( '+', player );
            }
            else
            {
            	log( 'x', player );
            }
        }
		catch ( ClassNotFoundException ex) {
            ex.printStackTrace();
        }
		catch (IOException ex) {
			ex.printStackTrace();
		}
		finally {
			// The socket is closed on rejection or any failure, but left open once the ghost is
			// stored, since its ConexionFantasma threads now use it.
			if( socket != null && ! fantasmas.containsKey( player ) )
				try { socket.close(); } catch( IOException ex ) { }
		}
	}


	static void del( String nombreFantasma )
	{
		if( fantasmas.containsKey( nombreFantasma ) )
		{
			// The entry is removed whether or not the send succeeded, since send ignores I/O
			// errors.
			fantasmas.get( nombreFantasma ).send(new SalirAplicacion());
			Util.sleepMs( 50 );
			fantasmas.remove( nombreFantasma );
			log( '-', nombreFantasma );
		}
	}


	static void stop()
	{
		for( ConexionFantasma c : fantasmas.values() )
		{
			c.send(new SalirAplicacion());
			// Each ghost adds its own 50 ms pause, so stopping n ghosts takes at least n × 50 ms
			// before the exit.
			Util.sleepMs( 50 );
		}
		
		log( "shutdown" );
		System.exit( 0 );
	}


	static void list()
	{
		StringBuilder s = new StringBuilder( "Ghosts:" );
		// HashMap keySet order is not defined, so the names appear in no particular order.
		for( String p : fantasmas.keySet() )
		{
			s.append( ' ' );
			s.append( p );
		}
		log( s.toString() );
	}
	
	
	public static synchronized void eliminarConexionFantasma(String nombreFantasma)
	{
		if( fantasmas.containsKey( nombreFantasma ) )
		{
			// Sleeps 50 ms while still holding the class lock; an already removed name, for
			// example after -del, is a no-op.
			Util.sleepMs( 50 );
			fantasmas.remove( nombreFantasma );
		}
	}
	
	private static List<String> toList( String... cmd )
	{
		List<String> players = new ArrayList<>();
		// Index 0 holds the command flag, so names start at index 1; a command with no names
		// yields an empty list.
		for( int i = 1; i < cmd.length; i++ )
			players.add( cmd[i] );
		return players;
	}
	
	
	static void log( Object... x )
	{
		// Example: log('+', "g1") prints the current time as HH:mm:ss followed by " + g1"; a null
		// argument prints as "null".
		System.out.print( DATE_FORMAT.format( new Date() ) );
		
		for( Object o : x )
		{
			System.out.print( ' ' );
			
			if (o == null)
				System.out.print( "null" );
			else
				System.out.print( o );
		}
		
		System.out.println();
	}

}
