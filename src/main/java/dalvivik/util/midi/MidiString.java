package dalvivik.util.midi;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Reproduce una secuencia de notas escrita como texto, con los elementos separados por espacios.
 * <pre>
 * o+ / o-   sube / baja una octava las notas siguientes
 * |         separador, se ignora
 * &gt; / &lt;     avanza / retrocede un tick
 * nota      letra D R M F S L I, con + / - (octava), # (sostenido), b (bemol)
 *           y la duración en ticks (por defecto 1)
 * </pre>
 */
public class MidiString
{

//--------------------------------------------------------------------------------------

	private String		secuencia	= null;
	/**
	 * Tempo for the sequencer in beats per minute; with 4 ticks per beat, one tick lasts a quarter
	 * of a beat.
	 */
	private int			bpm;
	private int			bancoNotas	= 0;
	private int			instrumento	= 0;

	/**
	 * Playing time in seconds; play() waits this long and then stops, whatever the length of the
	 * sequence.
	 */
	private int			tiempo;

//--------------------------------------------------------------------------------------

	private int			tick		= 1;

//--------------------------------------------------------------------------------------

	/**
	 * @param secuencia
	 * @param bpm
	 * @param bancoNotas
	 * @param instrumento
	 * @param tiempo
	 */
	public MidiString(String secuencia, int bpm, int bancoNotas, int instrumento, int tiempo)
	{
		this.secuencia = secuencia;
		this.bpm = bpm;
		this.bancoNotas = bancoNotas;
		this.instrumento = instrumento;
		this.tiempo = tiempo;
	}

	/**
	 * Being private, this keeps instances from being built without a sequence.
	 */
	@SuppressWarnings("unused")
	private MidiString()
	{}

//--------------------------------------------------------------------------------------

	/**
	 * @throws MidiUnavailableException 
	 * @throws InvalidMidiDataException 
	 * 
	 */
	public void play() throws MidiUnavailableException, InvalidMidiDataException
	{
		// Split on single spaces; consecutive spaces give empty tokens, which the loop skips.
		String[] notas = secuencia.split(" ");
		String orden = "D_R_MF_S_L_I";
		int DO = 44; // Contando: 1 octava (de Do a Si) = 12 notas

		// Resolution 4 means four ticks per quarter note, so a duration of 4 lasts one beat.
		Sequence sequence = new Sequence(javax.sound.midi.Sequence.PPQ, 4);
		Track track = sequence.createTrack();
		// Each call builds its sequence from tick 1, so play() can be called again.
		tick = 1;
		// Bank and program go in before any note, so the first note already uses the instrument.
		cambiarInstrumento(track, bancoNotas, instrumento);

		// Octave shift for every later note, in steps of 12.
		int octava = 0;
		for (String nota : notas)
			if (! nota.equals(""))
				if (nota.equals("o+"))
					octava += 12;
				else if (nota.equals("o-"))
					octava -= 12;
				else if (nota.equals("|"))
				{}
				else if (nota.equals(">"))
					tick++;
				else if (nota.equals("<"))
					tick--;
				else
				{
					int duracion = 0;
					int numNota = octava;
					// Characters may come in any order and their effects add up: "S+#2" gives 51 +
					// 12 + 1 = 64 with duration 2. 'b' is tested before the letter case, so it
					// always lowers a semitone and never names a note.
					for (int j = 0; j < nota.length(); j++)
					{
						char c = nota.charAt(j);
						if (c == '+')
							numNota += 12;
						else if (c == '-')
							numNota -= 12;
						else if (c == '#')
							numNota += 1;
						else if (c == 'b')
							numNota -= 1;
						else if (Character.isLetter(c))
							numNota += DO + orden.indexOf(c);

						// Every digit, wherever it appears, is appended to the duration: "D1+2"
						// lasts 12 ticks.
						if (Character.isDigit(c))
							duracion = duracion * 10 + (c - '0');
					}
					// No digits, or only zeros, gives one tick.
					if (duracion == 0)
						duracion = 1;

					addNota(track, numNota, duracion);
				}
		// Seconds to milliseconds.
		play(sequence, bpm, tiempo * 1000);
	}

//--------------------------------------------------------------------------------------  

