/*
 * On each click of its view, dismisses the dialog passed in at construction; no other step
 * follows, so the click just closes the dialog.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {

    final Secmyrations activity;
    private final Dialog dialog;

    ConfirmDialogListener(Secmyrations activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
