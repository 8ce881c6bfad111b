/*
 * Mixer without a sound card: getLine returns a new ClipMudo or SalidaMuda per request.
 */
package stubs.sonido;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * Sustituto (stand-in) del dispositivo de sonido: mezclador sin tarjeta que da líneas Clip y
 * SourceDataLine mudas (ClipMudo, SalidaMuda), tantas como se pidan. No lleva la cuenta de las
 * líneas abiertas ni tiene controles.
 */
public class MezcladorMudo implements Mixer
{
	static final Mixer.Info INFO = new Mixer.Info("Mezclador mudo", "stubs",
			"Sustituto sin tarjeta de sonido: descarta el audio", "1.0") {};

	private static final DataLine.Info CLIP = new DataLine.Info(Clip.class, null);
	private static final DataLine.Info SALIDA = new DataLine.Info(SourceDataLine.class, null);

	private boolean abierto = false;

	@Override
	public Mixer.Info getMixerInfo() { return INFO; }

	@Override
	public Line.Info[] getSourceLineInfo() { return new Line.Info[] { CLIP, SALIDA }; }

	@Override
	public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }

	@Override
	public Line.Info[] getSourceLineInfo(Line.Info info)
	{
		return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
	}

	@Override
	public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }

	/** Solo mira la clase de línea pedida: cualquier formato vale, el audio se descarta. */
	@Override
	public boolean isLineSupported(Line.Info info)
	{
		Class<?> c = info.getLineClass();
		return c.isAssignableFrom(Clip.class) || c.isAssignableFrom(SourceDataLine.class);
	}

	@Override
	public Line getLine(Line.Info info) throws LineUnavailableException
	{
		Class<?> c = info.getLineClass();
		if (c.isAssignableFrom(Clip.class))
			return new ClipMudo(CLIP);
		if (c.isAssignableFrom(SourceDataLine.class))
			return new SalidaMuda(SALIDA);
		throw new IllegalArgumentException("Línea no soportada: " + info);
	}

	@Override
	public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }

	/**
	 * Always empty in this stub, unlike Java Sound, which lists the source lines open on the
	 * mixer.
	 */
	@Override
	public Line[] getSourceLines() { return new Line[0]; }

	@Override
	public Line[] getTargetLines() { return new Line[0]; }

	@Override
	public void synchronize(Line[] lines, boolean maintainSync)
	{
		throw new IllegalArgumentException("Sin sincronización");
	}

	@Override
	public void unsynchronize(Line[] lines) {}

	@Override
	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

	@Override
	public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }

	@Override
	public void open() { abierto = true; }

	@Override
	public void close() { abierto = false; }

	@Override
	public boolean isOpen() { return abierto; }

	@Override
	public Control[] getControls() { return new Control[0]; }

	@Override
	public boolean isControlSupported(Control.Type control) { return false; }

	@Override
	public Control getControl(Control.Type control)
	{
		throw new IllegalArgumentException("Sin controles: " + control);
	}

	/**
	 * Listeners are ignored here, so open and close send no OPEN or CLOSE events as Java Sound
	 * does.
	 */
	@Override
	public void addLineListener(LineListener listener) {}

	@Override
	public void removeLineListener(LineListener listener) {}
}
