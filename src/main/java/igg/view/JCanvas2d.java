package igg.view;

import igg.view.draw.Displayable;
import igg.view.draw.impl.DisplayObject;
import igg.view.style.Style;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Represents a scale independent panel to display two dim coordinates.
 * 
 */
public class JCanvas2d extends JPanel {

    private static final long serialVersionUID = -904615323761112606L;
    private Display display;
    private JScrollPane jsp;
    /**
     * XY_MODE scales x and y separately to fill the display. MIN_MODE uses the smaller factor for
     * both and keeps the aspect ratio. Any other value leaves the previous scale in place, because
     * the switches have no default.
     */
    public static final byte XY_MODE = 0, MIN_MODE = 1;
    private byte scaleMode = MIN_MODE;

    /**
     * Creats a JCanvas2d panel.
     * 
     */
    public JCanvas2d() {

        jsp = new JScrollPane();
        display = new Display(jsp);
        this.setLayout(new BorderLayout());
        this.add(jsp, BorderLayout.CENTER);
        display.setBackground(Color.white);

        // This overrides the margin of 2 set by the Display constructor. That constructor leaves
        // marginAdjustment at identity, so only this call makes the margin take effect.
        display.setMargin(25);

    }

    /**
     * Set the default stroke for the whole display. This stroke will applied to
     * each shape added to the display. If a shape contains a style with a own
     * stroke, this own stroke will applied to the shape.
     * 
     * @param s
     *            default stroke
     * @see BasicStroke
     */
    public void setDefaultStroke(BasicStroke s) {
        display.getDefaultStyle().setStroke(s);
    }

    /**
     * Sets default style. All displayable is painted with this style except they
     * have a certain style.
     * 
     * @param c
     *            color of default style
     * @see igg.view.style.Style
     * @see Color
     */
    public void setDefaultColor(Color c) {
        display.getDefaultStyle().setPaint(c);
    }

    @Override
    public synchronized void addMouseListener(MouseListener listener) {
        // Also registered on the inner display, because it fills the scroll pane and receives the
        // mouse events over the drawing. Event points are then in display coordinates.
        display.addMouseListener(listener);
        super.addMouseListener(listener);
    }

    @Override
    public synchronized void addMouseMotionListener(MouseMotionListener listener) {
        display.addMouseMotionListener(listener);
        super.addMouseMotionListener(listener);
    }

    @Override
    public synchronized void addMouseWheelListener(MouseWheelListener listener) {
        display.addMouseWheelListener(listener);
        super.addMouseWheelListener(listener);
    }

    /**
     * Clear display. Removes all elements.
     */
    public void clear() {
        display.clear();
    }

    /**
     * Creates a image of the current view.
     * 
     */
    public BufferedImage takeSnapshot() {
        return display.takeSnapshot();
    }

    /**
     * Removes a Displayable from display.
     * 
     * @param index
     *            index of Displayable to remove
     * @return removed Displayable
     */
    public Displayable removeDisplayable(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException. The same happens in the two
        // methods below when the display is empty.
        Displayable result = display.objects.remove(index);
        this.repaint();
        return result;
    }

    /**
     * Removes the first Displayable from display. Basically just a shortcut for
     * <code>removeDisplayable(0)</code>.
     * 
     * @return removed Displayable
     */
    public Displayable removeFirstDisplayable() {
        Displayable result = display.objects.remove(0);
        this.repaint();
        return result;
    }

    /**
     * Removes the last Displayable from display. Basically just a shortcut for
     * <code>removeDisplayable(display.objects.size() - 1)</code>.
     * 
     * @return removed Displayable
     */
    public Displayable removeLastDisplayable() {
        Displayable result = display.objects.remove(display.objects.size() - 1);
        this.repaint();
        return result;
    }

    /**
     * Removes the first occurrence of the displayable.
     * 
     * @param displayable
     *            the Displayable to be removed
     * @return <code>true</code> if an element has been removed as a result of
     *         the call
     */
    public boolean removeDisplayable(Displayable displayable) {
        // Matching uses equals and removes only the first match. The repaint runs even when
        // nothing was removed.
        boolean result = display.objects.remove(displayable);
        this.repaint();
        return result;
    }

    /**
     * Removes from display all of its elements that are contained in the
     * specified collection.
     * 
     * @param displayable
     *            collection containing elements to be removed from this display
     * @return <code>true</code> if the display changed as a result of the call
     */
    public boolean removeAllDisplayable(Collection<Displayable> displayable) {
        boolean result = display.objects.removeAll(displayable);
        this.repaint();
        return result;
    }

