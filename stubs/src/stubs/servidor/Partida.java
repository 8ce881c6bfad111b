/*
 * SUSTITUTO (stand-in) del servidor de juegos, que no forma parte de este proyecto: las reglas de
 * un juego en una mesa. Cada juego del sustituto (PartidaDomino, PartidaPocha) amplía esta clase.
 */
package stubs.servidor;

import java.util.List;

public abstract class Partida {

	protected final Mesa mesa;
	/** Jugadores en el orden de los asientos. */
	protected List<String> jugadores;
	/** La partida ha acabado (ganadores o posiciones finales) y espera OtraPartida o SalirMesa. */
	protected boolean terminada = false;

	protected Partida(Mesa mesa) {
		this.mesa = mesa;
	}

	/** Los cuatro asientos están ocupados. */
	public abstract void empezar(List<String> jugadores);

	/** Mensaje de juego (paquete dalvivik.ifgames.juegos) de un jugador de la mesa. */
	public abstract void recibir(String jugador, Object msg);

	/** El EstadoPartida tal y como lo ve el jugador, para un espectador o una reconexión. */
	public abstract Object estado(String jugador);

	/** Nombre de la clase del cliente que juega este juego (AceptadoMesa.classe). */
	public abstract String claseCliente();
}
