package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Defers loading the bitmap until previewView's layout pass has happened.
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
        // Removed first so the bitmap is loaded once, not again on every later layout pass.
        activity.previewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        Bitmap bitmap = null;
        try {
            bitmap = activity.loadBitmap(activity.imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed load still reaches here with a null bitmap.
        activity.previewView.setBitmap(bitmap);
        activity.previewView.invalidate();
    }
}
