/*
 * Collects points clicked on a display and turns them into a new geometry. A left click maps the
 * click into display coordinates and shows a red pending circle there. A right click commits that
 * point and extends a blue preview path with a dot at each vertex. A middle click builds the final
 * shape from the committed points, adds it to the display and notifies listeners. source and
 * location carry the pending point from the left click to the right click, so a right click with
 * no left click before it does nothing.
 */
package igg.view.listener;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;
import igg.view.draw.impl.DisplayInvariantObject;
import igg.view.draw.impl.DisplayObject;
import igg.view.style.Style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class Marker implements MouseListener, Displayable {

	private JCanvas2d.Display source;
	
	private Displayable movable;
	/**
	 * Pending point, which becomes null once it is committed.
	 */
	private Point2D.Double location;
	
	/**
	 * Committed points in click order; null before the first commit and after finishing.
	 */
	private ArrayList<Point2D> path;
	private Style active = new Style(Color.red, null, null);
	/**
	 * Preview drawn by this marker; null while no path is in progress.
	 */
	private Path2D.Double fixed;
	private Displayable fixedObject;
	
	private ArrayList<MarkerListener> listener = new ArrayList<MarkerListener>();
	
	/**
	 * Centres a circle on the point; for example (10,5) with radius 3 gives x 7, y 2 and a size of
	 * 6.
	 */
	private void createMovable(Point2D location, double radius) {
		Ellipse2D.Double circle = new Ellipse2D.Double(
				location.getX() - radius, 
				location.getY() - radius, 
				2*radius,
				2*radius);
		this.location = new Point2D.Double(location.getX(), location.getY());
		this.movable = new DisplayInvariantObject(circle, active);
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		Point2D point;
		
		switch (event.getButton()) {
		case MouseEvent.BUTTON1 :
			source = (JCanvas2d.Display)event.getSource();
			point = new Point2D.Double();
			point.setLocation(event.getX(), event.getY());
			point = source.getCoordinate(point);
			// The marker draws in the display's mirrored coordinates, not in those of addShape.
			point.setLocation(point.getX(), -point.getY());
			createMovable(point, 3);
			
			source.repaint();
			break;
		// Ends only when no marker is pending and a vertex was committed. Two or more points become
		// a polyline, a single point a circle of diameter 4. Clearing fixed and path makes the next
		// commit start a new path.
		case MouseEvent.BUTTON2 :
			// end drawing
			if (location == null && path != null) {
				JCanvas2d.Display sink = (JCanvas2d.Display)event.getSource();
				DisplayObject createdDisplayObject = null;
				
				if (path.size() > 1) {
					Path2D.Double created = new Path2D.Double();
					created.moveTo(path.get(0).getX(), path.get(0).getY());
					for (int i = 1 ; i < path.size() ; ++i)
						created.lineTo(path.get(i).getX(), path.get(i).getY());
					sink.addDisplayable(createdDisplayObject = new DisplayObject(created, null));
				} else {
					Ellipse2D.Double circle = new Ellipse2D.Double(
							path.get(0).getX() - 2, 
							path.get(0).getY() - 2, 
							4,
							4);
					sink.addDisplayable(createdDisplayObject = new DisplayObject(circle, null));
				}

				if (createdDisplayObject != null) {
					for (MarkerListener ml : listener) {
						ml.createdGeometry(createdDisplayObject);
					}
				}
				fixed = null;
				fixedObject = null;
				path = null;
			}
			break;
		case MouseEvent.BUTTON3 :
			if (source == null || location == null) return;
			point = new Point2D.Double();
			point.setLocation(location.getX(), location.getY());
			// The first commit starts a new path with no segment; each later commit draws a line
			// from the previous vertex.
			if (fixed == null) {
				fixed = new Path2D.Double();
				path = new ArrayList<Point2D>();
				fixedObject = new DisplayInvariantObject(fixed, new Style(Color.blue, new BasicStroke(1f), null));
			} else
				fixed.lineTo(point.getX(), point.getY());
			
			path.add(point);
			
			Ellipse2D.Double circle = new Ellipse2D.Double(
					point.getX() - 2, 
					point.getY() - 2, 
					4,
					4);
			fixed.append(circle, false);
			// Appending the circle leaves the current point on its outline, so this moves back to
			// the vertex for the next segment to start there.
			fixed.moveTo(point.getX(), point.getY());
			
			
			movable = null;
			
			if (source != null) {
				source.refreshBBox();
				source.revalidate();
				source.repaint();
			}
			// Clearing the pending state means each further vertex needs a fresh left click.
			source = null;
			location = null;
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
	}

	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
		if (movable != null) {
			movable.draw(display, g2d, at);
		}
		if (fixedObject != null) {
			fixedObject.draw(display, g2d, at);
		}
	}

	@Override
	public Rectangle2D getBounds2D() {
		return null;
	}

	/**
	 * Duplicates are ignored, and listeners are notified in the order they were added.
	 */
	public void addMarkerListener(MarkerListener ml) {
		if (!listener.contains(ml))
			listener.add(ml);
	}
}
