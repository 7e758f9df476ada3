/*
 * Draws a shape that follows the view's position but keeps its own size. The view transform only
 * locates the centre of the transformed bounding box, and the untransformed shape is translated
 * there. Bounds are the shape's own, in untransformed units.
 */
package igg.view.draw.impl;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;
import igg.view.style.Style;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class DisplayInvariantObject implements Displayable {

	private static final long serialVersionUID = 553009574680806987L;
	private Style style = null;
	private Shape object = null;
	private String id = "default Id : "+DisplayObject.class.getSimpleName();
	
	
	public DisplayInvariantObject(Shape object) {
		this(object, null);
	}
	public DisplayInvariantObject(Shape object, Style style) {
		this.style = style;
		this.object = object;
	}

	/*************************************************************************
	 * APPLICATION INTERFACE
	 *************************************************************************/

	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
	
		Style style = this.style;
		
		// Without its own style the display's default is used; if that is null too, the Graphics2D
		// keeps its previous state.
		if(style == null){
			style = display.getDefaultStyle();
		}
		
		if(style != null){
			style.apply(g2d);
		}
		
		if(object != null){
			if(at != null){
				Shape transformed = at.createTransformedShape(object);
					
				Rectangle2D ob = object.getBounds2D();
				Rectangle2D nb = transformed.getBounds2D();
				
				// Offset between the old and new bounds centres. Example: a shape centred at (5,5)
				// under a scale of 2 becomes centred at (10,10), so it is shifted by (5,5) and
				// drawn at its original size.
				Point2D.Double center = new Point2D.Double(nb.getCenterX() - ob.getCenterX(), nb.getCenterY() - ob.getCenterY());
				AffineTransform translation = new AffineTransform();
				translation.setToTranslation(center.x, center.y);

				g2d.draw(translation.createTransformedShape(object));
			}else{
				g2d.draw(object);
			}
		}
	}
	
	@Override
	public Rectangle2D getBounds2D() {
		if(object != null){
			return object.getBounds2D();
		}
		return null;
	}
	
	@Override
	public String toString() {
		return id;
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
}
