/*
 * Draws each displayable straight into a white 500x400 image, passing the display of a canvas that
 * is never shown and a transform that scales by 10, then finds the result with Probe.ink and has.
 * clear paints the image white again, so a test that draws several times calls it between draws.
 */
package igg.view.draw.impl;

import static igg.view.Probe.find;
import static igg.view.Probe.has;
import static igg.view.Probe.ink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import igg.view.JCanvas2d;
import igg.view.style.Style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/**
 * The displayables drawn into a plain image through a view transform.
 */
public class DisplayablesTest {

	private final JCanvas2d.Display display = find(new JCanvas2d(), JCanvas2d.Display.class);
	private final BufferedImage image = new BufferedImage(500, 400, BufferedImage.TYPE_INT_RGB);
	private final Graphics2D g2d = image.createGraphics();
	private final AffineTransform tenfold = AffineTransform.getScaleInstance(10, 10);

	public DisplayablesTest() {
		// A new TYPE_INT_RGB image is all zeros, so it starts black and is whitened before any
		// draw.
		clear();
	}

	private void clear() {
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, 500, 400);
	}

	@Test
	public void invariantObjectKeepsItsScreenSize() {
		// The ellipse's centre (10, 10) lands at (100, 100), but its 6 units would span 60 px if
		// scaled; ink under 9 px wide shows that only its position follows the transform.
		new DisplayInvariantObject(new Ellipse2D.Double(7, 7, 6, 6)).draw(display, g2d, tenfold);
		Rectangle box = ink(image);
		assertEquals(100, box.getCenterX(), 1);
		assertEquals(100, box.getCenterY(), 1);
		assertTrue(box.width < 9);
	}

	@Test
	public void textIsDrawnAtItsTransformedAnchorInItsFont() {
		new DisplayText(new Point2D.Double(20, 15), null, "X").draw(display, g2d, tenfold);
		// The anchor (20, 15) lands at (200, 150), and the X lies within 10 px of it.
		assertTrue(new Rectangle(190, 140, 20, 20).contains(ink(image)));

		Style large = new Style(null, null, new Font("Serif", Font.PLAIN, 40));
		// A style with only a font sets the text's size: 40 point text measures more than 20 px
		// taller than text in the graphics' own font.
		assertTrue(new DisplayText(null, large, "X").getSize(g2d).height
				> new DisplayText(null, null, "X").getSize(g2d).height + 20);
	}

	@Test
	public void imagesReportTheirBoundsButBackgroundsNone() {
		BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		assertEquals(new Rectangle2D.Double(0, 0, 40, 30), new DisplayImage(picture).getBounds2D());
		AffineTransform position = AffineTransform.getTranslateInstance(5, 7);
		position.scale(2, 2);
		// Translating by (5, 7) and then scaling by 2 puts the 40x30 picture at (5, 7) with size
		// 80x60.
		assertEquals(new Rectangle2D.Double(5, 7, 80, 60), new DisplayImage(picture, position).getBounds2D());

		DisplayBackgroundImage background = new DisplayBackgroundImage(picture, position);
		assertNull(background.getBounds2D());
		background.draw(display, g2d, tenfold);
		// Drawn through the tenfold view, the background starts at (50, 70) and runs past the
		// image, so the ink fills to the corner, 450 by 330. The picture was never painted, so it
		// is black and counts as ink.
		assertEquals(new Rectangle(50, 70, 450, 330), ink(image));
	}

	@Test
	public void complexDisplayableUnitesItsPartsAndAppliesItsStyle() {
		DisplayObject stroked = new DisplayObject(new Rectangle2D.Double(5, 5, 10, 10), new Style(null, new BasicStroke(1), null));
		DisplayObject other = new DisplayObject(new Rectangle2D.Double(20, 10, 5, 10));
		ComplexDisplayable complex = new ComplexDisplayable(
				Arrays.asList(stroked, new DisplayText(new Point2D.Double(90, 90), null, "X"), other),
				new Style(Color.red, null, null));
		// The bounds unite the two rectangles, x 5 to 25 and y 5 to 20; the text far off at (90,
		// 90) adds nothing.
		assertEquals(new Rectangle2D.Double(5, 5, 20, 15), complex.getBounds2D());

		complex.draw(display, g2d, tenfold);
		// The first rectangle's left edge at (50, 100) shows the group's red, while the second,
		// built without a style, is drawn black at its left edge (200, 150).
		assertTrue(has(image, 50, 100, Color.red));
		assertTrue(has(image, 200, 150, Color.black));
	}

	@Test
	public void coordinateSystemFollowsTheDisplaySizeAndMargin() {
		CoordinateSystem axes = new CoordinateSystem();
		display.setSize(400, 300);
		axes.draw(display, g2d, new AffineTransform());
		Rectangle first = ink(image);
		// built in screen pixels, the axes stay put whatever the view transform
		clear();
		axes.draw(display, g2d, tenfold);
		assertEquals(first, ink(image));

		clear();
		// Halving the display size moves the axes, and widening the margin afterwards moves them
		// again.
		display.setSize(200, 150);
		axes.draw(display, g2d, new AffineTransform());
		Rectangle second = ink(image);
		assertNotEquals(first, second);

		clear();
		display.setMargin(50);
		axes.draw(display, g2d, new AffineTransform());
		assertNotEquals(second, ink(image));
	}
}
