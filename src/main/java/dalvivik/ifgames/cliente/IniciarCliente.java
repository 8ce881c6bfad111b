/*
 * Starts the client: it fixes the UI scale, initialises logging, begins loading banners and emojis
 * on background threads and sets up the GUI colours. It then tries an automatic login from the
 * ifg_login system property, and optionally joins a table named by ifg_mesa. Any failure on that
 * path falls back to the login window, filled in from the saved configuration.
 */
package dalvivik.ifgames.cliente;

import dalvivik.ifgames.cliente.gui.BannerPanel;
import dalvivik.ifgames.cliente.gui.CtesGui;
import dalvivik.ifgames.cliente.gui.LoginWindow;
import dalvivik.ifgames.cliente.gui.MainWindow;
import dalvivik.ifgames.cliente.gui.chat.AlmacenEmojis;
import dalvivik.util.log.Log;

import java.util.Arrays;

public class IniciarCliente {

    private IniciarCliente() {
    }

    private static void cargarEmojis() {

        // Runs on its own thread, so startup does not wait for the load.
        new Thread() {
            @Override
            public void run() {
                AlmacenEmojis.cargarEmojis();
            }
        }.start();
    }

    private static void cargarPublicidad() {

        new Thread() {
            @Override
            public void run() {
                BannerPanel.cargarImagenes();
            }
        }.start();
    }

    public static void main(String... arg) {

        // Must be set before any Swing component is created to take effect.
        System.setProperty("sun.java2d.uiScale", "1.0");    // desactiva el dpi, mete ruiod la interfaz

        // Initialised before the loader threads below, which may log.
        Log.init(CtesConfig.FICHERO_CONFIG_LOG);

        // precargar accesorios
        cargarPublicidad();
        cargarEmojis();

        // instancia y setea los colores del gui
        new CtesGui();

        try {

            // The window is prepared before either path, so automatic login uses the same
            // instance.
            LoginWindow lw= LoginWindow.getInstace();
            lw.pack();
            lw.setLocationRelativeTo(null);

            try {
                // Any exception here, including a missing ifg_login property, switches to the
                // manual login below.
                inicioPorParametros();
            }
            catch(Exception ex) {
                // inicio normal
                lw.setVisible(true);
                ConfiguracionConexion cfg= new ConfiguracionConexion();
                cfg.cargar();
                // Saved values prefill the form.
                lw.setValores(cfg);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    // INICIO AUTOAMTICO del cleibnte con los valores
    // leido del sistema.
    private static void inicioPorParametros() throws Exception
    {
        // Expected format "server,port,user,password"; for "srv,5000,usr,pw" the line below prints
        // "srv,5000,usr". Fewer than four fields or a non-numeric port throws, which leads to the
        // manual login.
        String params= System.getProperty("ifg_login");
        String[] valores= params.split(",");
        // se muestran los parametros sin la contraseña
        System.out.println("PARAMS: "+String.join(",", Arrays.copyOf(valores, Math.min(valores.length, 3))));

        ConfiguracionConexion cfg= new ConfiguracionConexion();
        cfg.setServidor(valores[0]);
        cfg.setPuerto(Integer.parseInt(valores[1]));
        cfg.setUsuario(valores[2]);
        cfg.setContrasenia(valores[3]);
        LoginWindow.getInstace().conectar(cfg, false);
        MainWindow mw= MainWindow.getInstance();

        // Without ifg_mesa the main window is shown; with it, the table is joined on a separate
        // thread and the main window is not made visible here.
        if(System.getProperty("ifg_mesa")==null) {
            mw.setVisible(true);
        }
        else {
            // A non-numeric value throws NumberFormatException after login has already run, and
            // main then also opens the login window.
            final int mesa= Integer.parseInt(System.getProperty("ifg_mesa"));
            System.out.println("auto entrar en mesa "+mesa);

            new Thread() {
                @Override
                public void run() {
                    System.out.println("entrar!");
                    mw.entrarMesa(mesa);
                }
            }.start();
        }
    }
}
