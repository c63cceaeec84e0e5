/*
 * Builds a closed Path of the given type inside a rect, to be used as an outline. Any type outside
 * 1 to 5 gets the rectangle.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Closed outlines that fill a rect: 1 heart, 2 circle, 3 brick (a hexagon), 4 oval, 5 triangle,
 * 6 rectangle.
 */
public class PathBuilder {

	public static Path createPath(int type, Rect rect) {
		Path path = new Path();
		float left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom;
		float cx = rect.exactCenterX(), cy = rect.exactCenterY();
		float w = rect.width(), h = rect.height();

		switch (type) {
		case 1:
			// The heart starts at the dip a quarter of the way down the centre line. It curves out
			// to the left edge at 30% height, down to the point at bottom centre, then mirrors up
			// the right side. In a 100-high rect at top 0, the dip is at y 25 and the lobe sides
			// at y 30.
			path.moveTo(cx, top + h * 0.25f);
			path.cubicTo(cx, top, left, top, left, top + h * 0.3f);
			path.cubicTo(left, top + h * 0.6f, cx, top + h * 0.8f, cx, bottom);
			path.cubicTo(cx, top + h * 0.8f, right, top + h * 0.6f, right, top + h * 0.3f);
			path.cubicTo(right, top, cx, top, cx, top + h * 0.25f);
			break;
		case 2:
			// Uses the shorter side, so a 200×100 rect gets a circle of radius 50 in its middle,
			// leaving the long side's ends empty.
			path.addCircle(cx, cy, Math.min(w, h) / 2, Path.Direction.CW);
			break;
		case 3:
			// The hexagon has flat top and bottom edges over the middle half of the width, and
			// points at mid-height on both sides; in a 100-wide rect at left 0, the top runs from
			// 25 to 75.
			path.moveTo(left + w / 4, top);
			path.lineTo(right - w / 4, top);
			path.lineTo(right, cy);
			path.lineTo(right - w / 4, bottom);
			path.lineTo(left + w / 4, bottom);
			path.lineTo(left, cy);
			break;
		case 4:
			path.addOval(new RectF(rect), Path.Direction.CW);
			break;
		case 5:
			path.moveTo(cx, top);
			path.lineTo(right, bottom);
			path.lineTo(left, bottom);
			break;
		default:
			path.addRect(left, top, right, bottom, Path.Direction.CW);
			break;
		}
		// close() joins the last point to the first for the heart, hexagon and triangle, whose
		// edges are drawn open.
		path.close();
		return path;
	}
}
