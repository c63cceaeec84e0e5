/*
 * Closes the dialog, then opens the store details page for the given package through a market: URI
 * if NetworkUtils reports a network; otherwise it shows a toast asking the user to connect.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.NetworkUtils;

class RateAppClickListener implements View.OnClickListener {

    final Secmyrations activity;
    private final Dialog dialog;
    private final String packageName;

    RateAppClickListener(Secmyrations activity, Dialog dialog, String packageName) {
        this.activity = activity;
        this.dialog = dialog;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the dialog closes whichever branch runs.
        dialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            try {
                // Any exception from building or starting this intent is caught and ignored, so
                // only the closed dialog remains.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please Connect Internet....", Toast.LENGTH_SHORT).show();
        }

    }
}
