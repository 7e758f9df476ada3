/*
 * Runs each of the four programs through its static main, finds the frame it shows, hides it, and
 * then drives its canvas with synthetic clicks. The tests read the element list and snapshot
 * pixels through Probe, and also build ViewFrame2D directly for pictures and polylines. start must
 * come before layOut, since layOut takes the frame already shown and resizes it to 800x600, the
 * size the pixel positions in the tests rely on. Each test leaves its frames hidden, not disposed.
 */
import static igg.view.Probe.assertBox;
import static igg.view.Probe.click;
import static igg.view.Probe.field;
import static igg.view.Probe.find;
import static igg.view.Probe.has;
import static igg.view.Probe.labels;
import static igg.view.Probe.objects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import igg.view.JCanvas2d;
import igg.view.Probe;
import igg.view.ViewFrame2D;
import igg.view.draw.Displayable;
import igg.view.draw.impl.CoordinateSystem;
import igg.view.listener.Marker;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The four programs and the ViewFrame2D calls they make.
 */
public class ProgramsTest {

	/**
	 * JUnit gives each test a new folder and deletes it afterwards; only the picture test writes
	 * into it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Lays the frame out at 800x600 without showing it, so no paint runs beside the test. */
	private static JCanvas2d.Display layOut(JFrame frame) {
		// pack makes the frame displayable and lays it out; setSize then overrides the packed
		// size, and validate lays the children out again at 800x600, without which the display
		// would keep its packed size.
		frame.pack();
		frame.setSize(800, 600);
		frame.validate();
		return find(frame, JCanvas2d.Display.class);
	}

	/** Starts the program as its user does and hides its frame again, once it has shown the canvas. */
	private static <T extends JFrame> T start(Class<T> program) throws Exception {
		// The cast to Object passes the empty array as main's single argument; left as String[] it
		// would be taken as the varargs array itself, calling main with no arguments.
		program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		T shown = null;
		// Keeps the last visible frame of the program's class; if main showed none, shown stays
		// null and the next line fails the test with a NullPointerException.
		for (Frame f : Frame.getFrames())
			if (program.isInstance(f) && f.isVisible())
				shown = program.cast(f);
		shown.setVisible(false);
		// Checks that the display had been given a non-empty visible area while the frame was
		// shown.
		assertFalse(find(shown, JCanvas2d.Display.class).getVisibleRect().isEmpty());
		return shown;
	}

	@Test
	public void jCanvas2dTestDrawsAPathWithTheMarker() throws Exception {
		JCanvas2dTest frame = start(JCanvas2dTest.class);
		JCanvas2d.Display display = layOut(frame);
		// The program's second element is the Marker that the clicks below drive.
		assertTrue(objects(frame).get(1) instanceof Marker);
		// the rectangle's left side lies on the margin, in the green default colour
		assertTrue(has(display.takeSnapshot(), 25, display.getHeight() / 2, Color.green));

		// A left click places the marker, which the snapshot shows in red 3 px right of the click
		// point.
		click(display, 300, 300, MouseEvent.BUTTON1);
		assertTrue(has(display.takeSnapshot(), 303, 300, Color.red));
		// Each right click commits the placed marker as a vertex, giving vertices at (300, 300)
		// and (500, 400).
		click(display, 300, 300, MouseEvent.BUTTON3);
		click(display, 500, 400, MouseEvent.BUTTON1);
		click(display, 500, 400, MouseEvent.BUTTON3);
		// Until the middle click finishes the path, nothing green crosses (400, 350), the midpoint
		// of the two vertices.
		assertFalse(has(display.takeSnapshot(), 400, 350, Color.green));
		click(display, 0, 0, MouseEvent.BUTTON2);

		// The finished path is appended as a third element, and its segment now passes through
		// that midpoint in green.
		assertEquals(3, objects(frame).size());
		assertTrue(has(display.takeSnapshot(), 400, 350, Color.green));
	}