	/**
	 * @param sequence
	 * @param bpm
	 * @param duracion
	 * @throws MidiUnavailableException 
	 * @throws InvalidMidiDataException 
	 */
	private void play(Sequence sequence, int bpm, int duracion) throws InvalidMidiDataException,
			MidiUnavailableException
	{
		Sequencer sequencer = MidiSystem.getSequencer();
		sequencer.open();

		sequencer.setTempoInBPM(bpm);
		sequencer.setSequence(sequence);
		sequencer.start();

		try
		{
			// start() returns at once; this sleep is what keeps the sequence sounding. An
			// interrupted sleep ends the wait early, and playback is stopped anyway.
			Thread.currentThread().sleep(duracion);
		}
		catch (Exception e)
		{}

		sequencer.stop();
		sequencer.close();
	}

//--------------------------------------------------------------------------------------

	/**
	 * @param track
	 * @param nota
	 * @param duracion
	 * @throws InvalidMidiDataException
	 */
	private void addNota(Track track, int nota, int duracion) throws InvalidMidiDataException
	{
		ShortMessage smOn = new ShortMessage();
		// The channel argument is 0-based, so 1 is the second MIDI channel. Note and velocity must
		// lie in 0..127, or setMessage throws InvalidMidiDataException.
		smOn.setMessage(ShortMessage.NOTE_ON, 1, nota, 100);
		MidiEvent meOn = new MidiEvent(smOn, tick);
		track.add(meOn);

		ShortMessage smOff = new ShortMessage();
		smOff.setMessage(ShortMessage.NOTE_OFF, 1, nota, 100);
		MidiEvent meOff = new MidiEvent(smOff, tick + duracion);
		track.add(meOff);

		// The next note starts exactly where this one ends, so notes overlap only if '<' moved
		// tick back.
		tick += duracion;
	}

//--------------------------------------------------------------------------------------	

	/**
	 * @param track
	 * @param banco
	 * @param instrumento
	 * @throws InvalidMidiDataException 
	 */
	private void cambiarInstrumento(Track track, int banco, int instrumento)
			throws InvalidMidiDataException
	{
		// The bank select goes in before the program change that follows it.
		cambiarBanco(track, banco);
		cambiarInstrumento(track, instrumento);
	}

//--------------------------------------------------------------------------------------	

	/**
	 * @param track
	 * @param instrumento
	 * @throws InvalidMidiDataException 
	 */
	private void cambiarInstrumento(Track track, int instrumento) throws InvalidMidiDataException
	{
		ShortMessage ci = new ShortMessage();
		ci.setMessage(ShortMessage.PROGRAM_CHANGE, 1, instrumento, 0);
		// Fixed at tick 1, the tick the first note takes while tick starts at 1.
		MidiEvent me = new MidiEvent(ci, 1);
		track.add(me);
	}

//--------------------------------------------------------------------------------------	

	/**
	 * @param track
	 * @param bank
	 * @throws InvalidMidiDataException 
	 */
	private void cambiarBanco(Track track, int bank) throws InvalidMidiDataException
	{
		// The 14-bit bank goes as bank select MSB (controller 0) and LSB (controller 32): bank 130
		// gives hi 1 and lo 2.
		int lo = bank & 0x7F;
		int hi = bank >> 7;
		ShortMessage ci = new ShortMessage();
		ci.setMessage(ShortMessage.CONTROL_CHANGE, 1, 0, hi);
		// The current tick is 1 when this runs before any note is added.
		MidiEvent me = new MidiEvent(ci, tick);
		track.add(me);
		ShortMessage ciLo = new ShortMessage();
		ciLo.setMessage(ShortMessage.CONTROL_CHANGE, 1, 32, lo);
		track.add(new MidiEvent(ciLo, tick));
	}

//--------------------------------------------------------------------------------------

}
