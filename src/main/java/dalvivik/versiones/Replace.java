/*
 * Command-line filter that copies standard input to standard output line by line, replacing every
 * literal occurrence of the first argument with the second.
 */
package dalvivik.versiones;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class Replace {
    public static void main( String ... arg) {
        PrintStream salida = System.out; 
        System.err.println("Parametros: <cadena sustituir> <valor>" );
        System.err.println("Ficheros: < fichero entrada > fichero_salida" );
        // Both arguments are required; with fewer than two, these reads throw before any input is
        // read.
        String marca = arg[0];
        String valor = arg[1];
        BufferedReader br = new BufferedReader( new InputStreamReader(System.in));
        try {
            String linea = br.readLine();
            while( linea != null ) {
                linea = linea.replace(marca, valor);
                // readLine strips each line ending and println writes the platform separator, so
                // output line endings can differ from the input's.
                salida.println( linea );
                linea = br.readLine();
            }
        } catch ( IOException ioe ) {
            System.out.println( ioe);
        }
    }
}