    /**
     * Add a Displayable to display. Added on the last position in the internal
     * list.
     * 
     * @param displayable
     *            the Displayable to be added
     */
    public void addDisplayableLast(Displayable displayable) {
        // A null element makes refreshBBox, run by repaint, throw NullPointerException.
        display.objects.add(displayable);
        this.repaint();
    }

    /**
     * Add a Displayable to display. Added on the first position in the internal
     * list.
     * 
     * @param displayable
     *            the Displayable to be added
     */
    public void addDisplayableFirst(Displayable displayable) {
        // List order is paint order, so elements placed first are drawn underneath later ones.
        display.objects.add(0, displayable);
        this.repaint();
    }

    /**
     * Adds all of the elements in the specified collection to this display.
     * 
     * @param displayable
     *            collection containing elements to be added to this display
     */
    public void addAllDisplayableLast(
            Collection<? extends Displayable> displayable) {
        display.objects.addAll(displayable);
        this.repaint();
    }

    /**
     * Adds all elements in the specified collection to this display. The first
     * element is added to the first position, the next element to the second
     * position and so on...
     * 
     * @param displayable
     *            collection containing elements to be added to this display
     */
    public void addDisplayableFirst(
            Collection<? extends Displayable> displayable) {
        display.objects.addAll(0, displayable);
        this.repaint();
    }

    @Override
    public void repaint() {
        super.repaint();
        // JPanel construction can call repaint before display is assigned, hence the null check.
        // The bounding box and scale are recomputed before the display repaints.
        if (display != null) {
            display.refreshBBox();
            display.repaint();
        }
    }

    /**
     * Returns the preferred size of the underlying display.
     * 
     * @return the preferred size of the display
     * 
     * @see Dimension
     */
    public Dimension getDisplaySize() {
        // This is the preferred size (screen less 50 by 150), not the size currently shown.
        return display.getPreferredSize();
    }

    public byte getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(byte scaleMode) {
        // Nothing is repainted here. The new mode takes effect at the next paint, when drawObjects
        // recomputes the scale.
        this.scaleMode = scaleMode;
    }

    /**
     * The display to show all elements.
     * 
     */
    public class Display extends JPanel {

        private ArrayList<Displayable> objects; // the elements to draw
        private Style defaultStyle; // default style - applied if an element has
                                    // no own style
        private Rectangle2D.Double bbox;
        private JScrollPane owner; // parent
        private double margin; // the margin of the display

        /**
         * Screen point = margin * scale * origin applied to a model point. Example: bbox x
         * 100..300, y 50..150, size 800x600, margin 25 gives factors 750/200=3.75 and 550/100=5.5.
         * MIN_MODE takes 3.75, so (300,150) maps to (775,400).
         */
        private AffineTransform marginAdjustment, // margin adjustment
                originAdjustment, // origin adjustment
                scaleAdjustment; // scale adjustment

        private static final long serialVersionUID = -8525339590283785652L;

        /**
         * @param owner
         *            JScrollPane to set Display as Viewport.
         */
        public Display(JScrollPane owner) {

            this.owner = owner;
            this.owner.setViewportView(this);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // The preferred size comes from the screen, so the scroll pane scrolls whenever its
            // viewport is smaller.
            setPreferredSize(new Dimension(screenSize.width - 50,
                    screenSize.height - 150));

            margin = 2;

            objects = new ArrayList<Displayable>();

            defaultStyle = new Style();
            
            
            originAdjustment = new AffineTransform();
            scaleAdjustment = new AffineTransform();
            marginAdjustment = new AffineTransform();

        }

        /**
         * Returns the margin of the display. It is the space between a shape
         * and the border of the display. Is is a absolute value.
         * 
         * @return the margin
         */
        public double getMargin() {
            return margin;
        }

        /**
         * Sets the margin of the display.
         * 
         * @param margin
         *            the margin to set. Need to be an absolute value.
         */
        public void setMargin(double margin) {
            this.margin = margin;
            marginAdjustment.setToTranslation(this.margin, this.margin);
        }

        /**
         * Returns the default style of the display.
         * 
         * @return the defaultStyle
         */
        public Style getDefaultStyle() {
            // Created lazily so callers always get a style they can change.
            if (defaultStyle == null) {
                defaultStyle = new Style();
            }
            return defaultStyle;
        }

