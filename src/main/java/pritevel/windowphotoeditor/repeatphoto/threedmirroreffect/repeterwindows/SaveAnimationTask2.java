/*
 * Saves windowView's captured animation off the main thread behind a progress dialog, then moves
 * on to Showactis or reports a failure. onPreExecute stores a new ProgressDialogHelper in
 * owner.loader and shows it. doInBackground goes through saveInBackground to saveAnimation, and an
 * IOException there is printed and becomes a null path. onPostExecute goes through
 * handleSaveResult to finishSave, which dismisses the loader and then either shows an error toast
 * or starts Showactis, finishes owner and calls its showInterstitial.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.dialog.ProgressDialogHelper;

class SaveAnimationTask2 extends AsyncTask<String, Void, String> {

    final Phoacts owner;
    final Phoacts activity;

    protected String saveAnimation(String... strings) throws IOException {
        return activity.windowView.saveCapturedGif(true);
    }

    /**
     * Showactis is started only when a path came back; on null the editor stays open to try again.
     */
    protected void finishSave(String gifPath) {
        super.onPostExecute(gifPath);
        if (gifPath == null) {
            Log.e("save", "not save");
        } else {
            Log.e("save", "save");
        }
        if (owner.loader != null) {
            owner.loader.dismiss();
        }
        if (gifPath == null) {
            Toast.makeText(owner, "Error , Please try Again", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, Showactis.class);
        // The extra is read from the static Phoacts.gifPath rather than the returned path, so that
        // field must already hold the saved file's path.
        intent.putExtra("gifPath", Phoacts.gifPath);
        activity.startActivity(intent);
        owner.finish();
        owner.showInterstitial();
    }

    protected void handleSaveResult(String gifPath) {
        finishSave(gifPath);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.loader = new ProgressDialogHelper(owner);
        owner.loader.setMessage("Save Animation's...");
        owner.loader.show();
    }


    SaveAnimationTask2(Phoacts owner, Phoacts activity) {
        this.owner = owner;
        this.activity = activity;

    }

    @Override
    protected String doInBackground(String... strings) {
        return saveInBackground(strings);
    }

    protected String saveInBackground(String... strings) {
        // Stays null if saving throws, and finishSave treats null as a failure.
        String gifPath = null;
        try {
            gifPath = saveAnimation(strings);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gifPath;
    }

    @Override
    protected void onPostExecute(String gifPath) {
        handleSaveResult(gifPath);
    }

}
