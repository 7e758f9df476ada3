package igg.view;

import igg.view.draw.Displayable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;

/**
 * Reads a canvas as the tests need it: its display, its elements, private state and pixels.
 */
public class Probe {

	public static <T> T find(Component root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	public static List<Displayable> objects(Component root) throws Exception {
		return field(find(root, JCanvas2d.Display.class), "objects");
	}

	public static void assertBox(double x, double y, double w, double h, Rectangle2D box, double delta) {
		Assert.assertEquals(x, box.getX(), delta);
		Assert.assertEquals(y, box.getY(), delta);
		Assert.assertEquals(w, box.getWidth(), delta);
		Assert.assertEquals(h, box.getHeight(), delta);
	}

	public static void click(Component target, int x, int y, int button) {
		target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, button));
	}

	/** Whether a pixel within one of (x, y) has the colour, or with a null colour is not white. */
	public static boolean has(BufferedImage image, int x, int y, Color color) {
		for (int i = x - 1; i <= x + 1; i++)
			for (int j = y - 1; j <= y + 1; j++) {
				int rgb = image.getRGB(i, j) & 0xffffff;
				if (color == null ? rgb != 0xffffff : rgb == (color.getRGB() & 0xffffff))
					return true;
			}
		return false;
	}

	/** The box of all pixels that are not white, or null when there are none. */
	public static Rectangle ink(BufferedImage image) {
		Rectangle box = null;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) {
					if (box == null)
						box = new Rectangle(x, y, 1, 1);
					else
						box.add(new Rectangle(x, y, 1, 1));
				}
		return box;
	}

	/** The texts of the labels in a group of labels, in their order. */
	public static List<String> labels(Displayable group) throws Exception {
		List<String> texts = new ArrayList<String>();
		for (Object part : Probe.<List<?>>field(group, "parts"))
			texts.add(field(part, "label"));
		return texts;
	}
}
