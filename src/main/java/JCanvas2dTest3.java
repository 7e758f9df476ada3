/*
 * main opens a ViewFrame2D, loads an image from a local file into it and shows it, printing heap
 * use in kilobytes before the load, after a garbage-collection request and after showing. The
 * constructor assembles the same marker, collector and coordinate-system canvas as the second
 * test.
 */
import igg.view.JCanvas2d;
import igg.view.ViewFrame2D;
import igg.view.draw.impl.CoordinateSystem;
import igg.view.draw.impl.DisplayObject;
import igg.view.listener.Marker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

import javax.swing.JFrame;
import javax.swing.JList;

public class JCanvas2dTest3 extends JFrame {

    private static final long serialVersionUID = 3114550206165251427L;

    public JCanvas2dTest3() throws HeadlessException {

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

        JList list = new JList();
        // The collector sets its empty vector as the list's data and receives each geometry the
        // marker creates.
        Collector c = new Collector(list);
        m.addMarkerListener(c);

        CoordinateSystem cs = new CoordinateSystem();
        // Placed at index 0, the coordinate system is drawn before every other object.
        jc2d.addDisplayableFirst(cs);

    }

    public static void main(String[] args) {

        ViewFrame2D vf2d = new ViewFrame2D("");
        try {
            Runtime rt = Runtime.getRuntime();
            // The path is absolute, so the image only loads on a machine that has this file.
            File image = new File("E:/D\u00e4cher/2010_07/IGG_1889.JPG");
            // Used heap is total minus free, divided by 1024.0; with 67108864 total and 52428800
            // free this prints 14336.0.
            System.out.println((rt.totalMemory() - rt.freeMemory()) / 1024.0);
            vf2d.add(image.toURI().toURL());
            // System.gc only requests a collection, so the next figure may not drop.
            System.gc(); // ram freigeben
            rt = Runtime.getRuntime();
            System.out.println((rt.totalMemory() - rt.freeMemory()) / 1024.0);
            // If the URL conversion or the add throws, control jumps to a catch that prints the
            // trace, and the frame is never shown.
            vf2d.setVisible(true);
            rt = Runtime.getRuntime();
            System.out.println((rt.totalMemory() - rt.freeMemory()) / 1024.0);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
