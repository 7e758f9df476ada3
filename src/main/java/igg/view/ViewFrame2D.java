/*
 * Shows data in a maximised Swing window whose scrolling JCanvas2d receives raster images and
 * point geometry. Images are loaded through JAI and added to the canvas. Each polyline becomes
 * three layers from DisplayObjectFactory: a black path, red point marks and green labels. Every
 * point and polyline method then makes the frame visible. A Zoom wheel listener and a Drag motion
 * listener are attached to the canvas, and closing the window ends the whole JVM.
 */
package igg.view;

import igg.view.draw.DisplayObjectFactory;
import igg.view.draw.Displayable;
import igg.view.draw.impl.DisplayImage;
import igg.view.listener.Drag;
import igg.view.listener.Zoom;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.media.jai.remote.SerializableRenderedImage;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ViewFrame2D extends JFrame {
	
	private static final long serialVersionUID = -6466291717792183052L;
	
	private JCanvas2d canvas = new JCanvas2d();

	public ViewFrame2D(String title){
		super(title);
		// The canvas starts in XY_MODE. Adding an image switches it to MIN_MODE.
		canvas.setScaleMode(JCanvas2d.XY_MODE);
		JScrollPane jsp = new JScrollPane(canvas);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(jsp, BorderLayout.CENTER);
		canvas.addMouseWheelListener(new Zoom(canvas.getDisplaySize()));
		canvas.addMouseMotionListener(new Drag());
		// Closing the window runs windowClosing, which forwards to windowClosed, so both paths end
		// in System.exit and stop the program, not just this frame.
		addWindowListener(new WindowAdapter(){								
			@Override
			public void windowClosed(WindowEvent e) {	
				 System.exit(0);
			}
			@Override
			public void windowClosing(WindowEvent e) {
				 windowClosed(e);
			}	
		});
		setExtendedState(JFrame.MAXIMIZED_BOTH);
	}
	
	public void add(URL image) throws IOException{
		// Only the URL's path component, from getFile, is handed to the fileload operation, so the
		// URL has to name a readable local file.
		RenderedOp rop = JAI.create("fileload", image.getFile());
        Displayable displayable = new DisplayImage(new SerializableRenderedImage(rop));
        rop = null;
		canvas.setScaleMode(JCanvas2d.MIN_MODE);
		canvas.addDisplayableLast(displayable);
	}
	
	public void set(List<? extends Point2D>... polylines){	
		// Clears the canvas first, so earlier content does not stay behind the new polylines; the
		// rest matches the varargs add below.
		canvas.clear();
		for (List<? extends Point2D> polyline : polylines) {
			DisplayObjectFactory dof = new DisplayObjectFactory();
			Displayable displayable = dof.createPath(polyline, Color.BLACK, new BasicStroke());
			canvas.addDisplayableLast(displayable);
			// Each vertex gets a red circle 0.1 units across, measured before the canvas transform
			// scales it.
			displayable = dof.createPoints(polyline, Color.RED, new BasicStroke(1), 0.1);
			canvas.addDisplayableLast(displayable);
			displayable = dof.createPointLabels(polyline, Color.GREEN, new BasicStroke(1), new Font("Serif", Font.PLAIN, 12));
			canvas.addDisplayableLast(displayable);
		}		
		setVisible(true);
	}

	public void add(List<? extends Point2D>... polylines){	
		// Appends without clearing, so repeated calls layer polylines over what is already shown;
		// with no arguments it only shows the frame.
		for (List<? extends Point2D> polyline : polylines) {
			DisplayObjectFactory dof = new DisplayObjectFactory();
			Displayable displayable = dof.createPath(polyline, Color.BLACK, new BasicStroke());
			canvas.addDisplayableLast(displayable);
			displayable = dof.createPoints(polyline, Color.RED, new BasicStroke(1), 0.1);
			canvas.addDisplayableLast(displayable);
			displayable = dof.createPointLabels(polyline, Color.GREEN, new BasicStroke(1), new Font("Serif", Font.PLAIN, 12));
			canvas.addDisplayableLast(displayable);
		}		
		setVisible(true);
	}
	
	public void add(Point2D punkt, double sigmaX, double sigmaY, String name){	
		
		DisplayObjectFactory dof = new DisplayObjectFactory();
		LinkedList<Point2D> punktListe = new LinkedList<Point2D>();
		punktListe.add(punkt);
		
		// sigmaX and sigmaY become the full width and height of the ellipse drawn around the
		// point, and name is its only label instead of an index.
		Displayable displayable = dof.createPoints(punktListe, Color.RED, new BasicStroke(1), sigmaX, sigmaY);
		canvas.addDisplayableLast(displayable);
		displayable = dof.createPointLabels(punktListe, Color.GREEN, new BasicStroke(1), new Font("Serif", Font.PLAIN, 12), name);
		canvas.addDisplayableLast(displayable);
		
		setVisible(true);
		
	}
	
	public void add(Point2D[] punkte){	
		
		DisplayObjectFactory dof = new DisplayObjectFactory();
		LinkedList<Point2D> punktListe = new LinkedList<Point2D>();
		
		// Only the first two points are used, drawn as one black segment; an array shorter than
		// two throws ArrayIndexOutOfBoundsException.
		punktListe.add(punkte[0]);
		punktListe.add(punkte[1]);
		
		Displayable displayable = dof.createPath(punktListe, Color.BLACK, new BasicStroke());
		canvas.addDisplayableLast(displayable);
		
		setVisible(true);
		
	}
	
}
