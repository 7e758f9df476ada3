/*
 * Paints a RenderedImage the same way as DisplayBackgroundImage, through the optional placement
 * transform and then the view transform, but also reports the image's extent as bounds.
 */
package igg.view.draw.impl;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.RenderedImage;

/**
 * Einfaches Image
 *
 */
public class DisplayImage implements Displayable {

	private static final long serialVersionUID = 553009574680806987L;
	private AffineTransform position = null;
	private RenderedImage image = null;
	
	public DisplayImage(RenderedImage image) {
		this(image, null);
	}
	
	public DisplayImage(RenderedImage image, AffineTransform position) {
		this.position = position;
		this.image = image;
	}
	
	public void set(RenderedImage image, AffineTransform position) {
		this.image = image;
		this.position = position;
	}
	
	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
		
		// Nothing is drawn when the image or the view transform is null.
		if(image!=null && at != null){

			if(position != null){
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
		if(image != null){
			// Bounds start as the pixel rectangle at the origin and are mapped by position.
			// Example: a 200x100 image with position scaling by 2 gives bounds from 0,0 to
			// 400,200.
			Rectangle2D b2d = new Rectangle2D.Double(0, 0, image.getWidth(), image.getHeight());
			if(position != null){
				 return position.createTransformedShape(b2d).getBounds2D();
			}else{
				return b2d;
			}
		}
		return null;
	}
}
