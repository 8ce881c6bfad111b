package dalvivik.ifgames.juegos.pocha.comun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class ReglasPochaTest {

	static final int O = 0, C = 1, E = 2;

	@Test
	void ganadorDeLaBaza() {
		assertNull(new InfoBaza(null).getGanador());

		// sin muestra solo cuenta el palo que sale: el as de otro palo no gana
		InfoBaza sinMuestra = new InfoBaza(null);
		sinMuestra.addCarta("a", new Carta(O, 5));
		sinMuestra.addCarta("b", new Carta(C, 11));
		sinMuestra.addCarta("c", new Carta(O, 7));
		sinMuestra.addCarta("d", new Carta(O, 2));
		assertEquals("c", sinMuestra.getGanador());

		// la muestra más baja gana al as del palo que sale, y otra muestra más alta a ella
		InfoBaza conMuestra = new InfoBaza(new Carta(E, 3));
		conMuestra.addCarta("a", new Carta(O, 5));
		conMuestra.addCarta("b", new Carta(E, 0));
		conMuestra.addCarta("c", new Carta(O, 11));
		assertEquals("b", conMuestra.getGanador());
		conMuestra.addCarta("d", new Carta(E, 4));
		assertEquals("d", conMuestra.getGanador());
	}

	@Test
	void puntosDeCadaRonda() {
		InfoJugador j = new InfoJugador("ana");
		j.addResultadoRonda(3, 3);
		assertEquals(25, j.puntos);
		j.addResultadoRonda(1, 3);
		assertEquals(15, j.puntos);
		assertEquals(1, j.fallos[0]);
		assertEquals(1, j.fallos[2]);
		assertEquals(1, j.totalFallos);
		assertEquals(List.of(3, 1), j.pedidas);
		assertEquals(List.of(3, 3), j.hechas);
	}

	@Test
	void clasificacionPorPuntosRondasHechasYFallos() {
		InfoPartida p = new InfoPartida();
		for (String j : List.of("p3", "p2", "p4", "p1")) {
			p.addJugador(j);
		}
		p.getInfo("p1").addResultadoRonda(0, 0); // 10
		p.getInfo("p1").addResultadoRonda(2, 2); // 30, dos rondas hechas
		p.getInfo("p2").addResultadoRonda(4, 4); // 30, una ronda hecha
		p.getInfo("p3").addResultadoRonda(1, 0); // -5
		p.getInfo("p3").addResultadoRonda(0, 1); // -10, dos fallos de una
		p.getInfo("p4").addResultadoRonda(2, 0); // -10, un fallo de dos
		assertEquals(List.of("p1", "p2", "p4", "p3"), p.getOrdenPuntos());
	}

	@Test
	void turnosYApuestasDeLaRonda() {
		InfoRonda r = new InfoRonda(List.of("a", "b", "c", "d"), new DefinicionRonda(1, "S", "Subastada", TipoRonda.SUBASTADA, 4, 2));
		assertEquals("c", r.getJugadorMano());
		assertEquals("c", r.getJugadorTurno());
		r.incTurno();
		r.incTurno();
		assertEquals("a", r.getJugadorTurno());
		r.setJugadorTurno("a");
		r.incTurno();
		assertEquals("a", r.getJugadorTurno());

		// subasta: la primera puja vale más que pasar; un empate no quita la mejor
		r.resetSubastas();
		assertEquals(-1, r.getMejorSubasta().element2);
		r.addSubasta("c", 0);
		r.addSubasta("d", 0);
		assertEquals("c", r.getMejorSubasta().element1);
		r.addSubasta("a", 2);
		r.addSubasta("b", 1);
		assertEquals("a", r.getMejorSubasta().element1);
		assertEquals(2, r.getMejorSubasta().element2);

		r.setBazasPedidasJugador("a", 2);
		r.setBazasPedidasJugador("b", 0);
		r.setBazasPedidasJugador("c", 1);
		assertEquals(3, r.getNumApuestas());
		assertEquals(3, r.getTotalBazasPedidas());
		r.addBazaHechaJugador("b");
		assertEquals(1, r.getBazasHechasJugador("b"));
		assertEquals(0, r.getBazasHechasJugador("d"));
	}
}
