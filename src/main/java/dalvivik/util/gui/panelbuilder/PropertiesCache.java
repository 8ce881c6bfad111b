/*
 * Singleton that keeps Properties loaded from classpath resources, keyed by resource path. The
 * first getFromStream for a key loads the resource and stores it, and later calls return that same
 * object. clear and remove force a reload on the next call, and put stores Properties supplied by
 * the caller.
 */
package dalvivik.util.gui.panelbuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class PropertiesCache {
    private static PropertiesCache instancia=null;
    
    private HashMap<String, Properties> mem=null;
    
    public static synchronized PropertiesCache getInstance(){
	if(instancia==null){
	    instancia=new PropertiesCache();
	}
	return instancia;
    }
    private PropertiesCache(){
	mem=new HashMap<>();
    }
    
    public void clear(){
	mem.clear();
    }
    
    public void remove(String key){
	mem.remove(key);
    }
    
    public Properties getFromStream(String key) throws IOException {
	if(!mem.containsKey(key)){
	    ClassLoader cl=getClass().getClassLoader();
	    System.out.println(cl);
	    // Class.getResourceAsStream resolves a key starting with '/' from the classpath root and
	    // any other key relative to this class's package.
	    InputStream is=getClass().getResourceAsStream(key);
	    System.out.println(is);
	    if(is==null){
		throw new FileNotFoundException(key);
	    }
	    Properties pp=new Properties();
	    try(is){
		pp.load(is);
	    }
	    mem.put(key, pp);
	}
	return mem.get(key);
    }
    public Properties getFromFile(String file){
	return null;
    }
    
    public void put(String key, Properties pp){
	mem.put(key, pp);
    }
}
