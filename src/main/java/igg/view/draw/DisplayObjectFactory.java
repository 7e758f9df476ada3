/*
 * Turns sequences of Point2D into Displayable objects: an open polyline, one compound shape of
 * small ellipses around the points, or a ComplexDisplayable of text labels. Every builder mirrors
 * the input with a scale of (1, -1), negating y, so paths, marks and labels built from the same
 * points stay aligned. Colour, stroke and font are bundled into a Style, and arguments left out
 * become null in it.
 */
package igg.view.draw;

import igg.view.draw.impl.ComplexDisplayable;
import igg.view.draw.impl.DisplayObject;
import igg.view.draw.impl.DisplayText;
import igg.view.style.Style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class DisplayObjectFactory {
	
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	///////////                     P A T H
	///////////////////////////////////////////////////////////////////////////////
	
	public Displayable createPath(Iterable<? extends Point2D> polyline){
		// A null style makes DisplayObject fall back to the display's default style when drawing.
		return new DisplayObject(createPathShape(polyline), null);
	} 

	public Displayable createPath(Iterable<? extends Point2D> polyline, BasicStroke s){
		return new DisplayObject(createPathShape(polyline), new Style(null, s, null));
	}

	public Displayable createPath(Iterable<? extends Point2D> polyline, Color c){
		return new DisplayObject(createPathShape(polyline), new Style(c, null, null));
	}

	public Displayable createPath(Iterable<? extends Point2D> polyline, Color c, BasicStroke s){
		return new DisplayObject(createPathShape(polyline), new Style(c, s, null));
	}
	
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	///////////                      P O I N T
	///////////////////////////////////////////////////////////////////////////////
	
	public Displayable createPoints(Iterable<? extends Point2D> points, Color c, BasicStroke s){
		return new DisplayObject(createPointShape(points, 1d), new Style(c, s, null));
	}	
	
	public Displayable createPoints(Iterable<? extends Point2D> points,  Color c, BasicStroke s, double sigmaX, double sigmaY){
		return new DisplayObject(createPointShape(points, sigmaX, sigmaY), new Style(c, s, null));
	}

	public Displayable createPoints(Iterable<? extends Point2D> points, Color c, BasicStroke s, double radius){
		return new DisplayObject(createPointShape(points, radius), new Style(c, s, null));
	}
	
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////
	///////////                      L A B E L
	///////////////////////////////////////////////////////////////////////////////

	public Displayable createPointLabels(Iterable<? extends Point2D> points, Color c, BasicStroke s, Font f){
		ComplexDisplayable cd = new ComplexDisplayable();
		// i counts the visited points from 0, so each point's first label is its position in the
		// iteration order.
		int i = 0;
		AffineTransform at = new AffineTransform(); 
		at.setToScale(1, -1);

		for(Point2D p : points){
			// Each anchor is mirrored like the path so the text sits on its point; the glyphs
			// themselves are not flipped, because DisplayText only transforms its anchor.
			Point2D mirrored = at.transform(p, null);
			cd.add(new DisplayText(mirrored, new Style(c, s, f), String.valueOf(i++)));
			// A second label shows the caller's point's toString text, unless that text has
			// Object's default "ClassName@hash" form.
			if(!p.toString().startsWith(p.getClass().getName()+"@"))
				cd.add(new DisplayText(mirrored, new Style(c, s, f), p.toString()));
		}
		return cd;
	}
	
	public Displayable createPointLabels(Iterable<? extends Point2D> points, Color c, BasicStroke s, Font f, String name){
		
		ComplexDisplayable cd = new ComplexDisplayable();
		AffineTransform at = new AffineTransform(); 
		at.setToScale(1, -1);

		for(Point2D p : points){
			// Every point gets the same name text; the parameter is reassigned to a new mirrored
			// point, leaving the caller's point unchanged.
			p = at.transform(p, null);
			cd.add(new DisplayText(p, new Style(c, s, f), name));
		}
		return cd;
	}
	
	/**
	 * Creates a path out of a list of points.
	 * @param polyline	pathes vertices
	 * @return 	path
	 */
	private Shape createPathShape(Iterable<? extends Point2D> polyline){ 
		
		// path stays null until the first point starts it with moveTo, and each later point adds a
		// straight segment. An empty polyline leaves it null, createTransformedShape then returns
		// null, and DisplayObject skips a null shape.
		Path2D.Double path = null;
		
		if(polyline != null){
			if(polyline.iterator() != null){
				for (Point2D p2d : polyline) {
					if(path == null){
						path = new Path2D.Double();
						path.moveTo((float) p2d.getX(), (float) p2d.getY());
					} else {
						path.lineTo((float) p2d.getX(), (float) p2d.getY());
					}
				}
				AffineTransform at = new AffineTransform(); 
				at.setToScale(1, -1);
				// Example: points (0,0) and (2,3) become a segment from (0,0) to (2,-3).
				return at.createTransformedShape(path);
			}		
		}		
		return null;
	}
	
	private Shape createPointShape(Iterable<? extends Point2D> points, double radius){
		if(points != null){
			if(points.iterator() != null){
				
				Path2D.Double path = new Path2D.Double();
				
				for (Point2D p2d : points) {
					path.moveTo((float) p2d.getX(), (float) p2d.getY());
					// Each mark is an ellipse whose bounding box has side radius and is centred on
					// the point; append with connect false keeps marks as separate subpaths.
					// Example: (10,4) with radius 0.1 gives the box 9.95..10.05 by 3.95..4.05,
					// which the flip turns into y from -4.05 to -3.95.
					path.append(new Ellipse2D.Double(p2d.getX()-0.5*radius, p2d.getY()-0.5*radius, radius, radius), false);
				}
				AffineTransform at = new AffineTransform(); 
				at.setToScale(1, -1);
				return at.createTransformedShape(path);
			}		
		}		
		return null;
	}
	
	private Shape createPointShape(Iterable<? extends Point2D> points, double rx, double ry){
		if(points != null){
			if(points.iterator() != null){
				
				Path2D.Double path = new Path2D.Double();
				
				for (Point2D p2d : points) {
					path.moveTo((float) p2d.getX(), (float) p2d.getY());
					// Same as above but with separate width rx and height ry, giving an
					// axis-aligned ellipse.
					path.append(new Ellipse2D.Double(p2d.getX()-0.5*rx, p2d.getY()-0.5*ry, rx, ry), false);
				}
				AffineTransform at = new AffineTransform(); 
				at.setToScale(1, -1);
				return at.createTransformedShape(path);
			}		
		}		
		return null;
	}
	
}
