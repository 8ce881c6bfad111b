/*
 * Tests Extractor, a cursor over a text that cuts out the pieces between a start mark and an end
 * mark. get and create read from the cursor and move it forward. The N variants return null where
 * the others throw NoMarkException. go and back move the cursor by mark or by count, and a count
 * that leaves the text raises PositionOutException.
 */
package dalvivik.util.strings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ExtractorTest {

	@Test
	void recorreElTextoCortandoEntreMarcas() throws Exception {
		Extractor ex = new Extractor("<tr><td>a</td><td>b</td></tr><tr><td>c</td></tr>");
		// fila holds only the first row, so after two cells its search for a third finds nothing.
		Extractor fila = ex.create("<tr>", "</tr>", false);
		assertEquals("a", fila.get("<td>", "</td>", false));
		// Passing true keeps the marks in the result.
		assertEquals("<td>b</td>", fila.get("<td>", "</td>", true));
		assertNull(fila.getN("<td>", "</td>", false));
		// El cursor de ex sigue tras la primera fila
		assertTrue(ex.contains("<td>", "</td>", "c"));
		assertEquals("c", ex.get("<td>", "</td>", false));

		ex.goBegin();
		// With true the cursor ends after the mark: the first </td> ends at index 14, which is 4
		// for <tr>, 4 for <td>, 1 for a and 5 for </td>.
		ex.go("</td>", true);
		assertEquals(14, ex.getCursorPosition());
		// With false the cursor stops at the start of the mark, and the next <td> already starts
		// at 14, so the cursor does not move.
		ex.go("<td>", false);
		assertEquals(14, ex.getCursorPosition());
		// back(marca) busca la última aparición en todo el texto
		ex.back("<td>", true);
		assertEquals("c", ex.get("<td>", "</td>", false));
		// For back, false leaves the cursor just after the mark, so an empty start mark reads c
		// straight away.
		ex.back("<td>", false);
		assertEquals("c", ex.get("", "</td>", false));
		ex.goEnd();
		assertTrue(ex.isCursorAtEnd());
	}

	@Test
	void avisaConExcepcionesDeMarcasQueFaltanYPosicionesFuera() throws Exception {
		Extractor ex = new Extractor("a[bc]d");
		NoMarkException e = assertThrows(NoMarkException.class, () -> ex.get("[", ")", false));
		// This message is fixed; the constructor that takes a number gives a message naming that
		// mark, such as #2.
		assertEquals("Not mark found", e.getMessage());
		assertThrows(NoMarkException.class, () -> ex.create("(", "]", false));
		assertThrows(NoMarkException.class, () -> ex.go("x", true));
		assertThrows(NoMarkException.class, () -> ex.back("x", true));
		assertThrows(NoMarkException.class, () -> ex.contains("[", ")", "b"));
		assertNull(ex.createN("[", ")", false));
		assertTrue(ex.isCursorAtBegin());

		// a[bc]d has 6 characters: from 0, go(5) is accepted but one step more is refused, and
		// back(5) followed by back(1) mirrors this.
		ex.go(5);
		assertThrows(PositionOutException.class, () -> ex.go(1));
		ex.back(5);
		assertThrows(PositionOutException.class, () -> ex.back(1));
		// When both marks are found, contains answers false instead of throwing if the text
		// between them does not match x.
		assertFalse(ex.contains("[", "]", "x"));
		assertEquals("Not found mark #2", new NoMarkException(2).getMessage());
	}
}
