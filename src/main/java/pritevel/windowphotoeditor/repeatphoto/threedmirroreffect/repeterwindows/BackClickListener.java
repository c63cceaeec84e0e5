/*
 * Click handler for the creations screen's back button; it calls onBackPressed, so the button and
 * the system Back key take the same path.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

/**
 * The back button does what Back does.
 */
class BackClickListener implements View.OnClickListener {

    final Mycrations activity;

    BackClickListener(Mycrations activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
