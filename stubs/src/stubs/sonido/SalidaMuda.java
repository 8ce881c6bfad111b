package stubs.sonido;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.Line;
import javax.sound.sampled.SourceDataLine;

/**
 * Sustituto (stand-in) del dispositivo de sonido: SourceDataLine muda (la que abre el sintetizador
 * de Java Sound para MidiString). write da los bytes por consumidos y espera lo que durarían, para
 * ir más o menos a tiempo real.
 */
class SalidaMuda extends LineaMuda implements SourceDataLine
{
	/** Hora (System.nanoTime) a la que acabaría de sonar lo escrito */
	private long nanosFin = 0;

	SalidaMuda(Line.Info info)
	{
		super(info);
	}

	@Override
	public void open(AudioFormat format, int bufferSize)
	{
		abrir(format, bufferSize);
	}

	@Override
	public void open(AudioFormat format)
	{
		abrir(format, 0);
	}

	@Override
	public int write(byte[] b, int off, int len)
	{
		long espera;
		int frames;
		synchronized (this)
		{
			if (!abierta)
				return 0;
			frames = len / tamFrame();
			posicion += frames;
			long ahora = System.nanoTime();
			nanosFin = Math.max(nanosFin, ahora) + (long) (frames * 1e9 / frecuencia());
			espera = nanosFin - ahora;
		}
		try
		{
			Thread.sleep(espera / 1000000, (int) (espera % 1000000));
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		return frames * tamFrame();
	}
}
