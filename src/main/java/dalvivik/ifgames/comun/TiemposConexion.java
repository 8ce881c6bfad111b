/*
 * Timing constants built from millisecond arithmetic.
 */
package dalvivik.ifgames.comun;

public class TiemposConexion
{
  public static final int TIEMPO_COMPROBAR_CONEXION = 5000;

  public static final long TIEMPO_ENTRE_PINGS = 1 * 60 * 1000;

  /**
   * One and a half ping intervals: 60000 * 90 / 60 = 90000 ms.
   */
  public static final long TIEMPO_ANUNCIAR_DESCONEXION = TIEMPO_ENTRE_PINGS * 90 / 60;

  public static final int TIEMPO_COMPROBAR_CONEXIONES = 30 * 1000;

  public static final int TIEMPO_MAXIMO_EN_MESA_SIN_CONEXION = 5 * 60 * 1000;

}
