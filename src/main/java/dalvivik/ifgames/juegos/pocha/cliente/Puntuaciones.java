/*
 * Builds the HTML score table of cumulative points per player and round. init writes a header with
 * one column per player and sets every running total to zero. add appends one row per finished
 * round using the totals in hmPuntos, and getHtml closes the table after adding empty rows for
 * rounds not yet played. The constructor needs the full list of round names, since its size sets
 * how many rows are padded.
 */
package dalvivik.ifgames.juegos.pocha.cliente;

import dalvivik.ifgames.juegos.pocha.mensajes.servidor.FinRonda;
import dalvivik.ifgames.utils.Util;

import java.util.HashMap;
import java.util.List;

public class Puntuaciones 
{
	/**
	 * Taken from the size of the round-name list; getHtml pads rows from numRonda up to this
	 * value.
	 */
	private int numRondas = -1; //total rondas previstas
	private List<String> nombresRondas = null;
	private int numRonda = 0; //número de rondas jugadas
	private List<String> jugadores = null;
	private StringBuffer html = null;
	private HashMap<String, Integer> hmPuntos = new HashMap<String, Integer>();
	
	public Puntuaciones(List<String> nombresRondas, List<String> lstJugadores) 
	{
		numRondas = nombresRondas.size();
		this.nombresRondas = nombresRondas;
		this.jugadores = lstJugadores;
		init();
	}
	
	public void setJugadores(List<String> lstJugadores)	{}
	
	private void init()
	{
		String estilo = "<style type='text/css'>body {margin: -2px;}</style>";
		html = new StringBuffer("<html><body><table width='100%'><tr><td></td>\n");
		for(String j : jugadores)
		{
			// Uses the first three characters of each name, so every name needs at least three
			// characters or substring throws.
			html.append(String.format("<th>%s</th>", j.substring(0,3)));
			hmPuntos.put(j, 0);
		}
		html.append("</tr>\n");
	}
	
	public void add(FinRonda f, String nombreRondaCorto)
	{
		html.append("<tr>");
		numRonda++;
		html.append(this.TD(nombreRondaCorto, null));
		for(String j : jugadores)
		{
			int puntos = 0;
			// Unboxing throws if a player is missing from either map.
			int bazasPedidas = f.bazasPedidas.get(j);
			int bazasHechas = f.bazasHechas.get(j);
			puntos = hmPuntos.get(j);
			if(bazasPedidas == bazasHechas)//hechas
			{
				// A met bid scores 10 plus 5 per trick bid, e.g. bid 2 made 2 gives +20 on the
				// running total.
				puntos = puntos + 10 + (bazasPedidas*5);
				html.append(String.format("<td class='bien'>%d</td>", puntos));
			}
			else //no hechas
			{
				// A missed bid loses 5 per trick of difference, e.g. bid 3 made 1 gives −10; the
				// count minus one is then passed to Util.repiteCaracter with '*'.
				int fallos = Math.abs(bazasPedidas - bazasHechas);
				puntos = puntos - (5*fallos);
				String estrellas = Util.repiteCaracter(fallos-1, '*');
				html.append(String.format("<td class='mal'>%d %s</td>", puntos, estrellas));
			}
			hmPuntos.put(j, puntos);
		}
		html.append("</tr>\n");
	}
	
	public String getHtml()
	{
		StringBuffer s = new StringBuffer();
		// Adds one empty row for each round still to play, from index numRonda, so the table keeps
		// its full height; the result is rebuilt on every call and html itself is never closed.
		for(int i=this.numRonda ; i<this.numRondas ; i++)
		{
			s.append("<tr>");
			s.append(this.TD(nombresRondas.get(i), null));
			for(int j=0 ; j<jugadores.size() ; j++)
			{
				s.append("<td></td>");
			}
			s.append("</tr>\n");
		}
		s.append("</table></body></html>");
		return html.toString() + s.toString();
	}
	
	private static String TD(Object texto, String clase)
	{
		if(clase == null) return "<td>" + texto + "</td>";
		return "<td class=" + clase + ">" + texto + "</td>";
	}
}