	@Test
	public void jCanvas2dTest2CollectsEachFinishedGeometry() throws Exception {
		JCanvas2dTest2 frame = start(JCanvas2dTest2.class);
		JCanvas2d.Display display = layOut(frame);
		List<Displayable> objects = objects(frame);
		assertTrue(objects.get(0) instanceof CoordinateSystem);
		// The Collector is the first entry in the listener list of the third element, and
		// displayList is its JList of finished geometries.
		Collector collector = (Collector) Probe.<List<?>>field(objects.get(2), "listener").get(0);
		JList<?> list = field(collector, "displayList");
		// Paints once before any click, as the marker test in ListenersTest does, so the display
		// has a fitted view to map the clicks through.
		display.takeSnapshot();

		// System.out is swapped for an auto-flushing buffer so the collector's printing can be
		// read; the finally restores it even when a click throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			click(display, 300, 300, MouseEvent.BUTTON1);
			click(display, 300, 300, MouseEvent.BUTTON3);
			click(display, 0, 0, MouseEvent.BUTTON2);
		} finally {
			System.setOut(out);
		}
		// One left, right and middle click make one geometry: it is listed once and printed once,
		// as the list entry's text followed by a line break.
		assertEquals(1, list.getModel().getSize());
		assertEquals(list.getModel().getElementAt(0) + System.lineSeparator(), printed.toString());
	}

	@Test
	public void viewFrameShowsAPictureFile() throws Exception {
		// The temporary PNG is a 40x30 picture filled with one colour, which the frame reads back
		// through its URL.
		File file = folder.newFile("picture.png");
		BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = picture.getGraphics();
		g.setColor(new Color(0x336699));
		g.fillRect(0, 0, 40, 30);
		ImageIO.write(picture, "png", file);

		ViewFrame2D frame = new ViewFrame2D("picture");
		frame.add(file.toURI().toURL());
		frame.setVisible(false);

		JCanvas2d canvas = find(frame, JCanvas2d.class);
		// A picture frame is expected to fit in MIN_MODE and to hold the picture as its first
		// element, unmirrored at the origin and at its pixel size.
		assertEquals(JCanvas2d.MIN_MODE, canvas.getScaleMode());
		assertBox(0, 0, 40, 30, objects(frame).get(0).getBounds2D(), 0);
		BufferedImage shot = canvas.takeSnapshot();
		// The centre pixel of the snapshot lies inside the picture, so it must show the fill
		// colour.
		assertTrue(has(shot, shot.getWidth() / 2, shot.getHeight() / 2, new Color(0x336699)));
	}

	@Test
	public void viewFrame2DTestShowsNamedPointsAndTheirSegment() throws Exception {
		ViewFrame2DTest.main(new String[0]);
		Frame frame = null;
		for (Frame f : Frame.getFrames())
			if ("TestFrame".equals(f.getTitle()) && f.isVisible())
				frame = f;
		// Elements are read before the frame is hidden; the frame is found by its title because
		// main returns nothing.
		List<Displayable> objects = objects(frame);
		frame.setVisible(false);

		// Five elements: a shape and a label group for each of two named points, then their
		// segment. The first shape is 3 by 1 around (4, -5), x from 2.5 to 5.5 and y from -5.5 to
		// -4.5. The second is 2 by 5 around (14, -15). The segment from (4, -5) to (14, -15) has a
		// 10 by 10 box from (4, -15).
		assertEquals(5, objects.size());
		assertBox(2.5, -5.5, 3, 1, objects.get(0).getBounds2D(), 0);
		assertEquals(Arrays.asList("Punkt1"), labels(objects.get(1)));
		assertEquals(new Point2D.Double(4, -5),
				field(Probe.<List<?>>field(objects.get(1), "parts").get(0), "labelPosition"));
		assertBox(13, -17.5, 2, 5, objects.get(2).getBounds2D(), 0);
		assertEquals(Arrays.asList("Punkt2"), labels(objects.get(3)));
		assertBox(4, -15, 10, 10, objects.get(4).getBounds2D(), 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void viewFrameSetReplacesAndAddAppendsPolylines() throws Exception {
		ViewFrame2D frame = new ViewFrame2D("lines");
		List<Point2D> line = Arrays.asList(new Point2D.Double(0, 0), new Point2D.Double(10, 5));
		// Each polyline gives three elements: set with two lines yields 6, add appends three more
		// for 9, and set with one line replaces all nine with 3.
		frame.set(line, line);
		assertEquals(6, objects(frame).size());
		frame.add(line);
		assertEquals(9, objects(frame).size());
		frame.set(line);
		List<Displayable> objects = objects(frame);
		frame.setVisible(false);

		assertEquals(3, objects.size());
		// For the line from (0, 0) to (10, 5), the path is mirrored to y from -5 to 0. The point
		// marks are 0.1 across, so their box grows by 0.05 on each side. Each point gets two
		// labels, its index and its text.
		assertBox(0, -5, 10, 5, objects.get(0).getBounds2D(), 0);
		assertBox(-0.05, -5.05, 10.1, 5.1, objects.get(1).getBounds2D(), 0);
		assertEquals(Arrays.asList("0", "Point2D.Double[0.0, 0.0]", "1", "Point2D.Double[10.0, 5.0]"),
				labels(objects.get(2)));
	}
}
