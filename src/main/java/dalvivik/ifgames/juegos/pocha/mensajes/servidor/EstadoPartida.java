package dalvivik.ifgames.juegos.pocha.mensajes.servidor;

import dalvivik.ifgames.juegos.pocha.comun.InfoBaza;
import dalvivik.ifgames.juegos.pocha.comun.InfoPartida;
import dalvivik.ifgames.juegos.pocha.comun.InfoRonda;

import java.io.Serializable;
import java.util.List;

public class EstadoPartida implements Serializable {
	public int numRondas;
	public List<String> nombresRondaCortos; // nombre de cada una de las rondas
	public String nombreJuego;
	public InfoPartida infoPartida; // Info jugadores, puntuaciones, ...
	public InfoRonda infoRonda;
	public InfoBaza infoBaza;
	public String turno; // quien tiene el turno
}
