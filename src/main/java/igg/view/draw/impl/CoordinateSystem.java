/*
 * Draws a vertical axis down the left margin and a horizontal axis along the bottom margin. Each
 * axis has a tick every 20 pixels, a numbered label per tick and an open arrowhead at its far end.
 * The blue path and all labels are held together as one ComplexDisplayable.
 */
package igg.view.draw.impl;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;
import igg.view.style.Style;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

/**
 * Axes built in screen pixels from the display size and margin, and drawn without the view
 * transform. They are rebuilt when either changes, and report no bounds.
 */
public class CoordinateSystem implements Displayable {

	private Displayable coordinateSystem = null;
	
	/**
	 * NaN compares unequal to every margin, so the first draw always rebuilds.
	 */
	private double margin = Double.NaN;
	private Dimension size = new Dimension();
	
	/**
	 * erzeugt bei jedem Aufruf ein neues CoordinateSystem
	 * @param display
	 */
	private void createCoordinateSystem(JCanvas2d.Display display){
		try{
			
			LinkedList<Displayable> labels = new LinkedList<Displayable>();
			
			Dimension size = display.getSize();
			double margin = display.getMargin();

			//Berechne relevante Punkte 
			Point2D.Double origin = new Point2D.Double(display.getMargin(), size.height - margin);
			Point2D.Double xMax   = new Point2D.Double(size.width - margin, size.height - margin); 
			Point2D.Double yMax   = new Point2D.Double(margin, margin);
					
			Path2D.Double cs = new Path2D.Double();

			//y-Abschnitt
			cs.moveTo(  yMax.x - margin*(1d / 2d)	, yMax.y                  );
			cs.lineTo(  yMax.x                      , yMax.y - margin*(2d / 3d));
			cs.lineTo(  yMax.x + margin*(1d / 2d)	, yMax.y                  );
			
			cs.moveTo(  yMax.x                      , yMax.y                  );
					
			//Berechnung y Einteilung
			double stepWidth  = 20d;
			// Number of whole 20 px intervals between the margins; a height of 300 with margin 30
			// gives floor(240/20) = 12.
			int steps = (int) Math.floor((size.height - 2 * margin) / stepWidth);
						    		    	 	      		    
			// The first pass, with offset 0, draws the whole axis from yMax down to the origin;
			// later passes climb back up 20 px at a time, adding a quarter-margin tick and labels
			// 0 to 12 counted from the origin.
			for (int step = steps ; step>=0 ; step--){
			
				double yOffset = -(steps - step) * stepWidth;		    						
	    		
	    		//Ordinaten Achse!
	    		cs.lineTo(  yMax.x                  , origin.y + yOffset);	    		
	    		
	    		//Ordinaten Markierung
	    		cs.lineTo(  yMax.x - margin / 4d    , origin.y + yOffset);
	    		cs.moveTo(  yMax.x                  , origin.y + yOffset);	    		
	    		
	    		labels.add(new DisplayText(
	    				new Point2D.Double( yMax.x - margin*(2d / 3d), origin.y + yOffset),
	    				new Style(),
	    				String.valueOf(steps - step))); 
			}	    		

			//x-Abschnitt
			cs.lineTo(  origin.x                    , origin.y + margin*(3d / 8d)                 );
			cs.moveTo(  origin.x - margin*(3d / 8d) , origin.y			                          );
							
			//Berechnung x Einteilung
			steps = (int) Math.floor((size.width - 2 * margin) / stepWidth);
							    		    	 	      		    
			// With width 400 and margin 30, steps is 17, so ticks fall at x 30..350 labelled
			// 0..16, and the line after the loop continues to xMax at 370.
			for (int step = 0 ; step < steps ; step++){

				double xOffset = (step) * stepWidth;
				
	    		//Abszissen-Achse!
	    		cs.lineTo(  origin.x + xOffset, origin.y      );
				
	    		//Abszissen-Markierung
	    		cs.lineTo(  origin.x + xOffset, origin.y + (margin / 4d) );
    		
	    		cs.moveTo(  origin.x + xOffset, origin.y );
	    		    		
	    		labels.add(new DisplayText(
	    				new Point2D.Double( origin.x + xOffset, origin.y + margin*(2d / 3d)),
	    				new Style(),
	    				String.valueOf(step)));    
			}
			
			//Weiter
			cs.lineTo(  xMax.x                , xMax.y                  );
			//xAbschnitt
			cs.moveTo(  xMax.x                , xMax.y - margin*(1d / 2d));
			cs.lineTo(  xMax.x + margin*(2d / 3d)	, xMax.y                  ); 
			cs.lineTo(  xMax.x                , xMax.y + margin*(1d / 2d));
			
			labels.add(new DisplayObject(cs, new Style(Color.blue, null, null)));
			
			coordinateSystem = new ComplexDisplayable(labels);
			
			// remember the geometry the coordinate system was built for
			this.size = new Dimension(size);
			this.margin = margin;
		
		}catch (Exception e) {
			coordinateSystem = null;
		}
	}
	
	/*************************************************************************
	 * APPLICATION INTERFACE
	 *************************************************************************/
	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
		
		if(!size.equals(display.getSize()) || margin != display.getMargin() || coordinateSystem == null){
			createCoordinateSystem(display);
		}
		
		if(coordinateSystem != null) {	
			coordinateSystem.draw(display, g2d, new AffineTransform());			
		}
	}

	@Override
	public Rectangle2D getBounds2D() {
		return null;
	}
}
