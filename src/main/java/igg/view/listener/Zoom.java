/*
 * Scales a panel by powers of two on wheel turns. Each click changes a zoom level that never drops
 * below 0, and the preferred size becomes the base size times 2 to that level. The view is then
 * scrolled so that the point under the cursor, rescaled to the new level, sits in the middle.
 */
package igg.view.listener;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

public class Zoom implements MouseWheelListener {

	private int zoomLevel = 0;
	private Dimension noZoom;
	
	public Zoom(Dimension noZoom) {
		this.noZoom = noZoom;
	}
	
	public void mouseWheelMoved(MouseWheelEvent mwe) {
		JPanel source = (JPanel)mwe.getSource();
		int clicks = mwe.getWheelRotation();
		// At the base size a zoom-out is ignored.
		if (zoomLevel == 0 && clicks < 0) return;
		int oldZoomLevel = zoomLevel;
		zoomLevel = Math.max(0, zoomLevel + clicks);
		Point location = mwe.getPoint();
		
		Dimension zoomed = new Dimension();
		double zoomFactor = Math.pow(2.0, zoomLevel);
		zoomed.setSize(noZoom.width * zoomFactor, noZoom.height * zoomFactor);
		
		source.setPreferredSize(zoomed);
		source.revalidate();
		source.repaint();

		// Maps the cursor from the old scale to the new one; for example, going from level 1 to
		// level 2 turns x 100 into 100 × 0.5 × 4 = 200.
		double oldZoomFactor = Math.pow(2.0, -oldZoomLevel);
		
		location.x = (int) (location.x * oldZoomFactor * zoomFactor);
		location.y = (int) (location.y * oldZoomFactor * zoomFactor);
		
		Rectangle visible = new Rectangle(source.getVisibleRect());
		visible.x = location.x - visible.width / 2;
		visible.y = location.y - visible.height / 2;
				
		source.scrollRectToVisible(visible);
		source.revalidate();
		source.repaint();
	}

}
