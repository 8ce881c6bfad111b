package dalvivik.ifgames.juegos.domino.cliente.gui;

import dalvivik.ifgames.cliente.gui.Recursos;

import java.io.ByteArrayInputStream;
import java.util.Random;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;

public enum Sonido
{
	// Puedes meter uno o más sonidos, en cuyo caso se escoge uno al azar.
	TURNO("turno"), PASAR("pasar"), APLAUSOS("aplausos"), FICHA("ficha1",
			"ficha2", "ficha3","ficha4"),;

	static Random random = new Random();

	// Si vienen varios sonidos se elige uno al azar
	Clip sonidos[] = null;
	String[] ficheros = null;

	Sonido(String... ficheros)
	{
		this.ficheros = ficheros;
	}

	public void play()
	{
		// Clips are loaded on first play, not when the enum is created.
		if (sonidos == null)
		{
			load();
		}
		int ns = 0;
		// With several files, one is picked at random on each play.
		if (sonidos.length > 1)
		{
			ns = random.nextInt(sonidos.length);

		}

		Clip clip = sonidos[ns];
		// A sound that failed to load is a null clip and plays nothing.
		if (clip == null)
		{
			return;
		}
		// Stop and rewind so a clip still playing restarts from the start instead of being
		// ignored.
		clip.stop();
		clip.setFramePosition(0);
		clip.start();
	}

	public void load()
	{
		sonidos = new Clip[ficheros.length];

		for (int i = 0; i < ficheros.length; i++)
		{
			// Each name maps to a resource of the form /recursos/sonidos/<name>.wav.
			sonidos[i] = getClip(String.format("/recursos/sonidos/%s.wav",
					ficheros[i]));
		}
	}

	private Clip getClip(String fichero)
	{
		Clip clip = null;
		try
		{
			byte[] bytesSonido = Recursos.loadArryBytes(fichero);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytesSonido);
			AudioInputStream ais = AudioSystem.getAudioInputStream(bais);
			DataLine.Info info = new DataLine.Info(Clip.class, ais.getFormat());
			clip = (Clip) AudioSystem.getLine(info);
			clip.open(ais);
		}
		catch (Exception ex)
		{
			// On failure the error is printed and a null clip goes into the array.
			ex.printStackTrace();
		}

		return clip;
	}
}
