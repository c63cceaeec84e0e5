/*
 * Home screen that sends the user to the camera, to the saved creations, or to the system picker
 * for a photo to edit. Camera and creations start at once, while a photo goes through the picker's
 * result. The picked Uri is turned into a file path and stored in the static Phoacts.imagePath
 * before the editor starts. This screen finishes whenever it opens another screen.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.Cameraacts;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.Phoacts;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.Secmyrations;

/**
 * The home screen: open a photo in the window editor, open the camera, or open my creations. Each
 * screen's Back comes back here, so this one finishes as it opens another.
 */
public class Xpoetrasajx1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homeatc);
    }

    public void onClickPhoto(View view) {
        // Request code 1 is the one onActivityResult checks; nothing finishes here, so cancelling
        // the picker leaves the user on this screen.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    public void onClickCamera(View view) {
        startActivity(new Intent(this, Cameraacts.class));
        finish();
    }

    public void onClickCreations(View view) {
        startActivity(new Intent(this, Secmyrations.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The path goes through a static field, not the Intent, so it must be set before the
            // editor starts.
            Phoacts.imagePath = getPath(data.getData());
            startActivity(new Intent(this, Phoacts.class));
            finish();
        }
    }

    /**
     * A file: Uri's own path, else the MediaStore DATA column of a content: Uri.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // With no cursor or no row, path stays null, and that null is what reaches
                // Phoacts.imagePath.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