        /**
         * Add a Shape to show it in the display. Its paint with the defined
         * style. If no style is defined the shape get a default style.
         * 
         * @param shape
         *            the Shape to be added
         * @param style
         *            the Style the Shape is paint with
         */
        public void addShape(Shape shape, Style style) {

            
            //Y-Achse spiegeln WICHTIG
            AffineTransform invert = new AffineTransform();
            invert.setToIdentity();
            invert.setToScale(1, -1);
            // Screen y grows downward, so the shape is stored mirrored and bbox below is in
            // mirrored coordinates too.
            shape = invert.createTransformedShape(shape);
            
            
            // A fresh box is started for the first element or when no bounds are known yet;
            // otherwise the existing box is widened.
            if (objects.isEmpty()) {
                Rectangle2D r2d = shape.getBounds2D();
                bbox = new Rectangle2D.Double(r2d.getX(), r2d.getY(),
                        r2d.getWidth(), r2d.getHeight());
            } else if (bbox == null) {
                Rectangle2D r2d = shape.getBounds2D();
                bbox = new Rectangle2D.Double(r2d.getX(), r2d.getY(),
                        r2d.getWidth(), r2d.getHeight());
            } else {
                bbox.add(shape.getBounds2D());
            }

            originAdjustment.setToTranslation(-bbox.getMinX(),-bbox.getMinY());

            // Before layout, getWidth and getHeight are 0 and these factors come out negative. A
            // bbox with zero width or height gives an infinite factor. drawObjects recomputes the
            // scale from the real size on every paint.
            switch (scaleMode) {
                case XY_MODE:
                    scaleAdjustment.setToScale((getWidth() - 2 * margin)
                            / bbox.getWidth(), (getHeight() - 2 * margin)
                            / bbox.getHeight());
                    break;
                case MIN_MODE:
                    double scaleX = (getWidth() - 2 * margin) / bbox.getWidth(), scaleY = (getHeight() - 2 * margin)
                            / bbox.getHeight(), scale;
                    if (scaleX > scaleY)
                        scale = scaleY;
                    else
                        scale = scaleX;

                    scaleAdjustment.setToScale(scale, scale);
                    break;
            }

            
            
            objects.add(new DisplayObject(shape, style));
            revalidate();
            this.repaint();

        }

        /**
         * Rebuilds bbox from scratch so removed elements no longer widen it. An empty list returns
         * early and keeps the old box and transforms. If every element has null bounds, bbox ends
         * null and the transforms stay unchanged.
         */
        public void refreshBBox() {

            if (objects.isEmpty())
                return;

            bbox = null;
            for (Displayable s : objects) {
                Rectangle2D r2d = s.getBounds2D();
                if (r2d == null)
                    continue;

                if (bbox == null) {
                    bbox = new Rectangle2D.Double(r2d.getX(), r2d.getY(), r2d
                            .getWidth(), r2d.getHeight());
                } else {
                    bbox.add(r2d);

                }
            }
            if (bbox == null)
                return;
            originAdjustment.setToTranslation(-bbox.getMinX(),
                    -bbox.getMinY());

            switch (scaleMode) {
                case XY_MODE:
                    scaleAdjustment.setToScale((getWidth() - 2 * margin)
                            / bbox.getWidth(), (getHeight() - 2 * margin)
                            / bbox.getHeight());
                    break;
                case MIN_MODE:
                    double scaleX = (getWidth() - 2 * margin) / bbox.getWidth(), scaleY = (getHeight() - 2 * margin)
                            / bbox.getHeight(), scale;
                    if (scaleX > scaleY)
                        scale = scaleY;
                    else
                        scale = scaleX;

                    scaleAdjustment.setToScale(scale, scale);
                    break;
            }
        }

        /**
         * Add a Displayable to the display. Use if the Displayable has own
         * style. Otherwise it will painted with default style.
         * 
         * @param displayable
         *            the Displayable to be painted
         */
        public void addDisplayable(Displayable displayable) {

            // bbox is not updated here; the element only counts toward the fit after the next
            // refreshBBox.
            objects.add(displayable);
            revalidate();
            this.repaint();

        }

        /**
         * Returns the coordinate to a point on the screen. This coordinate is a
         * (virtuell) coordinate from the view frames local coordinate system. A
         * null value means there is no point for the given point on the screen.
         * 
         * @param pointOnScreen
         *            Screen point.
         * @return The virtuell coordinate
         */
        public Point2D getCoordinate(Point2D pointOnScreen) {
            Point2D pointReal;

            AffineTransform invert = new AffineTransform();
            invert.setToIdentity();
            invert.setToScale(1, -1);

            AffineTransform gt = new AffineTransform();
            
            // Inverting margin*scale*origin*flip undoes the margin, scale and origin in turn, then
            // the flip, so the point comes back unmirrored, as addShape takes shapes.
            gt.concatenate(marginAdjustment);
            gt.concatenate(scaleAdjustment);
            gt.concatenate(originAdjustment);
            gt.concatenate(invert);

            try {
                // A zero scale factor, e.g. a display exactly 2*margin wide, makes the transform
                // singular, and null is returned.
                gt.invert();
            } catch (NoninvertibleTransformException e) {
                e.printStackTrace(); // TODO: Verhalten geeignet?
                return null;
            }
            pointReal = new Point2D.Double();
            gt.transform(pointOnScreen, pointReal);

            return pointReal;
        }

