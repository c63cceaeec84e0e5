/*
 * Defers work that needs a view's measured size until layout has given it one.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits for a view's layout before its size is read.
 */
public class DrosteImageLoader {

	/**
	 * Calls back once, on the first layout pass that gives the view a width and a height.
	 */
	public static void observeViewSize(final View view, final ViewSizeCallback callback) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				// A pass with a zero side is skipped and the listener stays registered. Removing
				// it before the call makes the callback run once, even if later passes also give a
				// size.
				if (view.getWidth() > 0 && view.getHeight() > 0) {
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					callback.onLayoutSized(view);
				}
			}
		});
	}
}
