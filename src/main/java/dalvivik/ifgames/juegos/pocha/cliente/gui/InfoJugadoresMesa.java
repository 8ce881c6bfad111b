/*
 * Routes per-player table updates by name to that player's CuadroJugador and MarcadorBazas, using
 * the two maps the caller passes in, which stay shared with the caller. It remembers which player
 * holds the turn and which holds the mano, so moving either one clears the flag on the previous
 * player first. Every name passed in must be a key of the map being used; otherwise get returns
 * null and the call throws a NullPointerException.
 */
package dalvivik.ifgames.juegos.pocha.cliente.gui;

import dalvivik.ifgames.juegos.pocha.mensajes.cliente.NumeroBazas;

import java.util.HashMap;

public class InfoJugadoresMesa {
  private String jugadorMano;
  private String jugadorTurno;


  private HashMap<String, CuadroJugador> mapJugadorCuadro = null;
  private HashMap<String, MarcadorBazas> mapJugadorMonedas = null;

  public InfoJugadoresMesa(HashMap<String, CuadroJugador> mapJugadorCuadro,
      HashMap<String, MarcadorBazas> mapJugadorMonedas) {
    super();
    this.mapJugadorCuadro = mapJugadorCuadro;
    this.mapJugadorMonedas = mapJugadorMonedas;
  }
  
  
  /**
   * Each marker is set to zero grey coins with green and red reset as well, so no coins are drawn.
   */
  public void ocultarBazas() {
    for (MarcadorBazas m : this.mapJugadorMonedas.values()) {
      m.set(0);
    }    
  } 
  
  /**
   * This adds to the current counts rather than replacing them: each of the numBazas either turns
   * a grey coin green or adds a red one.
   */
  public void setBazasHechas(String jugador, int numBazas) {
    this.mapJugadorMonedas.get(jugador).add(numBazas);
  }
  
  public void setBazasPedidas(String jugador, int numBazas) {
    this.mapJugadorMonedas.get(jugador).set(numBazas);
  }
  
  /**
   * The count from a NumeroBazas message is treated as the bid, which resets that player's marker.
   */
  public void setBazas(NumeroBazas nb) {
    this.setBazasPedidas(nb.jugador, nb.bazas);
  }

  
  public void addBaza(String jugador) {
    this.mapJugadorMonedas.get(jugador).add();    
  }
  
  public void setPuntosJugador(String jugador, int puntos) {
    this.mapJugadorCuadro.get(jugador).setPuntos(puntos);    
  }
  
  public void setCaidasJugador(String jugador, int n) {
    this.mapJugadorCuadro.get(jugador).setCaidas(n);    
  }

  public void addCaidaJugador(String jugador) {
    this.mapJugadorCuadro.get(jugador).addCaida();    
  }  
  
  /**
   * Passing null clears the turn highlight without giving it to anyone.
   */
  public void setTurno(String jugador) {
    if (this.jugadorTurno != null) {
      this.mapJugadorCuadro.get(this.jugadorTurno).setTurno(false);
    }
    this.jugadorTurno = jugador;
    if (jugadorTurno != null) {
      this.mapJugadorCuadro.get(this.jugadorTurno).setTurno(true);
    }    
  }  
  
  public void setMano(String jugador) {
    if (this.jugadorMano != null) {
      this.mapJugadorCuadro.get(this.jugadorMano).setMano(false);
    }
    this.jugadorMano = jugador;
    if (jugadorMano != null) {
      this.mapJugadorCuadro.get(this.jugadorMano).setMano(true);
    }
  }  
  
}