        /**
         * Clear the display. Removes all elements.
         */
        public void clear() {
            // The margin is kept by rebuilding its translation. The default style is replaced, so
            // a colour or stroke set earlier is lost. bbox is left alone, but the next addShape
            // starts a new one because the list is empty.
            objects = new ArrayList<Displayable>();
            defaultStyle = new Style();
            originAdjustment = new AffineTransform();
            scaleAdjustment = new AffineTransform();
            marginAdjustment = new AffineTransform();
            marginAdjustment.setToTranslation(margin, margin);
            revalidate();
            this.repaint();
        }

        @Override
        public void paintComponent(Graphics g) {

            // The background is forced to white on every paint, overriding any other
            // setBackground. super.paintComponent then fills with it.
            super.setBackground(Color.WHITE);
            this.setBackground(Color.WHITE);
            super.paintComponent(g);

            drawObjects((Graphics2D) g, this.getSize());

        }

        /**
         * The size is passed in so takeSnapshot can draw at a size other than the component's. The
         * scale is recomputed from it on every call, so the drawing refits after a resize.
         */
        private void drawObjects(Graphics2D g2d, Dimension size) {
            if (objects.isEmpty())
                return;

            if (defaultStyle == null) {
                defaultStyle = new Style(g2d);
            }
            if (scaleAdjustment == null) {
                scaleAdjustment = new AffineTransform();
            }

            if (size != null && bbox != null) {
                switch (scaleMode) {
                    case XY_MODE:
                        scaleAdjustment
                                .setToScale((size.width - 2 * margin)
                                        / bbox.getWidth(),
                                        (size.height - 2 * margin)
                                                / bbox.getHeight());
                        break;
                    case MIN_MODE:
                        double scaleX = (size.width - 2 * margin)
                                / bbox.getWidth(), scaleY = (size.height - 2
                                * margin)
                                / bbox.getHeight(), scale;
                        if (scaleX > scaleY)
                            scale = scaleY;
                        else
                            scale = scaleX;

                        scaleAdjustment.setToScale(scale, scale);
                        break;
                }
            }

            // concatenate multiplies on the right, so points get the origin shift first, then the
            // scale, then the margin.
            AffineTransform gt = new AffineTransform();
            
            gt.concatenate(marginAdjustment);
            gt.concatenate(scaleAdjustment);
            gt.concatenate(originAdjustment);

            for(int i = 0; i < objects.size(); i++){
                // The default style is reapplied before each element, so each starts from it
                // whatever the previous draw left on g2d.
                if (defaultStyle != null) {
                    defaultStyle.apply(g2d);
                }
                objects.get(i).draw(this, g2d, gt);
            } 

        }

        /**
         * Creates a image of the current view.
         */
        public BufferedImage takeSnapshot() {
            BufferedImage snapshot;
            Dimension size = this.getSize();
            // A display never laid out has zero size, and BufferedImage rejects zero dimensions,
            // so the screen size is used instead.
            if (this.getWidth() < 1 || this.getHeight() < 1) {
                size = Toolkit.getDefaultToolkit().getScreenSize();
                snapshot = new BufferedImage(size.width, size.height,
                        BufferedImage.TYPE_INT_RGB);
            } else {
                snapshot = new BufferedImage(this.getWidth(), this.getHeight(),
                        BufferedImage.TYPE_INT_RGB);
            }
            Graphics2D g2d = (Graphics2D) snapshot.getGraphics();
            g2d.setBackground(Color.WHITE);
            g2d.fillRect(0, 0, snapshot.getWidth(), snapshot.getHeight());

            // Only the elements are drawn; the panel's own painting is not run for the snapshot.
            drawObjects(g2d, size);
            g2d.dispose();

            return snapshot;
        }

        /**
         * Reports the scroll pane viewport's view rectangle instead of JComponent's own
         * calculation.
         */
        @Override
        public Rectangle getVisibleRect() {
            return jsp.getViewport().getViewRect();
        }
    }

}
