/*
 * Plays the game's short sound effects from WAV resources. Each constant loads its clip the first
 * time play() is called and caches it in a static array indexed by ordinal. After that, every
 * play() restarts the cached clip from the beginning.
 */
package dalvivik.ifgames.juegos.pocha.cliente;

import dalvivik.ifgames.cliente.gui.Recursos;
import dalvivik.util.log.Log;

import java.io.ByteArrayInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

public enum Sonido {
	TURNO("turno"),
	APLAUSOS("aplausos"),
	ABUCHEO("abucheo"),
	REPARTIR("repartir"),
	ECHAR_CARTA("echar_carta");
		
	static Log log = Log.getLog(Sonido.class);
	/**
	 * Indexed by ordinal(), so its length must match the number of constants; adding a sound
	 * requires enlarging it.
	 */
	private static Clip[] sonidos = new Clip[5];
	private static void setSnd(int id, Clip c) {
		sonidos[id] = c;
	}
	
	private String fichero = null;	
	
	Sonido(String fichero) {
		this.fichero = fichero;
	}
	
	public void play() {
		// fichero is non-null only until the first load, so loading happens at most once per
		// constant.
		if (fichero != null) {
			load();
		}		
		Clip clip = sonidos[ordinal()];
		if (clip == null) {
			return;
		}
		// Stopping and rewinding first makes a sound that is still playing restart from its
		// beginning instead of being ignored.
		clip.stop();
        clip.setFramePosition(0);
        clip.start();
	}
	
	public void load() {
		log.trace("load", fichero);		
		Clip clip = getClip(String.format("/recursos/sonidos/%s.wav", fichero));
		setSnd(ordinal(), clip);
		// Cleared even when getClip returned null, so a failed sound is not retried.
		fichero = null;
		
	}
	
	private Clip getClip(String f) {
		log.trace("getClip");
		Clip clip = null;	    
	      
        try {
            byte bytesSonido[] = Recursos.loadArryBytes(f);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytesSonido);           
            
			AudioInputStream ais = AudioSystem.getAudioInputStream (bais);            
						
			DataLine.Info info = new DataLine.Info(Clip.class, ais.getFormat());		

			clip = (Clip) AudioSystem.getLine(info);
			clip.open(ais);		 		       	       
        } catch (Exception ex) {
			ex.printStackTrace();
        }
        // Null if loading or opening fails. The error is only printed, and load() still marks the
        // sound as loaded, so play() stays silent.
        return clip;
    }
			
}
