package igg.view.style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Paint, stroke and font for drawing an element. A null part leaves that part of the graphics as
 * it finds it.
 */
public class Style {

	private Color paint;
	private BasicStroke stroke;
	private Font font;

	/**
	 * The plain style: black paint, a plain stroke and no font of its own.
	 */
	public Style() {
		this(Color.black, new BasicStroke(), null);
	}

	public Style(Color paint, BasicStroke stroke, Font font) {
		this.paint = paint;
		this.stroke = stroke;
		this.font = font;
	}

	/**
	 * Takes the current colour, stroke and font of the graphics.
	 */
	public Style(Graphics2D g2d) {
		this(g2d.getColor(), g2d.getStroke() instanceof BasicStroke ? (BasicStroke) g2d.getStroke() : null, g2d.getFont());
	}

	public void setPaint(Color paint) {
		this.paint = paint;
	}

	public void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	public Font getFont() {
		return font;
	}

	/**
	 * Sets the parts this style holds on the graphics.
	 */
	public void apply(Graphics2D g2d) {
		if (paint != null)
			g2d.setPaint(paint);
		if (stroke != null)
			g2d.setStroke(stroke);
		if (font != null)
			g2d.setFont(font);
	}
}
