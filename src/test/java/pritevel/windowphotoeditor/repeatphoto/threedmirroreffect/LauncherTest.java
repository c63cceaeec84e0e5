/*
 * Robolectric tests of the home screen. They check that the launcher intent resolves to
 * Xpoetrasajx1 and that the camera and creations buttons start their screens. They also check that
 * a picked photo, given either as a file: Uri or as a MediaStore content: Uri, lands in
 * Phoacts.imagePath before the editor starts.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.Cameraacts;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.Phoacts;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.Secmyrations;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Resolves the launcher entry the way a home screen would, and fails at once if the manifest
     * names another activity. setup() runs create, start and resume.
     */
    private Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(Xpoetrasajx1.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(Xpoetrasajx1.class, main).setup().get();
    }

    /**
     * Each call launches a fresh home screen, because the last one finished when it started its
     * target.
     */
    private String clickAndGetStarted(int id) {
        Activity home = launch();
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cameraAndCreationsOpenTheirScreens() {
        assertEquals(Cameraacts.class.getName(), clickAndGetStarted(R.id.btncamera));
        assertEquals(Secmyrations.class.getName(), clickAndGetStarted(R.id.btncreations));
    }

    @Test
    public void pickedPhotoOpensTheWindowEditor() {
        Activity home = launch();
        home.findViewById(R.id.btnphoto).performClick();
        ShadowActivity shadow = shadowOf(home);
        // No real picker runs; the test answers the recorded request itself with receiveResult.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = new File(home.getCacheDir(), "picked.jpg");
        // A file: Uri is taken as it is, so the file need not exist; only its path is compared.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(photo.getPath(), Phoacts.imagePath);
        // Started intents queue up, and getNextStartedActivity takes them off in order.
        assertEquals(Phoacts.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The test does not set the DATA path, so it is matched loosely: an absolute path whose
        // file name starts with gallery and ends in .jpg.
        Uri picked = home.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The same recorded request is answered a second time, now with a content: Uri, which
        // makes getPath query the content resolver instead.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(Phoacts.imagePath.matches("/.*/gallery.*\\.jpg"));
        assertEquals(Phoacts.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
