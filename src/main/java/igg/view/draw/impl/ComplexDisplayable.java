/*
 * Drawing walks the parts in insertion order with the same transform, and the bounds are the union
 * of whatever the parts report.
 */
package igg.view.draw.impl;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;
import igg.view.style.Style;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Hilft einen Verbund von Displayables wie ein einziges Displayable zu behandeln. 
 *
 */
public class ComplexDisplayable implements Displayable{
	
	private ArrayList<Displayable> parts = new ArrayList<Displayable>();
	/**
	 * Optional group style, set only by the two-argument constructor; null means each part styles
	 * itself.
	 */
	private Style s;

	public ComplexDisplayable(Iterable<? extends Displayable> parts){
		add(parts);
	}
	
	public ComplexDisplayable(Iterable<? extends Displayable> parts, Style s){
		add(parts);
		this.s = s;
	}
	
	public ComplexDisplayable(Displayable... parts){
		add(parts);
	}

	public void add(Displayable... parts){
		if(this.parts == null){
			this.parts = new ArrayList<Displayable>();
		}
		// Parts keep their insertion order, and a part added twice is drawn twice.
		for(Displayable part:parts){
			this.parts.add(part);
		}
	}
	
	public void add(Iterable<? extends Displayable> parts){
		if(this.parts == null){
			this.parts = new ArrayList<Displayable>();
		}
		for(Displayable part:parts){
			this.parts.add(part);
		}
	}

	/*************************************************************************
	 * APPLICATION INTERFACE
	 *************************************************************************/
	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
		for(int i = 0; i < this.parts.size(); i++){
			if(s!= null){
				// The group style is reapplied before every part because a part may have changed
				// the shared Graphics2D with its own style.
				s.apply(g2d);
			}
			this.parts.get(i).draw(display, g2d, at);
		}		
	}

	@Override
	public Rectangle2D getBounds2D() {
		
		if(parts != null && !parts.isEmpty()) {

			Rectangle2D complexBound = null;
			
			for (Displayable part : parts) {
				
				Rectangle2D bound = part.getBounds2D();
				if(bound != null) {
					// Parts with null bounds, such as DisplayText and CoordinateSystem, are
					// skipped; the first bound is copied into a fresh rectangle so add never grows
					// a part's own rectangle.
					if(complexBound == null) {
						complexBound = new Rectangle2D.Double();
						complexBound.setFrame(bound);
					}else{
						complexBound.add(bound);
					}
				}
			}
			return complexBound;
		}
		return null;
	}
}
