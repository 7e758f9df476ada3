/*
 * Each test gets its own canvas, whose display is sized to 800x600 without a frame, and checks
 * snapshots against the fitted positions, where the left edge of the drawing lies at x 25. The
 * tests cover the order of the element list, the default paint and stroke, the two scale modes,
 * and how getCoordinate and addShape mirror coordinates.
 */
package igg.view;

import static igg.view.Probe.find;
import static igg.view.Probe.has;
import static igg.view.Probe.objects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import igg.view.draw.Displayable;
import igg.view.draw.impl.DisplayObject;
import igg.view.style.Style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/**
 * JCanvas2d and its Display: contents, default style, fit, and the way back from the screen.
 */
public class CanvasTest {

	private final JCanvas2d canvas = new JCanvas2d();
	private final JCanvas2d.Display display = find(canvas, JCanvas2d.Display.class);

	public CanvasTest() {
		// Sizing the display itself is enough for takeSnapshot to render at 800x600.
		display.setSize(800, 600);
	}

	private static DisplayObject square(Color color) {
		// Only the paint is set; the null stroke and font leave those of the graphics as they are.
		return new DisplayObject(new Rectangle2D.Double(0, 0, 10, 10), new Style(color, null, null));
	}

	@Test
	public void contentsKeepTheirOrderThroughAddAndRemove() throws Exception {
		Displayable a = square(Color.red), b = square(Color.blue), c = square(Color.red), d = square(Color.red),
				e = square(Color.red), f = square(Color.red), g = square(Color.red);
		canvas.addDisplayableLast(a);
		canvas.addDisplayableFirst(b);
		// the square is drawn in the same place twice: the later one in the list wins
		assertTrue(has(canvas.takeSnapshot(), 25, 300, Color.red));
		canvas.addDisplayableLast(c);
		canvas.addAllDisplayableLast(Arrays.asList(d, e));
		canvas.addDisplayableFirst(Arrays.asList(f, g));
		// b goes before a, c, d and e follow at the end, and the list f, g is put in front keeping
		// its own order.
		assertEquals(Arrays.asList(f, g, b, a, c, d, e), objects(canvas));

		// Index 3 in f, g, b, a, c, d, e is a. A second removal of c finds nothing and returns
		// false, and removeAll reports true for removing g and d.
		assertSame(a, canvas.removeDisplayable(3));
		assertSame(f, canvas.removeFirstDisplayable());
		assertSame(e, canvas.removeLastDisplayable());
		assertTrue(canvas.removeDisplayable(c));
		assertFalse(canvas.removeDisplayable(c));
		assertTrue(canvas.removeAllDisplayable(Arrays.asList(g, d)));
		assertEquals(Arrays.asList(b), objects(canvas));

		canvas.clear();
		assertTrue(objects(canvas).isEmpty());
		// On an empty canvas, removeLastDisplayable throws rather than returning null.
		assertThrows(IndexOutOfBoundsException.class, canvas::removeLastDisplayable);
	}

	@Test
	public void defaultStyleReachesOnlyElementsWithoutAStyle() {
		canvas.addDisplayableLast(new DisplayObject(new Rectangle2D.Double(0, 0, 10, 10)));
		canvas.addDisplayableLast(new DisplayObject(new Rectangle2D.Double(5, 5, 5, 5), new Style(Color.red, null, null)));
		// The square without a style takes the default black at its left edge.
		assertTrue(has(canvas.takeSnapshot(), 25, 100, Color.black));

		canvas.setDefaultColor(Color.green);
		// A 9 px stroke spreads about 4.5 px on each side of the edge at x 25, so x 28 is still
		// green, while the red-styled square keeps its own red.
		canvas.setDefaultStroke(new BasicStroke(9));
		BufferedImage shot = canvas.takeSnapshot();
		assertTrue(has(shot, 25, 100, Color.green));
		assertTrue(has(shot, 28, 100, Color.green));
		assertTrue(has(shot, 300, 450, Color.red));
	}

	@Test
	public void minModeKeepsTheAspectAndXyModeFillsBothAxes() {
		canvas.addDisplayableLast(new DisplayObject(new Rectangle2D.Double(100, 50, 200, 100)));
		// The 200 by 100 box must fit into 750 by 550 px. MIN_MODE takes the smaller scale,
		// min(3.75, 5.5) = 3.75, so the box is 750 wide but only 375 high, with its bottom edge at
		// y 400 and nothing at y 500.
		BufferedImage shot = canvas.takeSnapshot();
		assertTrue(has(shot, 775, 400, null));
		assertTrue(has(shot, 500, 400, null));
		assertFalse(has(shot, 775, 500, null));

		// XY_MODE scales each axis on its own, by 3.75 and 5.5, so the outline reaches the corner
		// (775, 575) and y 400 now lies inside it, unpainted.
		canvas.setScaleMode(JCanvas2d.XY_MODE);
		shot = canvas.takeSnapshot();
		assertTrue(has(shot, 775, 575, null));
		assertFalse(has(shot, 500, 400, null));
	}

	@Test
	public void getCoordinateUndoesTheView() {
		display.addShape(new Rectangle2D.Double(100, 50, 200, 100), null);
		// the shape is shown mirrored, so its corner (300, 150) lies at the top right
		Point2D back = display.getCoordinate(new Point2D.Double(775, 25));
		assertEquals(300, back.getX(), 1e-9);
		assertEquals(150, back.getY(), 1e-9);

		// After the display shrinks, a point above its top edge is expected to map to no
		// coordinate.
		display.setSize(50, 50);
		canvas.repaint();
		assertNull(display.getCoordinate(new Point2D.Double(25, -25)));
	}

	@Test
	public void addShapeStoresTheShapeMirroredAndWidensTheBox() throws Exception {
		display.addShape(new Rectangle2D.Double(0, 0, 10, 10), null);
		// (0, 0, 10, 10) is stored as y from -10 to 0. The second square, stored as (20, -25, 5,
		// 5), widens the box to the union (0, -25, 25, 25).
		assertEquals(new Rectangle2D.Double(0, -10, 10, 10), objects(canvas).get(0).getBounds2D());
		display.addShape(new Rectangle2D.Double(20, 20, 5, 5), null);
		assertEquals(new Rectangle2D.Double(0, -25, 25, 25), Probe.field(display, "bbox"));
	}
}
