/*
 * Converts a Color to hue in degrees and saturation and lightness on 0 to 100, and back again with
 * a new lightness, keeping the alpha. For (200, 100, 50) the constructor stores {20, 60, 49}: q =
 * 0.784 and p = 0.196, so adjustLuminance(49) gives about the same color back.
 */
package dalvivik.ifgames.cliente.gui;

import java.awt.Color;

/**
 * Un color en el espacio HSL (tono, saturación, luminosidad), la luminosidad de 0 a 100.
 */
public class HSLColor {

	private final float[] hsl;
	private final float alpha;

	public HSLColor(Color c) {
		float[] rgb = c.getRGBColorComponents(null);
		float max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
		float min = Math.min(rgb[0], Math.min(rgb[1], rgb[2]));
		float h = 0, s = 0, l = (max + min) / 2;
		// A gray has max equal to min, so hue and saturation stay 0 and all three channels come
		// back equal to the lightness.
		if (max != min) {
			float d = max - min;
			s = l <= 0.5f ? d / (max + min) : d / (2 - max - min);
			if (max == rgb[0]) {
				// Adding 6 before the modulo keeps the hue from going negative when blue exceeds
				// green.
				h = ((rgb[1] - rgb[2]) / d + 6) % 6;
			} else if (max == rgb[1]) {
				h = (rgb[2] - rgb[0]) / d + 2;
			} else {
				h = (rgb[0] - rgb[1]) / d + 4;
			}
			h *= 60;
		}
		hsl = new float[]{h, s * 100, l * 100};
		alpha = c.getAlpha() / 255f;
	}

	public float getLuminance() {
		return hsl[2];
	}

	/**
	 * El mismo tono y saturación con la luminosidad dada (0 a 100).
	 */
	public Color adjustLuminance(float luminance) {
		float h = hsl[0] / 360, s = hsl[1] / 100, l = Math.max(0, Math.min(100, luminance)) / 100;
		float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
		float p = 2 * l - q;
		return new Color(componente(p, q, h + 1f / 3), componente(p, q, h), componente(p, q, h - 1f / 3), alpha);
	}

	private static float componente(float p, float q, float t) {
		// Wraps t into [0, 1), so -0.2 becomes 0.8 and 1.2 becomes 0.2.
		t = (t + 1) % 1;
		float v;
		if (6 * t < 1) {
			v = p + (q - p) * 6 * t;
		} else if (2 * t < 1) {
			v = q;
		} else if (3 * t < 2) {
			v = p + (q - p) * (2f / 3 - t) * 6;
		} else {
			v = p;
		}
		return Math.max(0, Math.min(1, v));
	}
}
