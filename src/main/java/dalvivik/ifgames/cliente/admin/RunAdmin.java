/*
 * Starts the windowed admin client: builds a ConfiguracionConexion from the four arguments, opens
 * the socket and object streams, and performs the Login handshake. Only an accepted login creates
 * the AdminWindow and the ConexionAdmin that takes over the streams. A rejection is just logged,
 * and main returns.
 */
package dalvivik.ifgames.cliente.admin;

import dalvivik.ifgames.cliente.ConfiguracionConexion;
import dalvivik.ifgames.comun.VersionProtocolo;
import dalvivik.ifgames.mensajes.cliente.Login;
import dalvivik.ifgames.mensajes.servidor.RespuestaLogin;
import dalvivik.util.log.Log;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class RunAdmin {
	
	static Log log = Log.getLog( RunAdmin.class );
	
	public static void main(String... arg) {
		// RUN
		try {
			
			// Too few arguments or a non-numeric port throws here and is logged by the catch
			// below.
			ConfiguracionConexion cc = getConfiguracionConexion(arg);
			
			Socket socket = new Socket(cc.getServidor(), cc.getPuerto());
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			
			Login msg = new Login();
			msg.nombre = cc.getUsuario();
			msg.contrasenia = cc.getContrasenia();
			msg.version = VersionProtocolo.value;
			out.writeObject(msg);
			out.flush();
			
			RespuestaLogin resp = (RespuestaLogin) in.readObject();
			
			log.info( "Aceptado:", resp.aceptado, resp.razon );
			
			if (resp.aceptado)
			{
				AdminWindow aw = new AdminWindow();
				// From here the connection's reader thread keeps receiving messages after main has
				// returned.
				ConexionAdmin.createInstance(socket, in, out, aw);
			}
			
		} catch (Exception ex) {
			log.errorE( ex );
		}
	}
	
	/**
	 * Construye la configuracion de conexion a partir de los argumentos:
	 * servidor puerto usuario clave
	 */
	static ConfiguracionConexion getConfiguracionConexion (String... params)
	{
		String servidor = params[0];

		int puerto = Integer.parseInt(params[1]);

		String usuario = params[2];

		String clave = params[3];


		ConfiguracionConexion cc = new ConfiguracionConexion();
		cc.setServidor(servidor);
		cc.setPuerto(puerto);
		cc.setUsuario(usuario);
		cc.setContrasenia(clave);

		return cc;
	}

}
