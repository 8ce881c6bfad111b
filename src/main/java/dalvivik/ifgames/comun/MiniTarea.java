/*
 * Abstract Thread named either as given or after the creating thread plus "_mt".
 */
package dalvivik.ifgames.comun;

public abstract class MiniTarea extends Thread
{

  public MiniTarea()
  {
	  super.setName(Thread.currentThread().getName() + "_mt");
  }
  
  public MiniTarea(String nombre)
  {
	  super.setName(nombre);
  }
  
}
