/*
 * Turns a space-separated note string into a MIDI sequence on one track and plays it through the
 * system sequencer for a fixed number of seconds. play() resets the shared tick cursor, writes the
 * bank and program changes, then parses each token. addNota places each note at the cursor and
 * moves the cursor on by the note's length, so notes follow one another unless "<" steps back. The
 * sequence is rebuilt on each call, and the calling thread blocks until the time is up.
 */
package dalvivik.ifgames.cliente.gui.midi;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

public class MidiString
{
    private String    secuencia    = null;
    private int       bpm;
    private int       bancoNotas   = 0;
    private int       instrumento  = 0;
    private int       tiempo;
    /**
     * Tick where the next event goes; play(), addNota and cambiarBanco all read or move it.
     */
    private int tick = 1;

    public MidiString(String secuencia, int bpm, int bancoNotas, int instrumento, int tiempo)
    {
	this.secuencia = secuencia;
	this.bpm = bpm;
	this.bancoNotas = bancoNotas;
	this.instrumento = instrumento;
	this.tiempo = tiempo;
    }

    private MidiString()
    {
    }

    public void play() throws MidiUnavailableException, InvalidMidiDataException
    {
	String notas[] = secuencia.split(" ");
	// A note letter's index in this string is its semitone offset from DO, so D=0, R=2, M=4, F=5,
	// S=7, L=9, I=11; underscores only pad the positions between.
	String orden = "D_R_MF_S_L_I";
	int DO = 44;
	// Four ticks per quarter note, so a duration of 1 is a sixteenth and 4 is a quarter.
	Sequence sequence = new Sequence(Sequence.PPQ, 4);
	Track track = sequence.createTrack();
	// Each call builds its sequence from tick 1, so play() can be called again.
	tick = 1;
	cambiarInstrumento(track, bancoNotas, instrumento);
	int octava = 0;
	for (String nota : notas)
	{
	    if (!nota.equals(""))
	    {
		if (nota.equals("o+"))
		{
		    octava = octava + 12;
		    continue;
		}
		if (nota.equals("o-"))
		{
		    octava = octava - 12;
		    continue;
		}
		if (nota.equals("|"))
		    continue;
		// ">" leaves a one-tick rest, and "<" steps back one tick so the next note overlaps the
		// previous one.
		if (nota.equals(">"))
		{
		    tick++;
		    continue;
		}
		if (nota.equals("<"))
		{
		    tick--;
		    continue;
		}

		int duracion = 0;
		int numNota = octava;
		// Modifiers and digits may come in any order within a token; for example, "S#+2" at octave
		// 0 gives 7+44=51, then 52, then 64, with duration 2.
		for (int i = 0; i < nota.length(); i++)
		{
		    char c = nota.charAt(i);
		    if (c == '+')
		    {
			numNota = numNota + 12;
			continue;
		    }
		    if (c == '-')
		    {
			numNota = numNota - 12;
			continue;
		    }
		    if (c == '#')
		    {
			numNota++;
			continue;
		    }
		    if (c == 'b')
		    {
			numNota--;
			continue;
		    }
		    if (Character.isLetter(c))
		    {
			numNota = numNota + orden.indexOf(c) + DO;
		    }
		    if (Character.isDigit(c))
		    {
			duracion = duracion * 10 + (c - '0');
		    }
		}
		// A token without digits lasts one tick.
		if (duracion == 0)
		    duracion = 1;
		addNota(track, numNota, duracion);
	    }
	}
	// tiempo is in seconds, and playback is cut off after that time whatever the sequence length.
	play(sequence, bpm, tiempo * 1000);
    }

    private void play(Sequence sequence, int bpm, int duracion) throws InvalidMidiDataException, MidiUnavailableException
    {
	Sequencer sequencer = MidiSystem.getSequencer();
	sequencer.open();
	sequencer.setTempoInBPM(bpm);
	sequencer.setSequence(sequence);
	sequencer.start();
	// Sleeping blocks the caller; an interruption is swallowed and playback stops early.
	try
	{
	    Thread.currentThread().sleep(duracion);
	}
	catch (Exception e)
	{
	}
	sequencer.stop();
	sequencer.close();
    }

    private void addNota(Track t, int nota, int duracion) throws InvalidMidiDataException
    {
	ShortMessage smOn = new ShortMessage();
	// Both messages use channel index 1 and velocity 100, and the note-off lands duracion ticks
	// after the note-on.
	smOn.setMessage(ShortMessage.NOTE_ON, 1, nota, 100);
	MidiEvent meOn = new MidiEvent(smOn, tick);
	t.add(meOn);

	ShortMessage smOff = new ShortMessage();
	smOff.setMessage(ShortMessage.NOTE_OFF, 1, nota, 100);
	MidiEvent meOff = new MidiEvent(smOff, tick + duracion);
	t.add(meOff);
	tick = tick + duracion;
    }

    private void cambiarInstrumento(Track t, int banco, int instrumento) throws InvalidMidiDataException
    {
	cambiarBanco(t, banco);
	cambiarInstrumento(t, instrumento);
    }

    private void cambiarInstrumento(Track t, int instrumento) throws InvalidMidiDataException
    {
	ShortMessage ci;
	ci = new ShortMessage();
	// Pinned at tick 1, the same start tick that play() sets before the bank events are written.
	ci.setMessage(ShortMessage.PROGRAM_CHANGE, 1, instrumento, 0);
	MidiEvent me = new MidiEvent(ci, 1);
	t.add(me);
    }

    /**
     * The 14-bit bank goes as bank select MSB (controller 0, bank >> 7) and LSB (controller 32, the
     * low 7 bits). For example, 130 gives hi 1 and lo 2. The events go at the current tick, before
     * the program change added at tick 1.
     */
    private void cambiarBanco(Track t, int bank) throws InvalidMidiDataException
    {
	int lo = bank & 0x7F;
	int hi = bank >> 7;
	ShortMessage ci;
	ci = new ShortMessage();
	ci.setMessage(ShortMessage.CONTROL_CHANGE, 1, 0, hi);
	t.add(new MidiEvent(ci, tick));
	ShortMessage ciLo = new ShortMessage();
	ciLo.setMessage(ShortMessage.CONTROL_CHANGE, 1, 32, lo);
	t.add(new MidiEvent(ciLo, tick));
    }
}
