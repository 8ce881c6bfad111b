/*
 * Tests Replace.main: it reads standard input line by line, replaces each occurrence of the first
 * argument with the second, and writes only the resulting text to standard output.
 */
package dalvivik.versiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ReplaceTest {

	@Test
	void sustituyeCadaMarcaLiteralDeCadaLineaYSoloEscribeElTexto() {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		try {
			// ${V} must be matched as literal text, with no regex or variable meaning, several
			// times in one line; .V. and the line without the mark pass through unchanged.
			System.setIn(new ByteArrayInputStream("v=${V} (${V})\nsin marca\n.V.${V}\n".getBytes()));
			System.setOut(new PrintStream(salida, true));
			Replace.main("${V}", "1.2");
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		assertEquals("v=1.2 (1.2)\nsin marca\n.V.1.2\n", salida.toString());
	}
}
