/*
 * Callback for DrosteImageLoader.observeViewSize, run once the view has a nonzero width and
 * height.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import android.view.View;

/**
 * Told once a view has been laid out with a size.
 */
public interface ViewSizeCallback {
	void onLayoutSized(View view);
}
