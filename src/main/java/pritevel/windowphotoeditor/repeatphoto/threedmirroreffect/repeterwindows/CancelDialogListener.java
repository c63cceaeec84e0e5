/*
 * Dismisses the dialog given at construction whenever its view is clicked, and does nothing more,
 * so the click simply closes that dialog.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final Secmyrations activity;
    private final Dialog dialog;

    CancelDialogListener(Secmyrations activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
