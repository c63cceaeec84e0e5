/*
 * Activity that shows one saved result whose path arrives as the "gifPath" intent extra. The file
 * is decoded once to work out a size that fits the screen, and that size is applied to the image
 * view. The image itself is then shown through Glide, as a still bitmap for ".jpg" paths or as an
 * animated GIF otherwise. A banner ad loads only when the network is available, and the ad view
 * follows this activity's pause, resume and destroy. Back navigation goes to Secmyrations.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.NetworkUtils;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;

public class Mycrations extends Activity {
    private ImageView backButton;
    private ImageView photoView;
    private int screenWidth;
    String gifPath;
    private Intent intent;
    private int scaledWidth;
    private int scaledHeight;
    private AdView adView;
    private ImageView deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showviewatc);
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            adView = findViewById(R.id.mainLayout1);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .tagForChildDirectedTreatment(true)
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView = findViewById(R.id.mainLayout1);
            ViewGroup.LayoutParams params = adView.getLayoutParams();
            // Offline, the banner is collapsed by zeroing its layout height instead of loading an
            // ad.
            params.height = 0;
        }

        photoView = findViewById(R.id.shaoimgview);

        backButton = findViewById(R.id.imghdars);
        deleteButton = findViewById(R.id.deleteves);

        screenWidth = getApplicationContext().getResources()
                .getDisplayMetrics().widthPixels;

        intent = getIntent();
        gifPath = intent.getStringExtra("gifPath");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Decoded only so that scaleToFit can set scaledWidth and scaledHeight; the scaled bitmap
        // it returns is discarded.
        Bitmap bm = BitmapFactory.decodeFile(gifPath);
        scaleToFit(bm, width, height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                scaledWidth, scaledHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(layoutParams);
        // Any path containing ".jpg" loads as a still bitmap sized screenWidth by screenWidth;
        // everything else loads as a GIF.
        if (gifPath.contains(".jpg")) {
            Glide.with(this).load(Uri.fromFile(new File(gifPath)))
                    .asBitmap()
                    .override(screenWidth,
                            screenWidth).into(photoView);

        } else {
            Glide.with(this).load(Uri.fromFile(new File(gifPath))).asGif().into(photoView);
        }
        backButton.setOnClickListener(new BackClickListener(this));
        // The delete button's listener receives this activity.
        deleteButton.setOnClickListener(new DeleteResultClickListener(this));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Secmyrations.class));
        this.finish();
    }

    /**
     * Fits the bitmap inside maxWidth by maxHeight, keeping its aspect ratio, and stores the
     * result in scaledWidth and scaledHeight. Example: 1000x500 into 1080x1920 gives 1080x540.
     * Example: 500x1000 into 1080x1920 gives 960x1920. Integer division truncates each side.
     */
    public Bitmap scaleToFit(Bitmap pic, int maxWidth, int maxHeight) {
        int width = pic.getWidth();
        int height = pic.getHeight();
        int newWidth;
        int newHeight;
        if (width >= height) {
            newWidth = maxWidth;
            newHeight = newWidth * height / width;
            // A wide image scaled to full width can still be too tall, so it is scaled again to
            // full height.
            if (newHeight > maxHeight) { // Rescale
                newWidth = maxHeight * newWidth / newHeight;
                newHeight = maxHeight;
            }
        } else {
            newHeight = maxHeight;
            newWidth = newHeight * width / height;
            if (newWidth > maxWidth) { // Rescale
                newHeight = newHeight * maxWidth / newWidth;
                newWidth = maxWidth;
            }
        }
        pic = Bitmap.createScaledBitmap(pic, newWidth, newHeight, true);
        this.scaledHeight = newHeight;
        this.scaledWidth = newWidth;
        return pic;
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback forwards to the ad view when it exists.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
