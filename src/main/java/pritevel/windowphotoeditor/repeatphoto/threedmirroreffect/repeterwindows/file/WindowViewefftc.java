/*
 * Shows a bitmap fitted into the view with a chain of nested shapes, each half the size of the one
 * before, and turns them into an endless zoom. Only the first, largest shape is dragged or resized
 * by touch; the others are then re-placed relative to it. Shapes are either four-corner point
 * shapes (setBitmap, resetShapes) or PathBuilder rings (setShape, which needs the bitmap set
 * first). While the static animating flag is on, onDraw renders the zoom layers and re-posts
 * itself; the capture methods render one 14-frame cycle offscreen, which saveAsGif writes to a
 * file.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.Phoacts;

public class WindowViewefftc extends View {
	/**
	 * Index 0 is the active, largest shape; the last entry is the smallest and its center is the
	 * pivot every zoom layer scales about.
	 */
	private List<PointShape> pointShapes;
	private List<RingShape> ringShapes;
	private Bitmap sourceBitmap;
	private ArrayList<LayerScale> layers;
	private List spareLayers;
	private PointShape activeShape;
	private RingShape activeRing;
	/**
	 * The bitmap's fitted rectangle in view coordinates; every move or resize is undone if it
	 * would push a shape outside it.
	 */
	private RectF bounds;
	private Paint fillPaint;
	private Paint strokePaint;
	private float scaleFactor = 0;
	/**
	 * Static, so it is shared by every instance, and any constructor resets it for all of them.
	 */
	public static boolean animating;
	private boolean enabled = true;
	/**
	 * Per-frame growth of each layer; 14 steps give 1.05^14 ≈ 1.98, the spacing initLayers puts
	 * between neighbouring layers.
	 */
	static final float scaleStep = 1.05f;
	int shapeIndex;
	static final float maxAnimationScale = 2.0f;
	/**
	 * Set by initLayers to the smallest layer scale and reused by advanceLayers for each new layer
	 * appended at the inner end.
	 */
	private float baseScale;
	private Context context;

	/**
	 * All four constructors do the same setup; clearing the static flag here also stops the redraw
	 * loop of any other instance on its next frame.
	 */
	public WindowViewefftc(Context context) {
		super(context);
		animating = false;
		shapeIndex = 0;
		spareLayers = new ArrayList();
		this.context = context;
	}

	public WindowViewefftc(Context context, AttributeSet attrs) {
		super(context, attrs);
		animating = false;
		shapeIndex = 0;
		spareLayers = new ArrayList();
		this.context = context;

	}

	public WindowViewefftc(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		animating = false;
		shapeIndex = 0;
		spareLayers = new ArrayList();
		this.context = context;

	}

	/**
	 * The four-argument View constructor exists only from API 21, so this overload must not be
	 * called on older devices.
	 */
	@SuppressLint("NewApi")
	public WindowViewefftc(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		animating = false;
		shapeIndex = 0;
		spareLayers = new ArrayList();
		this.context = context;
	}

	/**
	 * Scales the rectangle about its own center by s, then shifts it by dx and dy given as
	 * fractions of the original size; for 0,0,100,80 with s 0.5 and no shift the result is
	 * 25,20,75,60.
	 */
	private RectF transformRect(RectF rect, float dx, float dy, float s) {
		RectF segment = new RectF(rect);
		Matrix matrix = new Matrix();

		matrix.postScale(s, s, rect.centerX(), rect.centerY());
		matrix.mapRect(segment);

		float w = rect.width();
		float h = rect.height();

		segment.offset(dx * w, dy * h);

		return segment;
	}

	/**
	 * Gives the largest rectangle with the bitmap's aspect ratio that fits inside rect, centered
	 * in it.
	 */
	private RectF fitRectToBitmap(RectF rect, Bitmap bitmap) {
		float height = bitmap.getHeight();
		float width = bitmap.getWidth();
		float scale = height / width;

		float newWidth = rect.width();
		float newHeight = newWidth * scale;

		float heightLimit = rect.height();

		// Width is tried first; when the matching height is too tall the height is clamped and the
		// width recomputed. A 4000x3000 bitmap in a 1080x1920 view gives 1080x810, with no
		// clamping.
		if (newHeight > heightLimit) {
			newHeight = heightLimit;
			newWidth = newHeight / scale;
		}

		RectF newRect = new RectF(0, 0, newWidth, newHeight);
		// The new rect starts at the origin, so this moves its center onto rect's center; in the
		// example above it lands at 0,555.
		newRect.offsetTo(rect.centerX() - newRect.centerX(), rect.centerY()
				- newRect.centerY());

		return newRect;
	}

	/**
	 * Sends up to three broadcasts that all carry the same URI and a read grant.
	 */
	private void notifyMediaScanner(Context context, File file) {
		Uri scanFileUri = Uri.fromFile(file);

		// On API 24 and later the file URI is replaced by a media store content URI, which is null
		// if the file could not be found or registered.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			scanFileUri = WindowViewefftc.getMediaStoreUri(context, file);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Intent newPictureIntent = new Intent(
					Camera.ACTION_NEW_PICTURE, scanFileUri);
			newPictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.sendBroadcast(newPictureIntent);
		}
		Intent i = new Intent("com.android.camera.NEW_PICTURE", scanFileUri);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.sendBroadcast(i);
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mediaScanIntent.setData(scanFileUri);
		context.sendBroadcast(mediaScanIntent);

	}

	/**
	 * Draws one animation frame for ring mode, then advances the layers and schedules the next
	 * frame, so the loop keeps going for as long as onDraw keeps choosing this method.
	 */
	private void drawRingShapes(Canvas canvas) {
		float scale;
		RectF layerBounds = activeRing.getBounds();

		// Scaling by canvas width over ring width makes the active ring fill the view's width.
		scale = canvas.getWidth() / layerBounds.width();

		// The smallest ring's center, truncated to whole pixels, is the fixed point every layer
		// zooms around.
		int centerX = (int) ringShapes.get(ringShapes.size() - 1)
				.getBounds().centerX();
		int centerY = (int) ringShapes.get(ringShapes.size() - 1)
				.getBounds().centerY();
		Log.e("center", centerX + " " + centerY);
		float dx = canvas.getWidth() / 2 - layerBounds.centerX();
		float dy = canvas.getHeight() / 2 - layerBounds.centerY();

		Path path = activeRing.getPath();
		Log.e("screenF", scale + "");
		canvas.save();

		// The translate comes first and the scale pivots on the untranslated ring center, so that
		// center ends up at the view center.
		canvas.translate(dx, dy);
		canvas.scale(scale, scale, layerBounds.centerX(), layerBounds.centerY());

		// Everything afterwards is confined to the active ring's box, with the full bitmap drawn
		// behind the layers.
		canvas.clipRect(layerBounds);
		canvas.drawBitmap(sourceBitmap, null, bounds, null);

		for (int i = 0; i < layers.size(); i++) {
			LayerScale layer = layers.get(i);
			float layerScale = layer.scale;
			canvas.save();

			// Each layer draws the bitmap squeezed into the active ring's box at its own scale;
			// the clip is applied after the scale, so the ring outline scales with it.
			canvas.scale(layerScale, layerScale, centerX, centerY);
			canvas.clipPath(path);
			canvas.drawBitmap(sourceBitmap, null, layerBounds, null);
			canvas.restore();
		}
		canvas.restore();
		// Layers grow once per frame; about 90 ms later onDraw runs again.
		advanceLayers();
		postInvalidateDelayed(90);

	}

	/**
	 * Last touch position, updated after every move so each move applies only the change since the
	 * previous event.
	 */
	float touchX, touchY;
	PointF dragPoint;
	private boolean touching;
	private boolean touchingCorner;

	/**
	 * Moves one corner of the active point shape or the whole shape, then repositions the nested
	 * shapes; only down, up and move are handled.
	 */
	private void handlePointTouch(MotionEvent event) {
		int action = event.getAction();

		RectF outerbounds;
		RectF innerbounds;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Null when findPoint reports no corner; a corner drag then takes priority over
			// dragging the whole shape.
			dragPoint = activeShape.findPoint(event);
			outerbounds = new RectF(activeShape.getBounds());
			innerbounds = new RectF(outerbounds);
			Matrix matrix = new Matrix();

			// the inner half of the shape drags the whole shape
			matrix.postScale(0.5f, 0.5f, outerbounds.centerX(),
					outerbounds.centerY());
			matrix.mapRect(innerbounds);

			touchX = event.getX();
			touchY = event.getY();
			// A whole-shape drag starts only inside the central region, half the shape's width and
			// height.
			touching = innerbounds.contains(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			dragPoint = null;
			touching = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragPoint != null) {
				dragPoint.offset(event.getX() - touchX, event.getY() - touchY);
				activeShape.update();

				// A corner may not leave the fitted bitmap; the move is reversed and the shape
				// rebuilt.
				if (!bounds.contains(dragPoint.x, dragPoint.y)) {
					dragPoint.offset(-(event.getX() - touchX),
							-(event.getY() - touchY));
					activeShape.update();
				}

				updatePointShapes();
			} else if (touching) {
				activeShape.bottomLeft.offset(event.getX() - touchX,
						event.getY() - touchY);
				activeShape.bottomRight.offset(event.getX() - touchX,
						event.getY() - touchY);
				activeShape.topRight.offset(event.getX() - touchX,
						event.getY() - touchY);

				activeShape.topLeft.offset(event.getX() - touchX,
						event.getY() - touchY);
				activeShape.update();

				if (!bounds.contains(activeShape.getBounds())) {
					activeShape.bottomLeft.offset(-(event.getX() - touchX),
							-(event.getY() - touchY));
					activeShape.bottomRight.offset(-(event.getX() - touchX),
							-(event.getY() - touchY));
					activeShape.topRight.offset(-(event.getX() - touchX),
							-(event.getY() - touchY));
					activeShape.topLeft.offset(-(event.getX() - touchX),
							-(event.getY() - touchY));

					activeShape.update();
				}

				updatePointShapes();
			}

			touchX = event.getX();
			touchY = event.getY();
			break;
		}
	}

	/**
	 * Renders one full zoom cycle of point mode into separate bitmaps, drawn like drawPointShapes
	 * but offscreen.
	 */
	private List<Bitmap> captureFrames(boolean loop) {
		float scale;

		List<Bitmap> bitmaps = new ArrayList<Bitmap>();

		// A view-sized ARGB_8888 bitmap that is cleared and reused for every frame; each kept
		// frame is a copy cut from it.
		Bitmap templateBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(templateBitmap);

		RectF layerBounds = activeShape.getBounds();

		scale = canvas.getWidth() / layerBounds.width();
		float dx = canvas.getWidth() / 2 - layerBounds.centerX();
		float dy = canvas.getHeight() / 2 - layerBounds.centerY();

		int centerX = (int) pointShapes.get(pointShapes.size() - 1)
				.getBounds().centerX();
		int centerY = (int) pointShapes.get(pointShapes.size() - 1)
				.getBounds().centerY();
		Path path = activeShape.getPath();

		// Restarts the layers at their initial scales so the recording begins at the start of a
		// cycle; this also resets the layers the live animation uses.
		initLayers();
		while (true) {
			boolean trigger;
			// Clears to transparent so nothing from the previous frame remains in the reused
			// bitmap.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			canvas.save();

			canvas.translate(dx, dy);
			canvas.scale(scale, scale, layerBounds.centerX(),
					layerBounds.centerY());

			canvas.clipRect(layerBounds);
			canvas.drawBitmap(sourceBitmap, null, bounds, null);

			for (int i = 0; i < layers.size(); i++) {
				LayerScale layer = layers.get(i);
				float layerScale = layer.scale;
				canvas.save();

				canvas.scale(layerScale, layerScale, centerX, centerY);
				canvas.clipPath(path);

				canvas.drawBitmap(sourceBitmap, null, layerBounds, null);
				canvas.restore();
				Log.e("ok", i + "");
			}
			canvas.restore();
			// Copies the rectangle at the active shape's view coordinates, so every frame has the
			// size of that shape.
			bitmaps.add(Bitmap.createBitmap(templateBitmap,
					(int) layerBounds.left, (int) layerBounds.top,
					(int) layerBounds.width(), (int) layerBounds.height()));

			// stop once the layers have completed one full cycle
			trigger = advanceLayers();
			if (trigger) {
				break;
			}
		}

		return bitmaps;

	}

	/**
	 * Builds the nested rings: each one is half of the previous rectangle, the first being half of
	 * the fitted bitmap.
	 */
	private void buildRingShapes(int type) {
		ringShapes = new ArrayList<RingShape>();

		RectF segment = new RectF(0, 0, getWidth(), getHeight());
		segment = fitRectToBitmap(segment, sourceBitmap);
		bounds = segment;
		float last = 50;
		int handleRadius = (int) (10.0f * getResources().getDisplayMetrics().density);

		// i halves from 50 while it is at least 1, so the loop runs six times: 50, 25, 12.5, 6.25,
		// 3.125 and 1.5625.
		for (float i = last; i >= 1.0f; i /= 2) {
			float dx, dy;
			dx = dy = 0;

			segment = transformRect(segment, dx, dy, 0.5f);

			// Rectangles under one pixel in either dimension are skipped, so a small or unsized
			// view can give fewer than six rings.
			if (segment.width() < 1 || segment.height() < 1) {
				continue;
			}

			RingShape ringShape = new RingShape();
			ringShape.setPath(PathBuilder.createPath(type,
					new Rect((int) segment.left, (int) segment.top,
							(int) segment.right, (int) segment.bottom)));

			ringShape.setRadius(handleRadius);
			ringShapes.add(ringShape);

			// Callers clear activeRing first, so the first and largest ring becomes the active
			// one.
			if (activeRing == null) {
				activeRing = ringShape;
			}
		}

	}

	/**
	 * Same frame rendering as drawRingShapes for point shapes, with the next frame posted after 40
	 * ms.
	 */
	private void drawPointShapes(Canvas canvas) {
		float scale;
		RectF layerBounds = this.activeShape.getBounds();
		scale = canvas.getWidth() / layerBounds.width();

		int centerX = (int) pointShapes.get(pointShapes.size() - 1)
				.getBounds().centerX();
		int centerY = (int) pointShapes.get(pointShapes.size() - 1)
				.getBounds().centerY();

		float dx = canvas.getWidth() / 2 - layerBounds.centerX();
		float dy = canvas.getHeight() / 2 - layerBounds.centerY();
		Path path = this.activeShape.getPath();

		canvas.save();

		canvas.translate(dx, dy);
		canvas.scale(scale, scale, layerBounds.centerX(), layerBounds.centerY());
		canvas.clipRect(layerBounds);
		canvas.drawBitmap(sourceBitmap, null, bounds, null);

		for (int i = 0; i < layers.size(); i++) {
			LayerScale layer = layers.get(i);
			float layerScale = layer.scale;

			canvas.save();

			canvas.scale(layerScale, layerScale, centerX, centerY);
			canvas.clipPath(path);
			canvas.drawBitmap(sourceBitmap, null, layerBounds, null);
			canvas.restore();
		}
		canvas.restore();
		advanceLayers();
		postInvalidateDelayed(40);

	}

	/**
	 * Drags the active ring from its central half or resizes it from the handle at its
	 * bottom-right corner, then realigns the smaller rings.
	 */
	private void handleRingTouch(MotionEvent event) {
		int action = event.getAction();
		RectF outerbounds;
		RectF innerbounds;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// the handle at the bottom-right corner resizes the shape
			RectF cornerTouch = new RectF(activeRing.getBounds().right
					- activeRing.radius / 2.0f, activeRing.getBounds().bottom
					- activeRing.radius / 2.0f, activeRing.getBounds().right
					+ activeRing.radius / 2.0f, activeRing.getBounds().bottom
					+ activeRing.radius / 2.0f);

			// The hit area is a square of side radius centered on the corner, smaller than the
			// circle of that radius drawn there.
			touchingCorner = cornerTouch.contains(event.getX(), event.getY());

			outerbounds = new RectF(activeRing.getBounds());
			innerbounds = new RectF(outerbounds);
			Matrix matrix = new Matrix();

			matrix.postScale(0.5f, 0.5f, outerbounds.centerX(),
					outerbounds.centerY());
			matrix.mapRect(innerbounds);

			touchX = event.getX();
			touchY = event.getY();
			touching = innerbounds.contains(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag from the center wins over a corner drag; a move that would leave the fitted
			// bitmap is reversed.
			if (touching) {
				activeRing.getPath().offset(event.getX() - touchX,
						event.getY() - touchY);
				activeRing.update();

				if (!bounds.contains(activeRing.getBounds())) {
					activeRing.getPath().offset(-(event.getX() - touchX),
							-(event.getY() - touchY));
					activeRing.update();

				}
				updateRingShapes();
			} else if (touchingCorner) {
				Matrix scaleMatrix = new Matrix();
				float oldWidth = activeRing.getBounds().width();
				float newWidth = oldWidth + (event.getX() - touchX);
				float widthRatio = newWidth / activeRing.getBounds().width();

				float newHeight = activeRing.getBounds().height()
						+ (event.getY() - touchY);
				float heightRatio = newHeight / activeRing.getBounds().height();

				// The larger of the two ratios wins: a 200x100 ring dragged by 20,5 gives 1.1 and
				// 1.05, so it scales by 1.1.
				float scale = widthRatio <= heightRatio ? heightRatio : widthRatio;

				RectF oldBound = new RectF(activeRing.getBounds());

				float pivotX = 0;
				float boundsLeft = bounds.left;
				float centerOffsetX = oldBound.centerX() - boundsLeft;
				float boundsWidth = bounds.width();

				// The pivot sits at the same relative position inside the ring as the ring's
				// center inside the bitmap; a ring centered in the bitmap therefore scales about
				// its own center.
				pivotX = centerOffsetX / boundsWidth;

				float pivotY = 0;
				float boundsTop = bounds.top;
				float centerOffsetY = oldBound.centerY() - boundsTop;
				float boundsHeight = bounds.height();

				pivotY = centerOffsetY / boundsHeight;

				scaleMatrix.postScale(scale, scale,
						oldBound.left + oldBound.width() * pivotX, oldBound.top
								+ oldBound.height() * pivotY);
				activeRing.getPath().transform(scaleMatrix);
				activeRing.update();

				// Scaling by the reciprocal about the same pivot undoes a resize that left the
				// fitted bitmap.
				if (!bounds.contains(activeRing.getBounds())) {
					scaleMatrix.reset();
					scaleMatrix
							.postScale(1 / scale, 1 / scale, oldBound.left
									+ oldBound.width() * pivotX, oldBound.top
									+ oldBound.height() * pivotY);
					activeRing.getPath().transform(scaleMatrix);
					activeRing.update();
				}
				updateRingShapes();
			}

			touchX = event.getX();
			touchY = event.getY();
			break;
		}
	}

	/**
	 * Builds six nested point shapes in the same halving pattern as buildRingShapes, one corner
	 * point per corner of each rectangle.
	 */
	private void buildPointShapes() {
		activeShape = null;
		pointShapes = new ArrayList<PointShape>();

		RectF segment = new RectF(0, 0, getWidth(), getHeight());
		segment = fitRectToBitmap(segment, sourceBitmap);
		Log.e("view w h", getWidth() + " " + getHeight());
		bounds = segment;
		float last = 50;
		int handleRadius = (int) (10.0f * getResources().getDisplayMetrics().density);

		// No size check here, so shapes are built even when the view has no size yet;
		// onSizeChanged rebuilds them once it does.
		for (float i = last; i >= 1.0f; i /= 2) {
			segment = transformRect(segment, 0.0f, 0.0f, 0.5f);
			PointShape pointShape = new PointShape();
			pointShape.setPoints(new PointF(segment.left, segment.top),
					new PointF(segment.right, segment.top), new PointF(
							segment.right, segment.bottom), new PointF(
							segment.left, segment.bottom));
			pointShape.setRadius(handleRadius);
			pointShapes.add(pointShape);
			if (activeShape == null) {
				activeShape = pointShape;
			}
		}

	}

	/**
	 * Stores each corner of the active shape as a fraction of the fitted bitmap and places the
	 * same corner of each later shape at that fraction of the previous shape's bounds.
	 */
	private void updatePointShapes() {

		float scaleTLX = (activeShape.topLeft.x - bounds.left) / bounds.width();
		float scaleTLY = (activeShape.topLeft.y - bounds.top) / bounds.height();

		float scaleTRX = (activeShape.topRight.x - bounds.left)
				/ bounds.width();
		float scaleTRY = (activeShape.topRight.y - bounds.top)
				/ bounds.height();

		float scaleBRX = (activeShape.bottomRight.x - bounds.left)
				/ bounds.width();
		float scaleBRY = (activeShape.bottomRight.y - bounds.top)
				/ bounds.height();

		float scaleBLX = (activeShape.bottomLeft.x - bounds.left)
				/ bounds.width();
		float scaleBLY = (activeShape.bottomLeft.y - bounds.top)
				/ bounds.height();

		Log.e("scale", scaleTLX + " " + scaleTLY + " " + scaleTRX + " "
				+ scaleTRY + " " + scaleBRX + " " + scaleBRY + " " + scaleBLX
				+ " " + scaleBLY + " ");
		// Starts at 1 because index 0 is the active shape; each shape reads the one just updated,
		// so a top-left at 25% across the bitmap lands 25% across each parent in turn.
		for (int i = 1; i < pointShapes.size(); i++) {
			PointShape prevShape = pointShapes.get(i - 1);
			PointShape newShape = pointShapes.get(i);
			newShape.setPoints(
					new PointF(prevShape.getBounds().left
							+ prevShape.getBounds().width() * scaleTLX,
							prevShape.getBounds().top
									+ prevShape.getBounds().height() * scaleTLY),
					new PointF(prevShape.getBounds().left
							+ prevShape.getBounds().width() * scaleTRX,
							prevShape.getBounds().top
									+ prevShape.getBounds().height() * scaleTRY),
					new PointF(prevShape.getBounds().left
							+ prevShape.getBounds().width() * scaleBRX,
							prevShape.getBounds().top
									+ prevShape.getBounds().height() * scaleBRY),
					new PointF(prevShape.getBounds().left
							+ prevShape.getBounds().width() * scaleBLX,
							prevShape.getBounds().top
									+ prevShape.getBounds().height() * scaleBLY));
		}
	}

	/**
	 * Realigns each later ring by translation only, using the active ring's left and top fractions
	 * within the fitted bitmap; ring sizes stay as built or as resized.
	 */
	private void updateRingShapes() {

		float scaleLT = (activeRing.getBounds().left - bounds.left)
				/ bounds.width();
		float scaleTL = (activeRing.getBounds().top - bounds.top)
				/ bounds.height();

		float scaleTR = (activeRing.getBounds().right - bounds.left)
				/ bounds.width();
		float scaleTB = (activeRing.getBounds().bottom - bounds.top)
				/ bounds.height();

		float scaleRB = (activeRing.getBounds().right - bounds.left)
				/ bounds.width();
		float scaleRT = (activeRing.getBounds().top - bounds.top)
				/ bounds.height();

		float scaleBL = (activeRing.getBounds().left - bounds.left)
				/ bounds.width();
		float scaleBB = (activeRing.getBounds().bottom - bounds.top)
				/ bounds.height();

		Log.e("scale", scaleLT + " " + scaleTL + " " + scaleRB + " " + scaleRT
				+ " " + scaleTR + " " + scaleTB + " " + scaleBL + " " + scaleBB
				+ " ");
		// Each ring's top-left moves to the active ring's relative top-left inside the previous
		// ring, so a left edge 30% across the bitmap becomes prev.left plus 30% of prev's width.
		for (int i = 1; i < ringShapes.size(); i++) {
			RingShape prevShape = ringShapes.get(i - 1);
			RingShape newShape = ringShapes.get(i);
			Path path = newShape.getPath();

			float offsetL = prevShape.getBounds().left
					+ prevShape.getBounds().width() * scaleLT
					- newShape.getBounds().left;

			float offsetT = prevShape.getBounds().top
					+ prevShape.getBounds().height() * scaleTL
					- newShape.getBounds().top;
			path.offset(offsetL, offsetT);
			newShape.update();
		}
	}

	/**
	 * Builds the zoom layers from largest to smallest: 2.0, then one every 14 divisions by 1.05
	 * while the scale is at least about 1/1024, giving 12 layers down to about 0.0011.
	 */
	private void initLayers() {
		layers = new ArrayList<LayerScale>();
		LayerScale layer1 = new LayerScale(this, this);
		layer1.scale = maxAnimationScale;
		baseScale = maxAnimationScale;

		layers.add(layer1);

		float scale = baseScale;
		int limitCounter = 0;

		// add one layer every 14 zoom steps until the scale becomes tiny
		while (scale >= 9.76562e-4f) {
			scale /= scaleStep;

			limitCounter += 1;

			if (limitCounter == 14) {
				LayerScale layer = new LayerScale(this, this);
				layer.scale = scale;
				layers.add(layer);
				baseScale = scale;
				limitCounter = 0;
			}
		}
		Log.e("size", layers.size() + "");
	}

	/**
	 * Grows every layer by one step; returns true when a cycle completes.
	 */
	private boolean advanceLayers() {
		for (Iterator<LayerScale> i = layers.iterator(); i.hasNext();) {
			i.next().scale *= scaleStep;
		}
		LayerScale lastLayer = layers.get(0);
		float lastScale = lastLayer.scale;
		// The largest layer starts at 2.0 and passes this threshold after exactly 14 steps (2 ×
		// 1.05^14 ≈ 3.95986), so each cycle is 14 frames.
		if (lastScale > 3.95980f) {
			Log.e("scale last", lastScale + "");
			layers.remove(0);
			LayerScale layer = new LayerScale(this, this);
			// The dropped largest layer is replaced at the inner end by a layer at the smallest
			// start scale, keeping the count and the 1.98 spacing.
			layer.scale = baseScale;
			layers.add(layer);
			return true;
		}
		return false;
	}

	/**
	 * Ring-mode counterpart of captureFrames: one 14-frame zoom cycle cut to the active ring's
	 * rectangle.
	 */
	private List<Bitmap> captureRingFrames() {
		Bitmap templateBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(templateBitmap);
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		float scale;
		RectF layerBounds = new RectF();
		try {
			layerBounds = this.activeRing.getBounds();
		} catch (Exception e) {
			Log.e("Rect", "error" + e.getMessage());
		}

		scale = canvas.getWidth() / layerBounds.width();
		float dx = canvas.getWidth() / 2 - layerBounds.centerX();
		float dy = canvas.getHeight() / 2 - layerBounds.centerY();

		int centerX = (int) ringShapes.get(ringShapes.size() - 1)
				.getBounds().centerX();
		int centerY = (int) ringShapes.get(ringShapes.size() - 1)
				.getBounds().centerY();
		Path path = this.activeRing.getPath();
		initLayers();
		while (true) {

			boolean trigger;

			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			canvas.save();

			canvas.translate(dx, dy);
			canvas.scale(scale, scale, layerBounds.centerX(),
					layerBounds.centerY());

			canvas.clipRect(layerBounds);
			canvas.drawBitmap(sourceBitmap, null, bounds, null);

			for (int i = 0; i < layers.size(); i++) {
				LayerScale layer = layers.get(i);
				float layerScale = layer.scale;

				canvas.save();

				canvas.scale(layerScale, layerScale, centerX, centerY);
				canvas.clipPath(path);
				canvas.drawBitmap(sourceBitmap, null, layerBounds, null);
				canvas.restore();
				Log.e("ok1", i + "");
			}
			canvas.restore();
			bitmaps.add(Bitmap.createBitmap(templateBitmap,
					(int) layerBounds.left, (int) layerBounds.top,
					(int) layerBounds.width(), (int) layerBounds.height()));
			trigger = advanceLayers();
			if (trigger) {
				break;
			}

		}
		return bitmaps;
	}

	/**
	 * Encodes the frames into a new GIF named by the current time in milliseconds, in the
	 * directory from getCameraDirectory.
	 */
	public String saveAsGif(List<Bitmap> bitmaps) {
		GifEncoder encoder = new GifEncoder();
		encoder.setRepeat(0);
		encoder.setDelay(150);

		String directoryPath = getCameraDirectory().getPath();
		Log.e("GIF Path", directoryPath);
		File file = new File(directoryPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// Phoacts.gifPath is set as soon as the empty file is created, before any frame is
		// written.
		File gif = new File(file, System.currentTimeMillis() + ".gif");
		try {
			gif.createNewFile();
			Phoacts.gifPath = gif.getAbsolutePath();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(gif);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		encoder.start(out);
		for (Bitmap bitmap : bitmaps) {
			encoder.addFrame(bitmap);
		}
		// A failed write leaves no GIF and no path.
		if (!encoder.finish()) {
			gif.delete();
			return null;
		}

		notifyMediaScanner(getContext(), gif);
		return gif.getPath();
	}

	/**
	 * Ring capture is chosen whenever rings exist, that is after setShape and before setBitmap or
	 * resetShapes.
	 */
	public String saveCapturedGif(boolean loop) {
		List<Bitmap> captured;

		if (ringShapes == null) {
			captured = captureFrames(loop);
		} else
			captured = captureRingFrames();
		return saveAsGif(captured);
	}

	/**
	 * Turning the flag on makes the next onDraw start the self-reposting loop; turning it off
	 * makes onDraw draw the still view, which posts nothing, so the loop stops.
	 */
	public void toggleAnimating() {

		animating = !animating;

		invalidate();
	}

	/**
	 * Replaces the current shapes with rings of the given PathBuilder type; sourceBitmap must
	 * already be set because the rings are fitted to it.
	 */
	public void setShape(int type) {
		pointShapes = null;
		activeShape = null;
		ringShapes = null;
		activeRing = null;

		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		strokePaint.setAlpha(127);
		strokePaint.setStrokeWidth(4);
		strokePaint.setStyle(Paint.Style.STROKE);

		fillPaint = new Paint();
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStyle(Paint.Style.FILL);

		buildRingShapes(type);

		if (!animating) {
			invalidate();
		}
		// Layers are reset after each shape change so an animation starts at the beginning of a
		// cycle.
		initLayers();
	}

	/**
	 * Drops all shapes, keeps the new bitmap and builds point shapes from the current view size.
	 */
	public void setBitmap(Bitmap bitmap) {
		pointShapes = null;
		activeShape = null;
		ringShapes = null;
		activeRing = null;

		sourceBitmap = bitmap;
		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		strokePaint.setAlpha(127);
		strokePaint.setStrokeWidth(4);
		strokePaint.setStyle(Paint.Style.STROKE);
		fillPaint = new Paint();
		fillPaint.setColor(Color.WHITE);
		fillPaint.setStyle(Paint.Style.FILL);

		buildPointShapes();

		if (!animating) {
			invalidate();
		}
		initLayers();
	}

	/**
	 * Switches back to point shapes only when rings are showing; in point mode the shapes keep
	 * their positions and the view just redraws.
	 */
	public void resetShapes() {

		if (pointShapes == null) {
			ringShapes = null;
			activeRing = null;

			activeShape = null;
			pointShapes = null;
			buildPointShapes();
		}

		if (!animating) {
			invalidate();
		}
	}

	/**
	 * Builds a directory named after the app's name string under the external storage root,
	 * creating one level if needed, and returns it whether or not creation worked.
	 */
	public File getCameraDirectory() {
		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory()
				+ "/"
				+ getResources().getString(R.string.app_name));
		if (!mediaStorageDir.exists() || !mediaStorageDir.isDirectory()) {
			mediaStorageDir.mkdir();
		}
		return mediaStorageDir;
	}

	/**
	 * Draws nothing until a bitmap and its fitted bounds exist.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (sourceBitmap == null || bounds == null) {
			return;
		}

		if (!animating) {
			canvas.drawBitmap(sourceBitmap, null, bounds, null);

			if (ringShapes != null) {
				// Restores come only after all shapes, so each clip narrows the previous one and
				// every smaller shape draws inside all the larger paths.
				for (RingShape ring : ringShapes) {
					canvas.save();
					canvas.clipPath(ring.getPath());
					ring.draw(canvas, sourceBitmap);
				}

				// One restore per save above, bringing the canvas back to full view before the
				// handles are drawn.
				for (RingShape ring : ringShapes) {
					canvas.restore();
				}
			}

			if (pointShapes != null) {
				for (PointShape point : pointShapes) {
					canvas.save();
					canvas.clipPath(point.getPath());
					point.draw(canvas, sourceBitmap);
				}

				for (PointShape point : pointShapes) {
					canvas.restore();
				}
			}

			// Handles are drawn unclipped: one filled resize circle for a ring, an outline and
			// four corner circles for a point shape.
			if (activeRing != null) {
				canvas.drawCircle(activeRing.getBounds().right,
						activeRing.getBounds().bottom, activeRing.radius,
						fillPaint);
			}

			if (activeShape != null) {
				canvas.drawPath(activeShape.getPath(), strokePaint);

				canvas.drawCircle(activeShape.topLeft.x, activeShape.topLeft.y,
						activeShape.radius, fillPaint);

				canvas.drawCircle(activeShape.topRight.x,
						activeShape.topRight.y, activeShape.radius, fillPaint);

				canvas.drawCircle(activeShape.bottomRight.x,
						activeShape.bottomRight.y, activeShape.radius,
						fillPaint);

				canvas.drawCircle(activeShape.bottomLeft.x,
						activeShape.bottomLeft.y, activeShape.radius, fillPaint);

			}
		} else if (ringShapes != null) {
			// Ring mode is checked first, matching onTouchEvent and saveCapturedGif.
			drawRingShapes(canvas);
		} else if (pointShapes != null) {
			drawPointShapes(canvas);
		}
	}

	/**
	 * Rebuilds point shapes for the new size, since their positions are in view coordinates; rings
	 * are left as they are.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (sourceBitmap == null) {
			return;
		}

		if (ringShapes == null) {
			buildPointShapes();
		}
	}

	/**
	 * Returns true for every event so later move and up events keep coming to this view.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		if (ringShapes != null) {
			handleRingTouch(event);
		} else if (pointShapes != null) {
			handlePointTouch(event);
		}

		// While animating, the frame loop already redraws.
		if (!animating) {
			invalidate();
		}

		return true;
	}

	/**
	 * Unlike toggleAnimating this does not invalidate, so a loop only starts on the next redraw.
	 */
	public void setAnimating(boolean b) {
		animating = b;

	}

	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns its
	 * content URI; returns null when there is no row and the file is missing.
	 */
	public static Uri getMediaStoreUri(Context context, File targetFile) {
		Uri tempUri = null;
		final String path = targetFile.getAbsolutePath();
		final String[] projection = { MediaStore.Images.Media._ID };
		final String selection = MediaStore.Images.Media.DATA + "=? ";
		final String[] selectionArgs = new String[] { path };
		final ContentResolver resolver = context.getContentResolver();
		final Cursor cursor = resolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				selection, selectionArgs, null);

		// The row id is appended to the images collection URI to form the content URI.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();
			tempUri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);

		} else {
			if (cursor != null) {
				cursor.close();
			}

			// not yet known to the media store: register it
			if (targetFile.exists()) {
				ContentValues value = new ContentValues();
				value.put(MediaStore.Images.Media.DATA, path);
				// A media store that refuses a _data path throws here; the URI then stays null.
				try {
					tempUri = resolver.insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
				} catch (IllegalArgumentException e) {
					Log.e("media store", e.getMessage());
				}
			}
		}
		return tempUri;
	}

}
