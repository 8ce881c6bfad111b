/*
 * SUSTITUTO (stand-in) del servidor de juegos, que no forma parte de este proyecto: la partida de
 * Domino de una mesa.
 */
package stubs.servidor;

import java.util.List;

public class PartidaDomino extends Partida {

	PartidaDomino(Mesa mesa) {
		super(mesa);
	}

	@Override
	public void empezar(List<String> jugadores) {
		this.jugadores = jugadores;
	}

	@Override
	public void recibir(String jugador, Object msg) {
	}

	@Override
	public Object estado(String jugador) {
		return null;
	}

	@Override
	public String claseCliente() {
		return dalvivik.ifgames.juegos.domino.cliente.DominoCliente.class.getName();
	}
}
