/*
 * Sends mouse events to the display of a fresh canvas and checks the effect of Zoom, Drag and
 * Marker. wheel and mouse fix the component position at (10, 10), so only the wheel rotation or
 * the screen position varies. at maps a display pixel to element coordinates.
 */
package igg.view.listener;

import static igg.view.Probe.click;
import static igg.view.Probe.find;
import static org.junit.Assert.assertEquals;

import igg.view.JCanvas2d;
import igg.view.draw.Displayable;
import igg.view.draw.impl.DisplayObject;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JViewport;

import org.junit.Test;

/**
 * Zoom, Drag and Marker on a canvas, driven by mouse events sent to its display.
 */
public class ListenersTest {

	private final JCanvas2d canvas = new JCanvas2d();
	private final JCanvas2d.Display display = find(canvas, JCanvas2d.Display.class);

	private void wheel(int clicks) {
		display.dispatchEvent(new MouseWheelEvent(display, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, clicks));
	}

	/** Where a click lands among the elements: the 100 wide square fills the 550 px high display. */
	private static Point2D.Double at(double x, double y) {
		// For example, (100, 100) maps to (75 / 5.5, 75 / 5.5), about (13.6, 13.6).
		return new Point2D.Double((x - 25) / 5.5, (y - 25) / 5.5);
	}

	private void mouse(int id, int xOnScreen, int yOnScreen) {
		display.dispatchEvent(new MouseEvent(display, id, 0, 0, 10, 10, xOnScreen, yOnScreen, 0, false, 0));
	}

	@Test
	public void dragMovesTheViewAgainstTheMouseAndZoomDoublesTheSize() {
		canvas.addMouseWheelListener(new Zoom(canvas.getDisplaySize()));
		canvas.addMouseMotionListener(new Drag());
		JFrame frame = new JFrame();
		frame.add(canvas);
		// A frame is needed here so the display sits in a laid-out JViewport whose view position
		// Drag can move.
		frame.pack();
		frame.setSize(400, 300);
		frame.validate();
		JViewport viewport = (JViewport) display.getParent();
		viewport.setViewPosition(new Point(100, 100));

		mouse(MouseEvent.MOUSE_MOVED, 500, 500);
		mouse(MouseEvent.MOUSE_DRAGGED, 510, 505);
		// A drag of (10, 5) on screen moves the view position from (100, 100) to (90, 95), against
		// the mouse.
		assertEquals(new Point(90, 95), viewport.getViewPosition());

		Dimension base = new Dimension(display.getPreferredSize());
		wheel(-1);
		// One wheel step one way leaves the size as it is; one step the other way doubles both
		// sides.
		assertEquals(base, display.getPreferredSize());
		wheel(1);
		assertEquals(new Dimension(base.width * 2, base.height * 2), display.getPreferredSize());
		frame.dispose();
	}

	@Test
	public void markerHandsFinishedGeometryToItsListeners() {
		final List<Displayable> created = new ArrayList<Displayable>();
		Marker marker = new Marker();
		marker.addMarkerListener(new MarkerListener() {
			public void createdGeometry(Displayable d) {
				created.add(d);
			}
		});
		canvas.addMouseListener(marker);
		canvas.addDisplayableLast(new DisplayObject(new Rectangle2D.Double(0, 0, 100, 100)));
		canvas.addDisplayableLast(marker);
		display.setSize(800, 600);
		// A paint before the clicks gives the display the fitted view that the clicks are mapped
		// through.
		canvas.takeSnapshot();

		// a right click without a placed marker commits nothing, nor a middle click without a vertex
		click(display, 300, 300, MouseEvent.BUTTON3);
		click(display, 0, 0, MouseEvent.BUTTON2);
		click(display, 100, 100, MouseEvent.BUTTON1);
		click(display, 100, 100, MouseEvent.BUTTON3);
		click(display, 0, 0, MouseEvent.BUTTON2);
		// a second middle click hands on nothing more
		click(display, 0, 0, MouseEvent.BUTTON2);
		Point2D first = at(100, 100);
		// A single committed vertex yields a 4 by 4 box centred on it.
		assertEquals(new Rectangle2D.Double(first.getX() - 2, first.getY() - 2, 4, 4), created.get(0).getBounds2D());

		click(display, 100, 100, MouseEvent.BUTTON1);
		click(display, 100, 100, MouseEvent.BUTTON3);
		click(display, 300, 200, MouseEvent.BUTTON1);
		click(display, 300, 200, MouseEvent.BUTTON3);
		click(display, 400, 400, MouseEvent.BUTTON1);
		// The third marker is placed but not committed, so this middle click hands on nothing, and
		// the two committed vertices survive it.
		click(display, 0, 0, MouseEvent.BUTTON2);
		assertEquals(1, created.size());
		click(display, 400, 400, MouseEvent.BUTTON3);
		click(display, 0, 0, MouseEvent.BUTTON2);

		Rectangle2D.Double through = new Rectangle2D.Double(first.getX(), first.getY(), 0, 0);
		through.add(at(300, 200));
		through.add(at(400, 400));
		// The path's box runs through all three vertices, the first one at (100, 100) included.
		assertEquals(2, created.size());
		assertEquals(through, created.get(1).getBounds2D());
	}
}
