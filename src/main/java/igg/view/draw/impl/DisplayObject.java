/*
 * Holds one Shape with an optional Style and draws its outline, not its fill, after mapping it
 * through the view transform; a null transform draws it as stored. Bounds are reported in the
 * shape's own coordinates, and the id text serves as toString.
 */
package igg.view.draw.impl;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;
import igg.view.style.Style;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class DisplayObject implements Displayable {

	private static final long serialVersionUID = 553009574680806987L;
	private Style style = null;
	private Shape object = null;
	private String id = "default Id : "+DisplayObject.class.getSimpleName();
	
	
	public DisplayObject(Shape object) {
		this(object, null);
	}
	public DisplayObject(Shape object, Style style) {
		this.style = style;
		this.object = object;
	}

	/*************************************************************************
	 * APPLICATION INTERFACE
	 *************************************************************************/

	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
	
		Style style = this.style;
		
		// A null style falls back to the display's default; if both are null, the Graphics2D keeps
		// its previous colour and stroke.
		if(style == null){
			style = display.getDefaultStyle();
		}
		
		if(style != null){
			style.apply(g2d);
		}
		
		if(object != null){
			if(at != null){
				Shape transformed = at.createTransformedShape(object);	
				g2d.draw(transformed);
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
