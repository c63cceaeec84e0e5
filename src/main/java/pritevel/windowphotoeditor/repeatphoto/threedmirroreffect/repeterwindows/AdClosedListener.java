/*
 * Each time an ad is closed, calls the activity's requestAd so that another ad is requested.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {

    final Secmyrations activity;

    AdClosedListener(Secmyrations activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.requestAd();
    }
}
