/*
 * Draws one string whose anchor is mapped through the view transform while the glyphs keep their
 * font size; it reports no bounds.
 */
package igg.view.draw.impl;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;
import igg.view.style.Style;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class DisplayText implements Displayable {

	private static final long serialVersionUID = 553009574680806987L;
	private Style style = null;
	private String label;
	private Point2D labelPosition;
	
	public DisplayText(Point2D labelPosition, Style style, String label) {
		this.style = style;
		this.labelPosition = labelPosition;
		this.label = label;
	}

	/*************************************************************************
	 * APPLICATION INTERFACE
	 *************************************************************************/

	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
	
		Style style = this.style;
		
		if(style == null){
			style = display.getDefaultStyle();
		}
		
		if(style != null){
			style.apply(g2d);
		}
		
		if(label != null){
			if(labelPosition != null){
				
				Dimension textSize = getSize(g2d);	
				
				// at must not be null here, since the anchor is transformed unconditionally.
				Point2D transformed = at.transform(labelPosition, null);
				
				// The string is shifted left by a quarter of its padded width and its baseline
				// down by a quarter of its padded height. Example: width 30 and height 15 give
				// 32x17, so 8 px left and 4.25 px down.
				g2d.drawString(
						label, 
						(float) transformed.getX() - textSize.width/4f, 
						(float) transformed.getY() + textSize.height/4f);
			}
		}
	}
	
	public Dimension getSize(Graphics2D graphics) {
		
	    FontMetrics metrics = null;
	    
	    // Uses the style's font if it has one, otherwise the Graphics2D's current font; two pixels
	    // are added to each dimension.
	    if(style == null || style.getFont() == null) {        
	        metrics = graphics.getFontMetrics(graphics.getFont());
	    }
	    else {        
	        metrics = graphics.getFontMetrics(style.getFont());
	    }
	    
        int hgt = metrics.getHeight();
        int adv = metrics.stringWidth(label);
        return new Dimension(adv + 2, hgt + 2);
	}
	
	@Override
	public Rectangle2D getBounds2D() {
		return null;
	}
}
