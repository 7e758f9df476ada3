/*
 * Paints a RenderedImage in view coordinates, optionally placed by its own transform first, and
 * reports no bounds, so it adds nothing to a ComplexDisplayable's union.
 */
package igg.view.draw.impl;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;

public class DisplayBackgroundImage implements Displayable {

	private static final long serialVersionUID = 553009574680806987L;
	private AffineTransform position = null;
	private RenderedImage image = null;
	
	public DisplayBackgroundImage(RenderedImage image) {
		this(image, null);
	}
	
	public DisplayBackgroundImage(RenderedImage image, AffineTransform position) {
		this.position = position;
		this.image = image;
	}
	
	public void set(RenderedImage image, AffineTransform position) {
		this.image = image;
		this.position = position;
	}
	
	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
		
		if(image!=null && at != null){

			if(position != null){
				// A copy of at is combined with position, so image pixels pass through position
				// first and then the view transform, and the caller's at is left unchanged.
				AffineTransform trans = new AffineTransform(at);
				trans.concatenate(position);
				g2d.drawRenderedImage(image, trans);		
			}else{
				g2d.drawRenderedImage(image, at);
			}
		}
	}

	@Override
	public Rectangle2D getBounds2D() {
		return null;
	}
}
