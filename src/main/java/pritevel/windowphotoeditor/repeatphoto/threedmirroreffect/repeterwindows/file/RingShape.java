/*
 * One outline of the nested chain: a Path, its cached bounds and the radius of its handle. draw()
 * stretches a bitmap over those bounds.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * One outline of the nested chain, with the radius of its handle. update() must follow any change
 * to the path, so that getBounds matches it.
 */
public class RingShape {
	public float radius;
	/**
	 * Package-private, so PointShape can rebuild it in place.
	 */
	Path path = new Path();
	private final RectF bounds = new RectF();

	public void setPath(Path path) {
		// The path is kept, not copied, so later edits to it need update() before getBounds is
		// right.
		this.path = path;
		update();
	}

	public Path getPath() {
		return path;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public RectF getBounds() {
		return bounds;
	}

	public void update() {
		path.computeBounds(bounds, true);
	}

	/**
	 * Draws the bitmap into the shape's bounds; the caller clips it to the outline.
	 */
	public void draw(Canvas canvas, Bitmap bitmap) {
		// A null source rect takes the whole bitmap and stretches it to the bounds without keeping
		// its aspect ratio; a null paint draws with default settings.
		canvas.drawBitmap(bitmap, null, bounds, null);
	}
}
