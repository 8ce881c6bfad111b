/*
 * Holds the admin client's open connection to the server as a single static instance and splits
 * its traffic in two. Commands go out through the synchronized send, which writes, flushes and
 * pauses 5 ms. A reader thread started by the constructor blocks on the object stream and passes
 * each incoming object to the Swing event thread, where mensajeRecibido prints strings and lists
 * into the AdminWindow. The reader closes the socket and ends on the first I/O error.
 */
package dalvivik.ifgames.cliente.admin;

import dalvivik.ifgames.utils.Util;
import dalvivik.util.log.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;

import javax.swing.SwingUtilities;

public class ConexionAdmin
{
	private static ConexionAdmin conexionActual = null;
	
	Socket socket = null;
	ObjectInputStream in = null;
	ObjectOutputStream out = null;
	HiloLector hiloLector = null;
	
	AdminWindow window = null;	
	Log log = Log.getLog( ConexionAdmin.class );
	
	public static ConexionAdmin createInstance(Socket _socket, ObjectInputStream _in, ObjectOutputStream _out, AdminWindow aw)
	{
		// Replaces any earlier instance; current() returns the new one from here on.
		conexionActual = null;
		conexionActual = new ConexionAdmin(_socket, _in, _out, aw);
		return conexionActual;
	}
	
	public static ConexionAdmin current()
	{
		return conexionActual;
	}
	
	private ConexionAdmin(Socket _socket,ObjectInputStream _in,ObjectOutputStream _out, AdminWindow _aw)
	{
		socket = _socket;
		in = _in;
		out = _out;
		window = _aw;
		hiloLector = new HiloLector(  );
		hiloLector.start();
	}
	
	
	public void close()
	{
		try{ socket.close(); }
		catch( Exception e ) { }
	}
	
	public synchronized void send(Object msg)
	{
		try
		{
			out.writeObject(msg);
            out.flush();
            Util.sleepMs(5);
		}
		catch (IOException ex)
		{
			log.error(ex);
		}
	}
	
	
    
 // LEER MENSAJES ///////////////////////////////////////////////////////////////
    
    
    class HiloLector extends Thread
    {
        @Override
        public void run()
        {
            setName("hilo_lector");
                        
            // A ClassNotFoundException only skips that object, while any IOException, including
            // the peer closing the stream, closes the socket and ends the thread.
            while(true)
            {            	
                try
                {   
                    Object msg = in.readObject();
                    log.trace("recibido", msg.getClass().getName());
                    try
                    {
                        // Printing is handed to the event dispatch thread because Swing components
                        // must be updated there.
                        SwingUtilities.invokeLater(() -> mensajeRecibido(msg));
                    }
                    catch(Exception ex){
                        log.error(ex);
                    }                    
                }
                catch(ClassNotFoundException ex){
                	log.warnE(ex);
                }
                catch (IOException ex){
               
                	log.errorE(ex);                    
                    log.info("fin hilo ",  getName());
                    close();
                    break;
                }
            }
        }
    }
	
		
	synchronized void mensajeRecibido(Object msg)
	{
		try
		{
			log.enter(msg);		
			
			// Lists are printed one element per line through toString, strings as a single entry,
			// and anything else is only logged as unknown.
			if( msg instanceof List )
			{
				onList( (List) msg );
			}
			else if( msg instanceof String )
			{
				window.print( (String) msg );
			}
			else
			{
				log.warn("Mensaje desconocido", msg.getClass().getName());
			}
		}
		catch(Exception exi){ log.error(exi); }
	}
	
	
	void onList(List l)
	{
		for (Object e : l)
		{
			window.print( e.toString() );
		}
	}	

}
