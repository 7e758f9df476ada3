/*
 * Builds Polygon3d objects from rings of 3D points and checks the flat shape they give, whose
 * coordinates are each point's x and z. ring turns a flat list of x, y, z triples into points.
 * kept treats a non-null bounds box as the mode having kept the single ring.
 */
package igg.view.draw.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import igg.view.Probe;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.vecmath.Point3d;

import org.junit.Test;

/**
 * Rings in 3D become a shape in the x-z plane, kept or dropped by the plane's orientation.
 */
public class Polygon3dTest {

	private static LinkedList<Point3d> ring(double... xyz) {
		LinkedList<Point3d> ring = new LinkedList<Point3d>();
		for (int i = 0; i < xyz.length; i += 3)
			ring.add(new Point3d(xyz[i], xyz[i + 1], xyz[i + 2]));
		return ring;
	}

	private static boolean kept(int mode, LinkedList<Point3d> ring) {
		return new Polygon3d(new LinkedList<LinkedList<Point3d>>(Arrays.asList(ring)), mode).getBounds2D() != null;
	}

	@Test
	public void laterRingsAreCutOutOfTheFirst() {
		LinkedList<LinkedList<Point3d>> rings = new LinkedList<LinkedList<Point3d>>();
		rings.add(ring(0, 0, 0, 10, 0, 0, 10, 0, 10, 0, 0, 10));
		rings.add(ring(4, 0, 4, 6, 0, 4, 6, 0, 6, 4, 0, 6));
		Shape shape = new Polygon3d(rings, Polygon3d.MODE_ALL).getShape();
		// The outer square lies in the plane y = 0, from 0 to 10 in x and z. The inner one, 4 to
		// 6, is a hole, so (5, 5) is outside while (1, 1) is inside.
		assertEquals(new Rectangle2D.Double(0, 0, 10, 10), shape.getBounds2D());
		assertTrue(shape.contains(1, 1));
		assertFalse(shape.contains(5, 5));
	}

	@Test
	public void eachModeKeepsItsPlanes() {
		// roof and floor hold the same four points of one sloping plane, walked in opposite order,
		// so only the order can tell them apart; wall stands upright in the plane y = 0.
		LinkedList<Point3d> roof = ring(0, 10, 3, 10, 10, 3, 10, 0, 0, 0, 0, 0);
		LinkedList<Point3d> floor = ring(0, 0, 0, 10, 0, 0, 10, 10, 3, 0, 10, 3);
		LinkedList<Point3d> wall = ring(0, 0, 0, 10, 0, 0, 10, 0, 10, 0, 0, 10);
		int[] modes = { Polygon3d.MODE_ROOF, Polygon3d.MODE_WALL, Polygon3d.MODE_FLOOR, Polygon3d.MODE_WALL_ROOF,
				Polygon3d.MODE_ALL };
		// MODE_WALL_ROOF keeps roof and wall, MODE_ALL keeps every ring, and each single mode
		// keeps only its own kind.
		String[] expected = { "roof", "wall", "floor", "roof wall", "roof wall floor" };
		for (int i = 0; i < modes.length; i++) {
			String shown = (kept(modes[i], roof) ? "roof " : "") + (kept(modes[i], wall) ? "wall " : "")
					+ (kept(modes[i], floor) ? "floor" : "");
			assertEquals("mode " + modes[i], expected[i], shown.trim());
		}
		// a notched ring: its first vertex turns with the roof-like majority, three to two
		assertTrue(kept(Polygon3d.MODE_ROOF, ring(0, 0, 0, 4, 2, 0, 5, 10, 0, 6, 2, 0, 10, 0, 0)));
		// each vertex looks back to its own predecessor, not two entries back
		assertTrue(kept(Polygon3d.MODE_ROOF, ring(10, 10, 0, 2, 2, 0, 4, 10, 0, 6, 8, 0, 3, 4, 0)));
	}

	@Test
	public void aRingStartingOffACornerIsTurnedToStartAtOneWithAllItsVertices() throws Exception {
		LinkedList<Point3d> bent = ring(4, 0, 0.5, 8, 0, 0.5, 12, 0, 0, 12, 0, 10, 0, 0, 10, 0, 0, 0);
		Polygon3d polygon = new Polygon3d(new LinkedList<LinkedList<Point3d>>(Arrays.asList(bent)), Polygon3d.MODE_ALL);
		List<List<Point3d>> rings = Probe.field(polygon, "polygon");
		// The ring starts at (4, 0, 0.5), but the stored ring starts at the corner (12, 0, 0), its
		// third vertex.
		assertEquals(new Point3d(12, 0, 0), rings.get(0).get(0));
		// the bend at (8, 0.5) is kept
		assertFalse(polygon.getShape().contains(8, 0.4));
		// At x 8 the lower edge sits at z 0.5, so z 0.4 is outside and z 0.6 inside.
		assertTrue(polygon.getShape().contains(8, 0.6));
	}
}
