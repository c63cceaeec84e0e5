/*
 * Click handler that sends the shown screen's image file to other apps through the system chooser,
 * as an image stream.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Shares the shown file through a chooser.
 */
class PreviewShareListener implements View.OnClickListener {

    final Showactis activity;

    PreviewShareListener(Showactis activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Uri.fromFile gives a file: Uri, and imagePath is read at click time, so the path shared
        // is whatever the field holds then.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.imagePath)));
        activity.startActivity(Intent.createChooser(shareIntent, "Share"));
    }
}
