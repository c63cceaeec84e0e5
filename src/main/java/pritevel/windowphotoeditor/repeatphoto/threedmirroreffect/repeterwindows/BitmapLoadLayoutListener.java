/*
 * Runs once, after windowView's next global layout: it unregisters itself, loads a scaled bitmap
 * from activity.imagePath, and then either gives the bitmap to windowView and redraws it, or shows
 * a toast and backs out.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Defers loading the bitmap until windowView's layout pass has happened.
 */
class BitmapLoadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final Phoacts host;
     final Phoacts activity;

    BitmapLoadLayoutListener(Phoacts host, Phoacts activity) {
        this.host = host;
        this.activity = activity;
    }


    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not load the image again.
        activity.windowView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Bitmap bitmap = null;
        try {
            // Both exception types are only printed, which leaves bitmap null for the check below.
            bitmap = activity.loadScaledBitmap(activity.imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed load leaves nothing to edit, so the user is told and taken back.
        if (bitmap == null) {
            Toast.makeText(activity, "Error , Please try Again", Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
            return;
        }
        activity.windowView.setBitmap(bitmap);
        // Forces a redraw that uses the new bitmap.
        activity.windowView.invalidate();
    }
}
