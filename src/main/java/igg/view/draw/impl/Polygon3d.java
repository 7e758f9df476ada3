/*
 * Turns rings of 3D points into a flat outline by projecting them onto the x/z plane, with the
 * first ring as the outer boundary and every later ring cut out as a hole. The constructor closes
 * each ring and derives a normal from the first ring only, which may also rotate that ring to
 * start at a corner. createShape then drops the polygon when the normal's orientation does not fit
 * the mode. When it is dropped the shape stays null, so draw paints nothing and getBounds2D
 * returns null.
 */
package igg.view.draw.impl;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;
import igg.view.style.Style;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Polygon3d implements Displayable {
	
	/**
	 * Each ring ends with a repeat of its first point; ring 0 is the boundary and the rest are
	 * holes.
	 */
	private LinkedList<ArrayList<Point3d>> polygon;
	/**
	 * Holds just the first ring's normal, which is null when that ring has fewer than 4 entries.
	 */
	private LinkedList<Vector3d> normals;
	private Shape object;
	private Style style;
	private String id =  UUID.randomUUID().toString();
	
	public static final int MODE_ROOF = 1;
	public static final int MODE_WALL = 2;
	public static final int MODE_FLOOR = 3;
	// roof & wall rotated planes
	public static final int MODE_WALL_ROOF = 4;
	// all planes will paint
	public static final int MODE_ALL = 5;

	private static final Vector3d z = new Vector3d(0d, 0d, 1d);
	
	private int mode;
	
	/**
	 * Modes the switch in createShape does not list, such as MODE_ALL, filter nothing.
	 */
	public Polygon3d(LinkedList<LinkedList<Point3d>> polygon, int mode) {
		this.polygon = new LinkedList<>();
		this.normals = new LinkedList<>();
		this.mode = mode;
		int i = 0;
		for (LinkedList<Point3d> ring : polygon) {
			ArrayList<Point3d> ra = new ArrayList<>();
			ra.addAll(ring);
			if (!ring.getFirst().equals(ring.getLast()))
				ra.add(ring.getFirst());
			
			this.polygon.add(ra);
			// fetchCorner may reorder this ring in place, and it does so before createShape reads
			// it.
			if (i++ < 1) {
				normals.add(fetchCorner(ra));
			}
		}
		createShape();
	}
	
	private void createShape() {
		Vector3d normal = normals.getFirst();
		
		// without a normal the plane orientation is unknown, so nothing is filtered
		if (normal != null) {
			// The checks act on the normal's z component, which is -1, 0 or 1 because the normal
			// is a signed unit axis; for example (0,0,-1) is dropped by roof, wall and wall-roof
			// mode and kept by floor mode.
			switch (mode) {
			case MODE_ROOF:
				if (normal.dot(z) < 0.1) return;
				break;
			case MODE_WALL:
				if ( Math.abs(normal.dot(z)) > 0.1) return;
				break;
			case MODE_FLOOR:
				if ( normal.dot(z) > -0.1) return;
				break;
			case MODE_WALL_ROOF:
				if ( normal.dot(z) < -0.1) return;
				break;
			}
		}
		Area area = new Area();
		for (int i2 = 0 ; i2 < polygon.size() ; ++i2) {
			ArrayList<Point3d> ring = polygon.get(i2);
			Path2D path = new Path2D.Double();
			boolean first = true;
			for (Point3d point : ring) {
				if (first) {
					// y is dropped, so the outline is the polygon seen along the y axis.
					path.moveTo(point.x, point.z);
					first = false;
				} else
					path.lineTo(point.x, point.z);
			}
			path.closePath();
			if (i2 == 0)
				area.add(new Area(path));
			else {
				area.subtract(new Area(path));
			}
		}
		object = area;
	}
	
	/**
	 * Visits every vertex once, with neighbours wrapping around, and ignores turns of at most
	 * pi/64. At the first real turn it picks the coordinate axis most nearly parallel to cross(v2,
	 * v1); ties go to x, then y. Each real turn then votes on whether its cross product lies
	 * within 90 degrees of that axis. The axis is returned when most votes agree with it and is
	 * negated otherwise, so a tie negates it.
	 */
	private Vector3d predictNormalDirection(ArrayList<Point3d> ring) {
		int up=0,down=0;
		Vector3d v1 = new Vector3d();
		Vector3d v2 = new Vector3d();
		Vector3d newNorm = new Vector3d();
		int i1,i2,i3;
		Vector3d axis = null;
		Point3d p1,p2,p3;
		// The ring is closed, so the first vertex's predecessor is the entry before the duplicate.
		i1 = ring.size() - 2;
		i2=0;i3=i2+1;
		do {
			p1 = ring.get(i1);
			p2 = ring.get(i2);
			p3 = ring.get(i3);
			v1.sub(p2,p1);
			v2.sub(p3,p2);
			double angle = v1.angle(v2);
			if (angle > (Math.PI / 64)) {
				newNorm.cross(v2, v1);
				
				if ( axis == null) {
					Vector3d xaxis = new Vector3d(1d,0,0);
					Vector3d yaxis = new Vector3d(0,1,0);
					Vector3d zaxis = new Vector3d(0d,0d,1d);
					double xangle = Math.abs(xaxis.angle(newNorm) - (Math.PI/2));
					double yangle = Math.abs(yaxis.angle(newNorm) - (Math.PI/2));
					double zangle = Math.abs(zaxis.angle(newNorm) - (Math.PI/2));
					axis = zaxis;
					if (xangle >= zangle && xangle >= yangle)
						axis = xaxis;
					else if (yangle >= zangle && yangle >= xangle)
						axis = yaxis;
				}
				
				if (axis.angle(newNorm) < Math.PI/2)
					up++;
				else
					down++;
			}
			
			i1++;i2++;i3=i2+1;
			// Skips the closing duplicate: with 5 entries i3 runs 1, 2, 3, 0 and i1 runs 3, 0, 1, 2.
			if (i3 > ring.size() - 2)
				i3 -= (ring.size() - 1);
			if (i1 > ring.size() - 2)
				i1 -= (ring.size() - 1);
		} while (i2 < ring.size()-1);
		if (down < up)
			return axis;
		else
			axis.scale(-1d);
			
		return axis;
	}
	
	/**
	 * Returns null for rings under 4 entries, a closed triangle being the smallest; the returned
	 * normal is copied before any reordering.
	 */
	private Vector3d fetchCorner(ArrayList<Point3d> ring) {
		if (ring.size() < 4) return null;
		// find a corner
		Point3d pre = ring.get(ring.size()-2);
		Point3d aktuell = ring.get(0);
		Point3d post = ring.get(1);
		Vector3d v1 = new Vector3d();
		v1.sub(aktuell, pre);
		Vector3d v2 = new Vector3d();
		Vector3d newNorm = new Vector3d();
		v2.sub(post, aktuell);
	
		
		Vector3d axis = predictNormalDirection(ring);
		Vector3d normal = new Vector3d(axis);
		
		// If the first vertex turns more than 1.2 rad away from a right angle, later vertices are
		// scanned for one inside that band whose cross product lies within 90 degrees of the axis;
		// reaching the closing duplicate means none was found.
		if (Math.abs(v1.angle(v2) - Math.PI/2) > 1.2f) {
			// definitely no corner
			int i1=-1,i2=0,i3=i2+1;
			do {
				i1++;i2++;i3=i2+1;
				if (i3 > ring.size() - 2)
					i3 -= (ring.size() - 1);
				pre = ring.get(i1);
				aktuell = ring.get(i2);
				post = ring.get(i3);
				v1.sub(aktuell, pre);
				v2.sub(post, aktuell);
				newNorm.cross(v2, v1);
			} while (i2 < ring.size()-1 && 
					(
					Math.abs(v1.angle(v2) - Math.PI/2) > 1.2f || 
					axis.angle(newNorm)  >= Math.PI/2));

			// Moves the corner to the front and re-closes the ring: [A,B,C,D,A] with the corner at
			// index 2 becomes [C,D,A] followed by [B,C].
			if (i2 < ring.size() - 1) {
				// found corner, move to start
				ArrayList<Point3d> clon = new ArrayList<>();
				clon.addAll(ring.subList(i2, ring.size()));
				clon.addAll(ring.subList(1, i2+1));
				ring.clear();
				ring.addAll(clon);
			}
			
		}
		return normal;
	}
	
	@Override
	public void draw(JCanvas2d.Display display, Graphics2D g2d, AffineTransform at) {
		// Falls back to the display's default style; the outline is only stroked, not filled.
		Style s = style;
		if (s == null)
			s = display.getDefaultStyle();
		
		if (s != null)
			s.apply(g2d);
		
		if (object != null) {
			if (at != null) {
				Shape transformed = at.createTransformedShape(object);
				g2d.draw(transformed);
			} else
				g2d.draw(object);
		}
	}

	@Override
	public Rectangle2D getBounds2D() {
		if (object != null) {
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
	
	public Style getStyle() {
		return style;
	}
	
	public void setStyle(Style style) {
		this.style = style;
	}

	public Shape getShape() {
		return object;
	}
}
