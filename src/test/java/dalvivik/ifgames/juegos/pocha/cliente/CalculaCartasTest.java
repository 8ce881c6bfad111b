package dalvivik.ifgames.juegos.pocha.cliente;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import dalvivik.ifgames.juegos.pocha.comun.Carta;
import dalvivik.ifgames.juegos.pocha.mensajes.servidor.TurnoEcharCarta;

class CalculaCartasTest {

	static final int O = 0, C = 1, E = 2;
	static final Carta MUESTRA_E = new Carta(E);

	static Carta c(int palo, int valor) {
		return new Carta(palo, valor);
	}

	static List<Carta> posibles(Carta muestra, List<Carta> mesa, Carta... mano) {
		TurnoEcharCarta t = new TurnoEcharCarta("ana", mesa, muestra);
		return CalculaCartas.calcularPosiblesCartas(t, new ArrayList<>(List.of(mano)));
	}

	@Test
	void salirYAsistirAlPalo() {
		assertEquals(List.of(c(O, 3), c(C, 9)), posibles(null, List.of(), c(O, 3), c(C, 9)));
		// hay que asistir y montar si se puede
		assertEquals(List.of(c(O, 7)), posibles(null, List.of(c(O, 5)), c(O, 3), c(O, 7), c(C, 9)));
		assertEquals(List.of(c(O, 7)), posibles(MUESTRA_E, List.of(c(O, 5)), c(O, 3), c(O, 7), c(E, 9)));
		// si no se monta, cualquiera del palo
		assertEquals(List.of(c(O, 3), c(O, 7)), posibles(null, List.of(c(O, 9)), c(O, 3), c(O, 7), c(C, 11)));
		// sin muestra, quien no tiene el palo echa cualquiera
		assertEquals(List.of(c(C, 1), c(E, 2)), posibles(null, List.of(c(O, 5)), c(C, 1), c(E, 2)));
		// si ya han fallado con muestra, basta asistir con cualquiera del palo
		assertEquals(List.of(c(O, 3), c(O, 9)), posibles(MUESTRA_E, List.of(c(O, 5), c(E, 0)), c(O, 3), c(O, 9), c(C, 1)));
	}

	@Test
	void fallarConLaMuestra() {
		// sin el palo hay que fallar con muestra
		assertEquals(List.of(c(E, 2)), posibles(MUESTRA_E, List.of(c(O, 5)), c(C, 1), c(E, 2)));
		// y si ya hay muestra en la mesa, con una más alta
		assertEquals(List.of(c(E, 7)), posibles(MUESTRA_E, List.of(c(O, 5), c(E, 4)), c(E, 2), c(E, 7), c(C, 1)));
		// sin muestra más alta, cualquiera
		assertEquals(List.of(c(E, 2), c(C, 1)), posibles(MUESTRA_E, List.of(c(O, 5), c(E, 9)), c(E, 2), c(C, 1)));
		// sin palo ni muestra, cualquiera
		assertEquals(List.of(c(C, 1), c(C, 4)), posibles(MUESTRA_E, List.of(c(O, 5)), c(C, 1), c(C, 4)));
	}

	@Test
	void salirDeMuestra() {
		assertEquals(List.of(c(E, 7)), posibles(MUESTRA_E, List.of(c(E, 5)), c(E, 3), c(E, 7), c(O, 11)));
		assertEquals(List.of(c(E, 3)), posibles(MUESTRA_E, List.of(c(E, 5)), c(E, 3), c(O, 11)));
		assertEquals(List.of(c(O, 11), c(C, 0)), posibles(MUESTRA_E, List.of(c(E, 5)), c(O, 11), c(C, 0)));
	}
}
