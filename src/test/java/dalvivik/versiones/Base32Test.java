/*
 * Tests Base32, which writes numbers in a 32-symbol alphabet where A is 0 and 7 is 31, and codes
 * dates parsed with a given pattern; a date that cannot be parsed gives ERR.
 */
package dalvivik.versiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Base32Test {

	@Test
	void convierteNumerosYFechasASimbolosBase32() {
		assertEquals("A", Base32.convert(0));
		assertEquals("7", Base32.convert(31));
		assertEquals("BA", Base32.convert(32));
		// 100 is 3*32 + 4, which gives the digits D and E.
		assertEquals("DE", Base32.convert(100));
		// año desde 2020 (6 = G), mes 12 = M, día 17 = R
		assertEquals("GMR", Base32.convertirFechaAMD("17/12/2026", "dd/MM/yyyy"));
		// Month 1 and day 1 give BB.
		assertEquals("BB", Base32.convertirFechaMD("2026-01-01", "yyyy-MM-dd"));
		assertEquals("ERR", Base32.convertirFechaAMD("diciembre", "dd/MM/yyyy"));
	}
}
