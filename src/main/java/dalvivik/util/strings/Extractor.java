/*
 * Walks a fixed string with one cursor: get and contains find a pair of marks starting at the
 * cursor, go and back move the cursor by a count or to a mark, and create wraps an extracted span
 * in a new Extractor whose own cursor starts at zero. The N variants return null instead of
 * throwing NoMarkException.
 */
package dalvivik.util.strings;

public class Extractor {
	
	private String  cadena = null;
	private int     tamCadena = 0;
	private int     pos = 0;
	
	public Extractor( String texto ) {
		cadena = texto;
		tamCadena = texto.length();
	}
	
	public int getCursorPosition() {
		return pos;
	}
	
	public boolean isCursorAtBegin() {
		if ( pos == 0 ) {
			return true;
		}
		return false;
	}
	
	public boolean isCursorAtEnd() {
		if ( pos == tamCadena-1 ) {
			return true;
		}
		return false;
	}

	/**
	 * Extrae el texto comprendido entre marca1 y marca2, buscando desde el cursor,
	 * y deja el cursor en la posicion final del texto extraido.
	 */
	public String get( String marca1, String marca2, boolean incluirMarcas ) throws NoMarkException {
		// Example: for "a[xy]b" with marks "[" and "]", excluding the marks returns "xy" and
		// leaves pos at 4; including them returns "[xy]" with pos at 5.
		int	posIniMarca = cadena.indexOf(marca1, pos);
		if ( posIniMarca  == -1 )
			throw new NoMarkException();
		if ( !incluirMarcas ) {
			posIniMarca += marca1.length();
		}
		// The search for marca2 starts at posIniMarca, which already lies past marca1 when the
		// marks are excluded.
		int posFinMarca   = cadena.indexOf( marca2, posIniMarca );
		if ( posFinMarca  == -1 )
			throw new NoMarkException();
		if ( incluirMarcas ) {
			posFinMarca += marca2.length();
		}
		pos = posFinMarca;
		return cadena.substring( posIniMarca , posFinMarca  );
	}
	
	public String getN(String marca1, String marca2, boolean incluirMarcas ) {
		try {
			return get(marca1, marca2, incluirMarcas);
		} catch ( NoMarkException x ) {
			return null;
		}
	}
	
	public Extractor create( String marca1, String marca2, boolean incluirMarcas ) throws NoMarkException {
		String texto = get(marca1, marca2, incluirMarcas);
		return new Extractor( texto );
	}

	public Extractor createN( String marca1, String marca2, boolean incluirMarcas ) {
		try {
			return create(marca1, marca2, incluirMarcas);
		} catch ( NoMarkException x ) {
			return null;
		}
	}

	public void go( int n ) throws PositionOutException {
		// A move must leave pos strictly below the length, so go(n) never sets the cursor to the
		// length of the string.
		if ( pos+n >= tamCadena ) {
			throw new PositionOutException();
		}
		pos = pos + n;
	}
	
	public void go( String marca, boolean consumirMarca ) throws NoMarkException {
		int i = cadena.indexOf( marca, pos );
		if ( i == -1 ) {
			throw new NoMarkException();
		}
		// With consumirMarca the cursor lands just past the mark; otherwise it sits on the mark's
		// first character.
		if ( consumirMarca ) {
			i = i+marca.length();
		}
		pos = i;
	}
	
	public void goBegin() {
		pos = 0;
	}
	
	public void back( int n ) throws PositionOutException {
		if ( pos-n < 0 ) {
			throw new PositionOutException();
		}
		pos = pos - n;
	}
	
	public void back( String marca, boolean consumirMarca  ) throws NoMarkException {
		// The loop scans from index 0 regardless of the cursor, with ant trailing one match behind
		// up, so ant holds the last occurrence once indexOf returns -1.
		int up = -1;
		int ant = -1;
		boolean seguir = true;
		// busca la ultima aparicion de la marca
		while ( seguir ) {
			ant  = up;
			up = cadena.indexOf( marca, up + 1 );
			if ( up == -1 )
				seguir = false;
		}
		if ( ant == -1 ) {
			throw new NoMarkException();
		}
		if ( !consumirMarca ) {
			ant = ant + marca.length();
		}
		pos = ant;
	}
	
	public void goEnd() {
		pos = tamCadena-1;
	}

	public boolean contains( String marca1, String marca2, String substring ) throws NoMarkException {
		int	posIniMarca = cadena.indexOf(marca1, pos);
		if ( posIniMarca  == -1 )
			throw new NoMarkException();
		// Unlike get, the marks are always excluded here and the cursor is left where it was.
		posIniMarca += marca1.length();
		int posFinMarca   = cadena.indexOf( marca2, posIniMarca );
		if ( posFinMarca  == -1 )
			throw new NoMarkException();
		String s = cadena.substring( posIniMarca, posFinMarca );
		if ( s.indexOf(substring) != -1 ) {
			return true;
		}
		return false;
	}
}
