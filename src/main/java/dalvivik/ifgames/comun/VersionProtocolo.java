/*
 * Holds one constant version string, "3.0", as a static value.
 */
package dalvivik.ifgames.comun;

public class VersionProtocolo
{
    public static final String value = "3.0";
}
