/*
 * Wraps a plain Dialog built from a layout id; it has no show method of its own, only setting the
 * layout and dismissing.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * A dialog holding a given layout, which the gallery screen dismisses before each action.
 */
public class LoadingDialogHelper {
    private final Dialog dialog;

    public LoadingDialogHelper(Activity activity) {
        dialog = new Dialog(activity);
    }

    public void setContentLayout(int layout) {
        dialog.setContentView(layout);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
