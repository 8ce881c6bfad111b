/*
 * Keeps one process-wide map from resource key to loaded Properties, reached through getInstance;
 * getFromStream loads a classpath resource on its first request and returns the same cached object
 * afterwards until remove or clear evicts it, and put stores entries directly.
 */
package dalvivik.util.panel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class PropertiesCache {
	
	private static	PropertiesCache 	instancia = null;
	private			HashMap<String,Properties> mem = null;
	public static synchronized PropertiesCache getInstance() {
		if ( instancia == null ) {
			instancia = new PropertiesCache();
		}
		return instancia;
	}
	private PropertiesCache() {
		mem = new HashMap<String,Properties>();
	}
	
	public void clear() {
		mem.clear();
	}
	public void remove( String key ) {
		mem.remove( key );
	}
	/**
	 * The key goes to Class.getResourceAsStream, so a name without a leading slash resolves
	 * relative to this class's package; a missing resource throws FileNotFoundException and caches
	 * nothing.
	 */
	public Properties getFromStream(String key) throws IOException {
		if ( !mem.containsKey(key) ) {
			ClassLoader cl = getClass().getClassLoader();
			System.out.println( cl );
			InputStream is = getClass().getResourceAsStream( key );
			System.out.println( is );
			if ( is == null )
				throw new FileNotFoundException( key );
			Properties pp = new Properties();
			try ( is ) {
				pp.load( is );
			}
			mem.put( key, pp );
		}
		return mem.get(key);
	}
	public Properties getFromFile( String file ) {
		return null;
	}
	public void put( String key, Properties pp ) {
		mem.put( key, pp );
	}
	
}
