package stubs.sonido;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;

/**
 * Sustituto (stand-in) del dispositivo de sonido: Clip mudo. Se queda con la longitud del sonido y
 * lo "reproduce" en silencio: está en marcha lo que duraría (con sus vueltas si se pide loop), su
 * posición avanza con el reloj y al acabar se para solo, con su evento STOP. Los puntos de bucle
 * se aceptan pero las vueltas son siempre al clip entero.
 */
class ClipMudo extends LineaMuda implements javax.sound.sampled.Clip
{
	private long frames = 0;
	/** Vueltas que quedan tras la actual (LOOP_CONTINUOUSLY: sin fin) */
	private int vueltas = 0;
	/** Posición y hora (System.nanoTime) del último arranque */
	private long posInicio;
	private long nanosInicio;
	/** Hilo que para el clip cuando acaba */
	private Thread fin = null;

	ClipMudo(Line.Info info)
	{
		super(info);
	}

	@Override
	public void open(AudioFormat format, byte[] data, int offset, int bufferSize)
	{
		abrir(format, bufferSize);
		frames = bufferSize / tamFrame();
	}

	@Override
	public void open(AudioInputStream stream) throws IOException
	{
		byte[] datos = stream.readAllBytes();
		open(stream.getFormat(), datos, 0, datos.length);
	}

	@Override
	public int getFrameLength() { return (int) frames; }

	@Override
	public long getMicrosecondLength() { return (long) (frames * 1e6 / frecuencia()); }

	@Override
	public synchronized long getLongFramePosition()
	{
		if (!enMarcha)
			return posicion;
		long p = posInicio + (long) ((System.nanoTime() - nanosInicio) * frecuencia() / 1e9);
		return (frames > 0 && p > frames) ? p % frames : p;
	}

	@Override
	public synchronized void setFramePosition(int frame)
	{
		posicion = Math.max(0, Math.min(frame, frames));
		programarFin();
	}

	@Override
	public void setMicrosecondPosition(long microseconds)
	{
		setFramePosition((int) (microseconds * frecuencia() / 1e6));
	}

	@Override
	public void setLoopPoints(int start, int end) {}

	@Override
	public synchronized void loop(int count)
	{
		vueltas = count;
		if (enMarcha)
			programarFin();
		else
			start();
	}

	@Override
	public synchronized void start()
	{
		if (abierta && !enMarcha)
		{
			enMarcha = true;
			programarFin();
			evento(LineEvent.Type.START);
		}
	}

	@Override
	public synchronized void stop()
	{
		if (enMarcha)
		{
			super.stop();
			programarFin();
		}
	}

	/** Toma la posición actual como inicio y, si está en marcha, lanza el hilo que lo parará al acabar */
	private void programarFin()
	{
		if (fin != null)
			fin.interrupt();
		fin = null;
		posInicio = posicion;
		nanosInicio = System.nanoTime();
		if (!enMarcha || vueltas == LOOP_CONTINUOUSLY)
			return;
		long ms = (long) ((frames - posicion + vueltas * frames) * 1000 / frecuencia());
		Thread t = new Thread(() -> {
			try
			{
				Thread.sleep(ms);
				acabar(Thread.currentThread());
			}
			catch (InterruptedException e) {}
		}, "ClipMudo");
		t.setDaemon(true);
		fin = t;
		t.start();
	}

	private synchronized void acabar(Thread t)
	{
		if (fin != t)
			return;
		fin = null;
		vueltas = 0;
		posicion = frames;
		enMarcha = false;
		evento(LineEvent.Type.STOP);
	}
}
