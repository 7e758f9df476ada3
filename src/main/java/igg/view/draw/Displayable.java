package igg.view.draw;

import igg.view.JCanvas2d;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Anything the canvas can paint. getBounds2D returns null when an item reports no extent.
 */
public interface Displayable {
	
	static final boolean debug = false;

	/**
	 * 
	 * @param display enthält alle wichtigen Informationen (Rechteck)
	 * @param g2d 
	 * @param at
	 */
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at);
	
	public Rectangle2D getBounds2D();
}
