/*
 * Actions the table can ask of the client: place a tile on a side, start the next round, or start
 * another game; DominoCliente turns each into a server message.
 */
package dalvivik.ifgames.juegos.domino.cliente;

import dalvivik.ifgames.juegos.domino.comun.Ficha;
import dalvivik.ifgames.juegos.domino.comun.Lado;

public interface IAccionCliente
{
  public void ponerFicha(Ficha ficha, Lado lado);
  public void siguienteRonda(); 
  public void otraPartida();

  
}
