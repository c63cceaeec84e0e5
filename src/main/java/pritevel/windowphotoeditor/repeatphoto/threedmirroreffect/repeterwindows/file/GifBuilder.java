/*
 * Encodes a list of bitmaps into a GIF in the camera screen's output folder, naming the file after
 * the current time in milliseconds. It then asks the media scanner to index the file.
 * lastPhotoPath is cleared first and set only after the encoder finishes, so any failure leaves it
 * null.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.Cameraacts;

/**
 * Saves the camera's frames as a new GIF in the app's folder and records it as the last photo.
 */
public class GifBuilder {

	/**
	 * @return the GIF's path, or null if it could not be written
	 */
	public static String createGif(Cameraacts activity, int delay, int repeat, List<Bitmap> frames) {
		Cameraacts.lastPhotoPath = null;
		File gif = new File(activity.getOutputDirectory(), System.currentTimeMillis() + ".gif");
		GifEncoder encoder = new GifEncoder();
		encoder.setDelay(delay);
		encoder.setRepeat(repeat);
		try {
			// Opening the file can fail, for example when the folder is missing; the method then
			// returns before any frame is encoded.
			encoder.start(new FileOutputStream(gif));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		for (Bitmap frame : frames) {
			encoder.addFrame(frame);
		}
		// The result of each addFrame call is not checked; only finish() decides whether a path is
		// returned.
		if (!encoder.finish()) {
			return null;
		}
		Cameraacts.lastPhotoPath = gif.getPath();
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(gif));
		// The scan broadcast lets gallery apps see the new file.
		activity.sendBroadcast(mediaScanIntent);
		return gif.getPath();
	}
}
