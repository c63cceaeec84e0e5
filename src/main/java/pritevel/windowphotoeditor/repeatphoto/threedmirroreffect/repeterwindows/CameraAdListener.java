/*
 * Asks the Cameraacts instance given at construction to load its ad again each time a shown ad is
 * closed.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import com.google.android.gms.ads.AdListener;

class CameraAdListener extends AdListener {
    final Cameraacts cameraActivity;

    CameraAdListener(Cameraacts cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onAdClosed() {
        cameraActivity.loadAd();
    }
}
