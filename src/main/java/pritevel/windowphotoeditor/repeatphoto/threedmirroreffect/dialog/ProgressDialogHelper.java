/*
 * Holds one progress dialog for the given activity, which the caller shows and dismisses around a
 * save.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress dialog shown while a photo or an animation is being saved.
 */
public class ProgressDialogHelper {
    private final ProgressDialog dialog;

    public ProgressDialogHelper(Activity activity) {
        dialog = new ProgressDialog(activity);
        // Back and outside taps leave it showing, so only dismiss() closes it.
        dialog.setCancelable(false);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
