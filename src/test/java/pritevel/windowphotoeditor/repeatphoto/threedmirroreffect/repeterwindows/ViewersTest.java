/*
 * Robolectric tests of the two viewer screens, Showactis for a just-saved result and Mycrations
 * for a file picked in the gallery. Both are opened with the file path in a "gifPath" extra, even
 * for a JPEG, then checked for how they show the file, share it, delete it and where they navigate
 * next. writeFile is shared with SecmyrationsTest to fill the gallery folder.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.Xpoetrasajx1;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.GifEncoder;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    /** Writes a 400x300 JPEG, or a two-frame GIF of that size, and returns its path. */
    static String writeFile(File folder, String name) throws Exception {
        // The folder may already exist, so the result is ignored.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                // start, each addFrame, then finish; the second frame is recoloured first so the
                // two frames differ.
                GifEncoder encoder = new GifEncoder();
                encoder.start(out);
                encoder.addFrame(bitmap);
                bitmap.eraseColor(0xffcc6633);
                encoder.addFrame(bitmap);
                encoder.finish();
            }
        }
        return file.getPath();
    }

    private static <T extends Activity> T open(Class<T> screen, String path) {
        // Both viewers read the path from the same "gifPath" extra.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("gifPath", path)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Drawable awaitShown(ImageView view) throws InterruptedException {
        // The image loads asynchronously; polls up to 100 × 50 ms = 5 s, idling the looper so the
        // result can be set.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    private static File folder() {
        return RuntimeEnvironment.getApplication().getCacheDir();
    }

    @Test
    public void resultViewerFitsAndShowsAPhotoOrAGifAndShares() throws Exception {
        String jpg = writeFile(folder(), "still.jpg");
        Showactis still = open(Showactis.class, jpg);
        ImageView shown = still.findViewById(R.id.shaoimgview);
        // The 400x300 file is laid out at 320x240, keeping its 4:3 ratio.
        assertEquals(320, shown.getLayoutParams().width);
        assertEquals(240, shown.getLayoutParams().height);
        Drawable drawable = awaitShown(shown);
        assertNotNull(drawable);
        // A JPEG must be shown as a still drawable, not as a GifDrawable.
        assertFalse(drawable instanceof GifDrawable);

        still.findViewById(R.id.imghdars).performClick();
        Intent chooser = shadowOf(still).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        assertEquals(Uri.fromFile(new File(jpg)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        Showactis animated = open(Showactis.class, writeFile(folder(), "moving.gif"));
        assertTrue(awaitShown((ImageView) animated.findViewById(R.id.shaoimgview)) instanceof GifDrawable);
    }

    @Test
    public void resultViewerDeletesAndGoesHome() throws Exception {
        String gif = writeFile(folder(), "result.gif");
        Showactis activity = open(Showactis.class, gif);
        activity.findViewById(R.id.deleteves).performClick();
        // Delete removes the file, goes to the home screen and finishes the viewer.
        assertFalse(new File(gif).exists());
        assertEquals(Xpoetrasajx1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creationViewerShowsDeletesAndGoesBackToTheGallery() throws Exception {
        String gif = writeFile(folder(), "creation.gif");
        Mycrations activity = open(Mycrations.class, gif);
        assertTrue(awaitShown((ImageView) activity.findViewById(R.id.shaoimgview)) instanceof GifDrawable);
        // In this viewer the same button id leads back to the gallery instead of sharing.
        activity.findViewById(R.id.imghdars).performClick();
        assertEquals(Secmyrations.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second instance, since the first has already left for the gallery.
        Mycrations second = open(Mycrations.class, gif);
        second.findViewById(R.id.deleteves).performClick();
        assertFalse(new File(gif).exists());
        assertEquals(Secmyrations.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void deleteWithNoFileThereDoesNothing() throws Exception {
        String jpg = writeFile(folder(), "gone.jpg");
        Showactis result = open(Showactis.class, jpg);
        Mycrations creation = open(Mycrations.class, jpg);
        // Both viewers are open on the same path when the file vanishes, so neither delete has
        // anything to remove and neither may navigate or finish.
        new File(jpg).delete();
        result.findViewById(R.id.deleteves).performClick();
        creation.findViewById(R.id.deleteves).performClick();
        assertNull(shadowOf(result).getNextStartedActivity());
        assertNull(shadowOf(creation).getNextStartedActivity());
        assertFalse(result.isFinishing() || creation.isFinishing());
    }
}
