package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

/**
 * One tap hides moreLayout and dismisses the activity's dialogs together.
 */
class CloseClickListener implements View.OnClickListener {

    final Phoacts activity;

    CloseClickListener(Phoacts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.moreLayout.setVisibility(View.GONE);
        activity.dismissDialogs();
    }
}
