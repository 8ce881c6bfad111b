/*
 * Static drawing helpers for the client windows: text with a drop shadow, window icons, image
 * scaling, centred square cropping, rotation, and Point arithmetic. The first two Point helpers
 * and restar change the Point they are given and return it, while add builds a new one.
 */
package dalvivik.ifgames.cliente.gui;

import dalvivik.util.log.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JFrame;

public class GUtil {

	static Log log = Log.getLog(GUtil.class);
	
	/**
	 * Draws a black copy one pixel down and right, then the white text over it, giving a shadow.
	 * It sets f on g and leaves g's colour set to white.
	 */
	public static void write(Graphics g, Font f, String texto, int x, int y) {
		g.setFont(f);
		g.setColor(Color.BLACK);
		g.drawString(texto, x + 1, y + 1);
		g.setColor(Color.WHITE);
		g.drawString(texto, x, y);
	}

	public static void write(Graphics g, String texto, int x, int y) {
		write(g, texto, Color.WHITE, x, y);
	}

	/**
	 * Same shadow, but offset by two pixels and drawn in g's current font. It leaves g's colour
	 * set to color.
	 */
	public static void write(Graphics g, String texto, Color color, int x, int y) {
		g.setColor(Color.BLACK);
		g.drawString(texto, x + 2, y + 2);
		g.setColor(color);
		g.drawString(texto, x, y);
	}

	/**
	 * If loading fails, only a warning is logged and the frame keeps its previous icon.
	 */
	public static void setIcon(String fichero, JFrame frame) {
		try {
			BufferedImage img = Recursos.loadImage(fichero);
			frame.setIconImage(img);
		} catch (IOException ex) {
			log.warn(ex);
		}
	}

	/**
	 * Repaints the scaled Image into a new ARGB BufferedImage, so the result is a BufferedImage
	 * whatever the source type was.
	 */
	public static BufferedImage resize(BufferedImage img, int ancho, int alto) {
		Image tmp = img.getScaledInstance(ancho, alto, Image.SCALE_SMOOTH);
		BufferedImage dimg = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = dimg.createGraphics();
		g2d.drawImage(tmp, 0, 0, null);
		g2d.dispose();
		return dimg;
	}

	/**
	 * Crops the largest centred square. For a 300x200 image, tam=200, x=(300-200)/2=50 and y=0,
	 * giving a 200x200 area at (50,0). An odd difference rounds down, and getSubimage shares pixel
	 * data with img.
	 */
	public static BufferedImage getCentro(BufferedImage img) {
		int tam = 0;
		int x = img.getWidth();
		int y = img.getHeight();
		if (x == y) {
			tam = x;
			x = y = 0;
		} else if (x < y) {
			tam = x;
			x = 0;
			y = (y - tam) / 2;
		} else if (x > y) {
			tam = y;
			y = 0;
			x = (x - tam) / 2;
		}
		return img.getSubimage(x, y, tam, tam);
	}

	public static BufferedImage rotar(BufferedImage image) {
		return rotar(image, Math.PI / 2);
	}

	/**
	 * The output box is W|cos|+H|sin| by H|cos|+W|sin|. For 200x100 at π/2, w=floor(~0+100)=100
	 * and h=floor(~0+200)=200.
	 */
	public static BufferedImage rotar(BufferedImage image, double rads) {

		double sin = Math.abs(Math.sin(rads)), cos = Math.abs(Math.cos(rads));
		int w = (int) Math.floor(image.getWidth() * cos + image.getHeight() * sin);
		int h = (int) Math.floor(image.getHeight() * cos + image.getWidth() * sin);

		BufferedImage rotatedImage = new BufferedImage(w, h, image.getType());
		// The steps apply last to first: move the source centre to the origin, rotate, then move
		// it to the centre of the output.
		AffineTransform at = new AffineTransform();
		at.translate(w / 2, h / 2);
		at.rotate(rads, 0, 0);
		at.translate(-image.getWidth() / 2, -image.getHeight() / 2);
		AffineTransformOp rotateOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
		rotateOp.filter(image, rotatedImage);

		return rotatedImage;
	}

	/**
	 * Changes p in place and returns it, so every holder of p sees the new coordinates.
	 */
	public static Point addToPoint(Point p, int x, int y) {
		p.x += x;
		p.y += y;
		return p;
	}

	public static Point addToPoint(Point p, Point pointToAdd) {
		p.x += pointToAdd.x;
		p.y += pointToAdd.y;
		return p;
	}

	public static Point restar(Point p, Point pointToSubtract) {
		p.x -= pointToSubtract.x;
		p.y -= pointToSubtract.y;
		return p;
	}

	/**
	 * Returns a new Point and leaves p unchanged.
	 */
	public static Point add(Point p, int x, int y) {
		return new Point(p.x + x, p.y + y);
	}
}
