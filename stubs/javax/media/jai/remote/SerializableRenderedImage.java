// Stand-in for Java Advanced Imaging: the same picture as the image it is made from.
package javax.media.jai.remote;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

public class SerializableRenderedImage extends BufferedImage {

	public SerializableRenderedImage(RenderedImage source) {
		super(source.getColorModel(),
				source instanceof BufferedImage ? ((BufferedImage) source).getRaster() : source.copyData(null),
				source.getColorModel().isAlphaPremultiplied(), null);
	}
}
