/*
 * Pans a scrolled panel by dragging: each drag event scrolls the visible rectangle against the
 * pointer's screen movement since the previous event, so the content follows the pointer.
 * mouseMoved stores the position so that the first step of a drag has a reference.
 */
package igg.view.listener;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.vecmath.Vector2d;

public class Drag implements MouseMotionListener {

	private Point oldLocationOnScreen = null;
	
	
	public void mouseDragged(MouseEvent me) {
		
		JPanel source = (JPanel)me.getSource();
		Point locationOnScreen = me.getLocationOnScreen();
		
		if (oldLocationOnScreen != null) {
			Vector2d translation = new Vector2d(
					locationOnScreen.x - oldLocationOnScreen.x,
					locationOnScreen.y - oldLocationOnScreen.y);
			// Negated so that a drag 10 px to the right shifts the visible rect 10 px to the left.
			translation.negate();
			Rectangle visible = new Rectangle(source.getVisibleRect());
			visible.x = (int) (visible.x + translation.x);
			visible.y = (int) (visible.y + translation.y);
			source.scrollRectToVisible(visible);
			source.revalidate();
			source.repaint();
		}
		oldLocationOnScreen = locationOnScreen;
	}

	public void mouseMoved(MouseEvent me) {
		oldLocationOnScreen = me.getLocationOnScreen();
	}
}
