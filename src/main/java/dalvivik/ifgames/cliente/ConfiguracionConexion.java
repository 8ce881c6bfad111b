/*
 * Holds the server, port, user and password as string properties and reads or writes them to
 * ifgames.config in the user's home folder. The typed getters turn missing values into "" or -1,
 * and the setters trim text before storing it.
 */
package dalvivik.ifgames.cliente;

import dalvivik.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Clase para guardar los valores usados para conectar al servidor.
 */
public class ConfiguracionConexion extends Properties
{
    Log log= Log.getLog(ConfiguracionConexion.class);

    private static final String SERVER = "server";
    private static final String PORT = "port";
    private static final String USER = "user";
    private static final String PASSWORD = "password";


    public void setServidor(String s) {
        // Trims surrounding spaces; a null argument throws NullPointerException.
        setProperty(SERVER, s.trim());
    }

    public String getServidor() {
        return getProperty(SERVER, "");
    }

    public void setPuerto(int p) {
        setProperty(PORT, String.valueOf(p));
    }

    public int getPuerto() {
        // A missing or non-numeric value makes parseInt throw, so the result is -1.
        try { return Integer.parseInt(getProperty(PORT)); }
        catch (Exception e) {}
        return -1;
    }

    public void setUsuario(String s) {
        setProperty(USER, s.trim());
    }

    public String getUsuario() {
        return getProperty(USER, "");
    }

    public void setContrasenia(String s) {
        setProperty(PASSWORD, s.trim());
    }

    public String getContrasenia() {
        return getProperty(PASSWORD, "");
    }

    public void cargar()
    {
        // A missing or unreadable file is only logged; the values stay empty, and the getters
        // return "" and -1.
        try (FileInputStream fis= new FileInputStream(getFicheroCfg()))
        {
            this.load(fis);
        }
        catch(IOException x)
        {
            log.error(x);
        }
    }
    
    public void guardar()
    {
        try (FileOutputStream fos= new FileOutputStream( getFicheroCfg() ))
        {
            // Writes every stored key, password included, with the header comment IFGames.
            this.store(fos, "IFGames");
        }
        catch(Exception x)
        {
            log.error(x);
        }
    }
    
    
    private static String getFicheroCfg()
    {
        Properties pp= System.getProperties();
        String home= pp.getProperty("user.home");
        // The file always sits directly in the folder given by the user.home system property.
        return new File(home, "ifgames.config").getAbsolutePath();
    }
}
