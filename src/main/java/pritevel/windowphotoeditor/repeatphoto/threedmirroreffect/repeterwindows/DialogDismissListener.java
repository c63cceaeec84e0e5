/*
 * Closes the dialog passed in when clicked. Secmyrations attaches it to the main area of its info
 * dialog, so a tap there closes that dialog.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Secmyrations owner;
    private final Dialog dialog;

    DialogDismissListener(Secmyrations owner, Dialog previewDialog) {
        this.owner = owner;
        this.dialog = previewDialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
