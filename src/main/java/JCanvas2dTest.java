/*
 * Opens a window holding a canvas that shows a rectangle outline inset from the screen edges. A
 * marker listens to mouse events and is also drawn on the canvas, and the mouse wheel drives a
 * zoom. main builds the frame, makes closing it end the process, then packs and shows it.
 */
import igg.view.JCanvas2d;
import igg.view.draw.impl.DisplayObject;
import igg.view.listener.Marker;
import igg.view.listener.Zoom;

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

public class JCanvas2dTest extends JFrame {

    private static final long serialVersionUID = 3114550206165251427L;

    public JCanvas2dTest() throws HeadlessException {

        Container root = this.getContentPane();
        root.setLayout(new BorderLayout());
        JCanvas2d jc2d = new JCanvas2d();
        root.add(jc2d, BorderLayout.CENTER);
        
        jc2d.setDefaultColor(Color.GREEN);
        
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        
        // The corners sit 15 pixels in from one screen edge and 30 in from the other; on a
        // 1920x1080 screen the far corner is (1890, 1050).
        Point2D.Double llc = new Point2D.Double(15,15);
        Point2D.Double lrc = new Point2D.Double(size.width-30, 15);
        Point2D.Double ulc = new Point2D.Double(15, size.height-30);
        Point2D.Double urc = new Point2D.Double(size.width-30, size.height-30);
        
        Path2D.Double p2d = new Path2D.Double();
        p2d.moveTo(llc.x,llc.y);
        p2d.lineTo(lrc.x,lrc.y);
        p2d.lineTo(urc.x,urc.y);
        p2d.lineTo(ulc.x,ulc.y);
        // Returning to the start point closes the outline.
        p2d.lineTo(llc.x,llc.y);
        
        // With no style of its own, the object is drawn after the canvas applies its default
        // style, which is the green set above.
        jc2d.addDisplayableLast(new DisplayObject(p2d,null));
        
        Marker m = new Marker();
        // The canvas also registers the listener on its inner display, so clicks on the drawn area
        // reach the marker.
        jc2d.addMouseListener(m);
        jc2d.addDisplayableLast(m);
        
        // The zoom gets the display's preferred size at this point, which is the screen size
        // reduced by 50 in width and 150 in height.
        jc2d.addMouseWheelListener(new Zoom(jc2d.getDisplaySize()));
        
    }

    public static void main(String[] args) {

        JCanvas2dTest jc2dt = new JCanvas2dTest();
        jc2dt.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                super.windowClosed(e);
                // Exiting in both handlers ends the process whether the window is disposed or only
                // asked to close.
                System.exit(0);
            }

            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);
                System.exit(0);
            }

        });
        // pack sizes the frame to its children's preferred sizes before it is shown.
        jc2dt.pack();
        jc2dt.setVisible(true);

    }

}
