/*
 * Checks the factory's output through bounds and through the private fields of the label parts,
 * for the points (2, 3) and (6, 1).
 */
package igg.view.draw;

import static igg.view.Probe.assertBox;
import static igg.view.Probe.field;
import static igg.view.Probe.labels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import igg.view.Probe;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Paths, points and labels from point lists, all mirrored on the x axis.
 */
public class DisplayObjectFactoryTest {

	private final DisplayObjectFactory factory = new DisplayObjectFactory();
	private final List<Point2D> points = Arrays.asList(new Point2D.Double(2, 3), new Point2D.Double(6, 1));
	private final BasicStroke stroke = new BasicStroke();
	private final Font font = new Font("Serif", Font.PLAIN, 12);

	@Test
	public void pathsAndPointsAreMirrored() {
		// The path over the mirrored points spans x 2 to 6 and y -3 to -1.
		assertBox(2, -3, 4, 2, factory.createPath(points).getBounds2D(), 1e-6);
		// ellipses centred on the points, the radius argument being their diameter
		assertBox(1.95, -3.05, 4.1, 2.1, factory.createPoints(points, Color.red, stroke, 0.1).getBounds2D(), 1e-6);
		// A width of 2 and a height of 4 around each point give x from 1 to 7 and y from -5 to 1.
		assertBox(1, -5, 6, 6, factory.createPoints(points, Color.red, stroke, 2, 4).getBounds2D(), 1e-6);
		// An empty list gives a path with no bounds.
		assertNull(factory.createPath(Collections.<Point2D>emptyList()).getBounds2D());
	}

	@Test
	public void labelsSitOnTheMirroredPoints() throws Exception {
		Displayable labels = factory.createPointLabels(points, Color.green, stroke, font);
		// Each point gives two labels, its index and its text, both placed at the mirrored point,
		// here (6, -1) for the second point.
		assertEquals(Arrays.asList("0", "Point2D.Double[2.0, 3.0]", "1", "Point2D.Double[6.0, 1.0]"), labels(labels));
		assertEquals(new Point2D.Double(6, -1),
				field(Probe.<List<?>>field(labels, "parts").get(3), "labelPosition"));

		Displayable named = factory.createPointLabels(points, Color.green, stroke, font, "name");
		// With a name given, every label's text is that name, one per point.
		assertEquals(Arrays.asList("name", "name"), labels(named));
	}

	@Test
	public void aPointWithoutItsOwnTextGetsOnlyItsIndex() throws Exception {
		Point2D plain = new Point2D() {
			public double getX() {
				return 1;
			}

			public double getY() {
				return 2;
			}

			public void setLocation(double x, double y) {
			}
		};
		// A point that is not a Point2D.Double is expected to get its index as its only label.
		assertEquals(Arrays.asList("0"),
				labels(factory.createPointLabels(Arrays.asList(plain), Color.green, stroke, font)));
	}
}
