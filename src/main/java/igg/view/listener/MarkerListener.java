/*
 * Callback that Marker calls with each geometry it finishes and adds to the display.
 */
package igg.view.listener;

import igg.view.draw.Displayable;

public interface MarkerListener {
	public void createdGeometry(Displayable d);
}
