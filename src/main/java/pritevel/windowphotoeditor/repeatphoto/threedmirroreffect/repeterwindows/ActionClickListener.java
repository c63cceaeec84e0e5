/*
 * Forwards each click on its view to the activity's showInfoDialog, and keeps no state besides
 * that activity reference.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final Secmyrations activity;

    ActionClickListener(Secmyrations activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInfoDialog();
    }
}
