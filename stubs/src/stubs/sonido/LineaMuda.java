package stubs.sonido;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Sustituto (stand-in) del dispositivo de sonido: lo común de las líneas mudas (ClipMudo,
 * SalidaMuda). Abre, arranca, para y cierra como una línea de verdad, con sus eventos OPEN, START,
 * STOP y CLOSE, pero no suena nada.
 */
abstract class LineaMuda implements DataLine
{
	private final Line.Info info;
	private final List<LineListener> oyentes = new CopyOnWriteArrayList<>();
	protected AudioFormat formato = new AudioFormat(44100, 16, 2, true, false);
	protected int tamBuffer = 0;
	protected boolean abierta = false;
	protected boolean enMarcha = false;
	/** Frames ya "sonados" (en un clip, la posición cuando está parado) */
	protected long posicion = 0;

	LineaMuda(Line.Info info)
	{
		this.info = info;
	}

	/** Frames por segundo del formato (44100 si no lo dice) */
	protected float frecuencia()
	{
		float f = formato.getFrameRate();
		return f > 0 ? f : 44100;
	}

	protected int tamFrame()
	{
		int t = formato.getFrameSize();
		return t > 0 ? t : 1;
	}

	/** Un buffer de medio segundo si no se pide tamaño */
	protected synchronized void abrir(AudioFormat f, int tam)
	{
		formato = f;
		tamBuffer = tam > 0 ? tam : (int) (frecuencia() / 2) * tamFrame();
		posicion = 0;
		abierta = true;
		evento(LineEvent.Type.OPEN);
	}

	protected void evento(LineEvent.Type tipo)
	{
		LineEvent e = new LineEvent(this, tipo, getLongFramePosition());
		for (LineListener l : oyentes)
			l.update(e);
	}

	@Override
	public void open()
	{
		abrir(formato, tamBuffer);
	}

	@Override
	public synchronized void close()
	{
		stop();
		if (abierta)
		{
			abierta = false;
			evento(LineEvent.Type.CLOSE);
		}
	}

	@Override
	public synchronized void start()
	{
		if (abierta && !enMarcha)
		{
			enMarcha = true;
			evento(LineEvent.Type.START);
		}
	}

	@Override
	public synchronized void stop()
	{
		if (enMarcha)
		{
			posicion = getLongFramePosition();
			enMarcha = false;
			evento(LineEvent.Type.STOP);
		}
	}

	@Override
	public boolean isOpen() { return abierta; }

	@Override
	public boolean isRunning() { return enMarcha; }

	@Override
	public boolean isActive() { return enMarcha; }

	/** Lo escrito ya se ha "sonado" al volver write */
	@Override
	public void drain() {}

	@Override
	public void flush() {}

	@Override
	public int available() { return tamBuffer; }

	@Override
	public AudioFormat getFormat() { return formato; }

	@Override
	public int getBufferSize() { return tamBuffer; }

	@Override
	public int getFramePosition() { return (int) getLongFramePosition(); }

	@Override
	public synchronized long getLongFramePosition() { return posicion; }

	@Override
	public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / frecuencia()); }

	@Override
	public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

	@Override
	public Line.Info getLineInfo() { return info; }

	@Override
	public Control[] getControls() { return new Control[0]; }

	@Override
	public boolean isControlSupported(Control.Type control) { return false; }

	@Override
	public Control getControl(Control.Type control)
	{
		throw new IllegalArgumentException("Sin controles: " + control);
	}

	@Override
	public void addLineListener(LineListener listener) { oyentes.add(listener); }

	@Override
	public void removeLineListener(LineListener listener) { oyentes.remove(listener); }
}
