/*
 * Turns integers into base-32 digits taken from SIMBOLOS and builds short date codes from them.
 * The date string is parsed with the given SimpleDateFormat pattern, then the month, the day and,
 * for the longer code, the years since 2020 are each encoded and joined. A parse failure is
 * printed to stderr and yields "ERR".
 */
package dalvivik.versiones;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Base32 {

    public static final String SIMBOLOS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";    
    
    public static String convert( int n ) {
        if ( n < 32 ) {
            return String.valueOf( SIMBOLOS.charAt(n));
        }
        // Digits come out least significant first and are inserted at the front. For example, 45
        // gives 13 and then 1, which produces "BN".
        StringBuilder s = new StringBuilder();
        while ( n != 0 ) {
            int r = n % 32;
            n = n / 32;
            char c = SIMBOLOS.charAt( r );
            s.insert( 0, c );
        }
        return s.toString();
    }
    
    public static String convertirFechaMD( String fecha, String formato ) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat( formato );
            Date date = sdf.parse( fecha );
            Calendar cal = Calendar.getInstance();
            cal.setTime( date );
            int d = cal.get( Calendar.DAY_OF_MONTH );
            int m = cal.get( Calendar.MONTH ) + 1;
            // Each part is encoded separately with no separator, so December 25 gives "M" and "Z",
            // joined as "MZ". Values of 32 or more take two characters.
            return String.format("%s%s", convert(m), convert(d) );
        } catch ( ParseException pe ) {
            System.err.print( pe );
        }
        return "ERR";
    }

    public static String convertirFechaAMD( String fecha, String formato ) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat( formato );
            Date date = sdf.parse( fecha );
            Calendar cal = Calendar.getInstance();
            cal.setTime( date );
            int d = cal.get( Calendar.DAY_OF_MONTH );
            int m = cal.get( Calendar.MONTH ) + 1;
            // anio contado desde 2020
            int y = cal.get( Calendar.YEAR ) - 2020;
            return String.format("%s%s%s", convert(y), convert(m), convert(d) );
        } catch ( ParseException pe ) {
            System.err.print( pe );
        }
        return "ERR";
    }

}
