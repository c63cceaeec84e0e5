/*
 * Handles a tap in the rating dialog. It always dismisses the dialog first, then, if NetworkUtils
 * reports a connection, opens the store page through a market URI built from
 * AppConstants.PACKAGE_NAME. Without a network it shows a toast. If starting the activity throws,
 * the tap ends with no message.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.NetworkUtils;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.util.AppConstants;

class RateDialogClickListener implements View.OnClickListener
{
     final Secmyrations activity;
    private final Dialog dialog;

    RateDialogClickListener(Secmyrations activity, Dialog dialog)
    {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Dismissed before the network check, so the dialog closes on every path, including the
        // no-network toast.
        dialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext()))
        {
            try
            {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConstants.PACKAGE_NAME)));
            }
            catch(android.content.ActivityNotFoundException activitynotfoundexception) { }
            catch(Exception exception)

            {
                return;
            }
        } else
        {
            Toast.makeText(activity.getApplicationContext(),"Please Connect Internet....", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
