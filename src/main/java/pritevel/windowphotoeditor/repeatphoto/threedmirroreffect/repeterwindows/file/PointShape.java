/*
 * A freeform quad in the nested chain. Its outline is rebuilt from four corner points, touches
 * pick the corners up by their handles, and the inherited bounds follow each rebuild.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * A quad whose outline runs through its four movable corners.
 */
public class PointShape extends RingShape {
	public PointF topLeft;
	public PointF topRight;
	public PointF bottomRight;
	public PointF bottomLeft;

	/**
	 * Keeps the given PointF objects themselves, so moving a corner in place changes the shape at
	 * the next update(). update() needs all four corners, which stay null until this is called.
	 */
	public void setPoints(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomRight = bottomRight;
		this.bottomLeft = bottomLeft;
		update();
	}

	/**
	 * Rebuilds the closed quad from the corners, then its bounds.
	 */
	@Override
	public void update() {
		// The reset drops the old outline; without it each update would add one more quad to the
		// path.
		path.reset();
		path.moveTo(topLeft.x, topLeft.y);
		path.lineTo(topRight.x, topRight.y);
		path.lineTo(bottomRight.x, bottomRight.y);
		path.lineTo(bottomLeft.x, bottomLeft.y);
		path.close();
		super.update();
	}

	/**
	 * The corner whose handle (a circle of radius around it) the touch hits, or null.
	 */
	public PointF findPoint(MotionEvent event) {
		// Corners are tried in this order, so where handles overlap the top-left one wins; a touch
		// exactly radius away still counts.
		for (PointF point : new PointF[] { topLeft, topRight, bottomRight, bottomLeft }) {
			if (Math.hypot(event.getX() - point.x, event.getY() - point.y) <= radius) {
				return point;
			}
		}
		return null;
	}
}
