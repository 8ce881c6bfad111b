package dalvivik.ifgames.utils;

import dalvivik.util.log.Log;

public class Util {
	static Log log = Log.getLog(Util.class);

	/***
	 * Permite crear una nueva instancia de un objeto a partir del nombre completo de su clase<br>
	 * Usa {@link Class#forName(String)}
	 * 
	 * @param clase
	 * @return
	 */
	public static Object newInstance(String clase) {
		try {
			return Class.forName(clase).getDeclaredConstructor().newInstance();
		} catch (Exception ex) {
			log.error(ex);
			return null;
		}
	}
	

	/**
	 * Pausa el hilo actual e indicado el tiempo en milisegundos
	 * 
	 * @param milisegundos
	 */
	public static void sleepMs(int milisegundos) {
		try {
			Thread.currentThread().sleep(milisegundos);
		} catch (InterruptedException ie) {
			log.warn(ie.getMessage());
		}
	}

	/**
	 * Crea una cadena repitiendo una cantidad X de veces un caracter Y
	 * 
	 * @param veces
	 * @param car
	 * @return
	 */
	public static String repiteCaracter(int veces, char car) {
		StringBuffer s = new StringBuffer();
		
		for (int x = 0; x < veces; x++)
			s.append(car);
		
		return s.toString();
	}

}
