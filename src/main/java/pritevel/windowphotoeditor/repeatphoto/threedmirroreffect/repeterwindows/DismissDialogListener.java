/*
 * Closes the dialog it was built with when its view is clicked; that dismissal is the whole
 * action, with nothing run before or after it.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

 final Secmyrations activity;
    private final Dialog dialog;

    DismissDialogListener(Secmyrations activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }
}
