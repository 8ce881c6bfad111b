package stubs.sonido;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Sustituto (stand-in) del dispositivo de sonido: esta máquina no tiene tarjeta de sonido y Java Sound
 * no da líneas. Este proveedor (registrado en META-INF/services) ofrece un único mezclador mudo cuyas
 * líneas aceptan el audio y lo descartan. Solo está en target/test-classes, nunca en el jar.
 */
public class ProveedorMudo extends MixerProvider
{
	private static final MezcladorMudo MEZCLADOR = new MezcladorMudo();

	@Override
	public Mixer.Info[] getMixerInfo()
	{
		return new Mixer.Info[] { MezcladorMudo.INFO };
	}

	@Override
	public Mixer getMixer(Mixer.Info info)
	{
		if (info == null || MezcladorMudo.INFO.equals(info))
			return MEZCLADOR;
		throw new IllegalArgumentException("Mezclador desconocido: " + info);
	}
}
