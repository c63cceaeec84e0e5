/*
 * Adapts Android bitmaps to the com.squareup.gifencoder library. start() wraps the stream in a
 * buffer. The first addFrame builds the library encoder at that frame's size, using the stored
 * repeat count. Each frame takes the current delay. Repeat must be set before the first frame, but
 * the delay may change between frames.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import com.squareup.gifencoder.ImageOptions;

/**
 * Writes bitmaps as the frames of an animated GIF89a. The GIF takes the size of the first frame;
 * finish() ends the file and closes the stream. addFrame and finish return false if writing failed.
 */
public class GifEncoder {
	private int repeat;
	private int delay;
	private OutputStream out;
	private com.squareup.gifencoder.GifEncoder encoder;

	/**
	 * @param repeat how often the animation plays again, 0 for ever
	 */
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	/**
	 * @param delay time each frame shows, in milliseconds
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void start(OutputStream out) {
		this.out = new BufferedOutputStream(out);
	}

	public boolean addFrame(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Pixels come out as ARGB ints in row order; a 640×480 frame needs 307,200 of them, about
		// 1.2 MB.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			if (encoder == null) {
				// Built lazily, because the library needs the canvas size, which only the first
				// frame gives; later frames are drawn on that same canvas.
				encoder = new com.squareup.gifencoder.GifEncoder(out, width, height, repeat);
			}
			// The delay is read per frame, so setDelay between frames changes only the frames
			// added after it.
			encoder.addImage(pixels, width, new ImageOptions().setDelay(delay, TimeUnit.MILLISECONDS));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean finish() {
		try {
			if (encoder != null) {
				// With no frames added, the encoder never exists and only the stream is closed.
				encoder.finishEncoding();
			}
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
