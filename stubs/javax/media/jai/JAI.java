// Stand-in for Java Advanced Imaging, which no registry serves: only the "fileload" operation
// that igg.view.ViewFrame2D uses, decoded by the JDK's ImageIO.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class JAI {

	public static RenderedOp create(String operation, Object parameter) throws IOException {
		if (!"fileload".equals(operation))
			throw new IllegalArgumentException("unsupported operation: " + operation);
		BufferedImage image = ImageIO.read(new File(String.valueOf(parameter)));
		if (image == null)
			throw new IOException("no readable image in " + parameter);
		return new RenderedOp(image);
	}
}
