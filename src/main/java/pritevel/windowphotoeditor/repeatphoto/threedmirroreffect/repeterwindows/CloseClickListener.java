package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

/**
 * One tap hides the shape strip and starts saving the animation.
 */
class CloseClickListener implements View.OnClickListener {

    final Phoacts activity;

    CloseClickListener(Phoacts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.scrollView.setVisibility(View.GONE);
        activity.startLoading();
    }
}
