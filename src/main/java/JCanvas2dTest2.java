/*
 * Builds the same rectangle and marker canvas as the first test, adds a list on the east side and
 * puts a coordinate system at the front of the canvas's draw list. Each geometry the marker
 * reports goes through the collector into that list. There is no zoom listener in this variant.
 */
import igg.view.JCanvas2d;
import igg.view.draw.impl.CoordinateSystem;
import igg.view.draw.impl.DisplayObject;
import igg.view.listener.Marker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import javax.swing.JFrame;
import javax.swing.JList;

public class JCanvas2dTest2 extends JFrame {

	private static final long serialVersionUID = 3114550206165251427L;

	public JCanvas2dTest2() throws HeadlessException {

		Container root = this.getContentPane();
		root.setLayout(new BorderLayout());
		JCanvas2d jc2d = new JCanvas2d();
		root.add(jc2d, BorderLayout.CENTER);

		jc2d.setDefaultColor(Color.GREEN);

		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();

		Point2D.Double llc = new Point2D.Double(15, 15);
		Point2D.Double lrc = new Point2D.Double(size.width - 30, 15);
		Point2D.Double ulc = new Point2D.Double(15, size.height - 30);
		Point2D.Double urc = new Point2D.Double(size.width - 30,
				size.height - 30);

		Path2D.Double p2d = new Path2D.Double();
		p2d.moveTo(llc.x, llc.y);
		p2d.lineTo(lrc.x, lrc.y);
		p2d.lineTo(urc.x, urc.y);
		p2d.lineTo(ulc.x, ulc.y);
		p2d.lineTo(llc.x, llc.y);

		jc2d.addDisplayableLast(new DisplayObject(p2d, null));

		Marker m = new Marker();
		jc2d.addMouseListener(m);
		jc2d.addDisplayableLast(m);

		// The collector points the list at its own vector, so the list stays empty until the
		// marker reports a geometry.
		JList list = new JList();
		root.add(list, BorderLayout.EAST);
		Collector c = new Collector(list);
		m.addMarkerListener(c);

		CoordinateSystem cs = new CoordinateSystem();
		// Objects are drawn in list order, so putting the coordinate system at index 0 paints it
		// beneath the rectangle and the marker.
		jc2d.addDisplayableFirst(cs);
	}

	public static void main(String[] args) {

		JCanvas2dTest2 jc2dt = new JCanvas2dTest2();
		jc2dt.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				super.windowClosed(e);
				// Both close paths exit so the process does not linger after the window goes away.
				System.exit(0);
			}

			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				System.exit(0);
			}

		});
		jc2dt.pack();
		jc2dt.setVisible(true);

	}

}
