/*
 * Shows one saved image or GIF, read from the file path in the "gifPath" extra, with a banner ad
 * set up by network state as on the creations screen. onCreate decodes the file and passes it to
 * scaleBitmap only for its side effect of storing a fitted imageWidth and imageHeight. Those
 * values size the centred ImageView, and Glide then loads the file into it as a bitmap or a GIF.
 * Back starts Xpoetrasajx1 and finishes.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.NetworkUtils;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.Xpoetrasajx1;

public class Showactis extends Activity{

    String imagePath;

    private AdView adView;

    private ImageView previewImage, backButton, deleteButton;

    private Intent intent;

    /**
     * imageWidth and imageHeight are written only by scaleBitmap, so it must run before the layout
     * params are built.
     */
    private int imageWidth, imageHeight, screenWidth;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showviewatc);
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            adView = findViewById(R.id.mainLayout1);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).tagForChildDirectedTreatment(true).build();
            adView.loadAd(adRequest);
        } else {
            adView = findViewById(R.id.mainLayout1);
            adView.getLayoutParams().height = 0;
        }
        previewImage =  findViewById(R.id.shaoimgview);

        backButton          =   findViewById(R.id.imghdars);
        deleteButton        =   findViewById(R.id.deleteves);
        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        intent = getIntent();
        // The extra must be present: contains is called on the path, and scaleBitmap reads the
        // size of whatever decodeFile returns.
        imagePath = intent.getStringExtra("gifPath");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // The scaled bitmap this returns is discarded; only the stored size is used, and Glide
        // performs the actual display load.
        scaleBitmap(BitmapFactory.decodeFile(imagePath), width, height);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImage.setLayoutParams(relativeParams);


        // Any path containing ".jpg" loads as a still bitmap, and every other path is treated as a
        // GIF. Both are resized to a square of screenWidth.
        if(imagePath.contains(".jpg")){
            Glide.with(this)
                    .load(Uri.fromFile(new File(imagePath)))
                    .asBitmap()
                    .override(screenWidth, screenWidth)
                    .into(previewImage);
        }else{
            Glide.with(this)
                    .load(Uri.fromFile(new File(imagePath)))
                    .asGif()
                    .override(screenWidth, screenWidth)
                    .into(previewImage);
        }

        backButton.setOnClickListener(new PreviewShareListener(this));
        deleteButton.setOnClickListener(new DeleteAnimationClickListener(this));
    }
    @Override
    public void onBackPressed() {
        
            startActivity(new Intent(Showactis.this, Xpoetrasajx1.class));
            finish();
    }


    //Function to scale bitmap
    public Bitmap scaleBitmap(Bitmap bm, int maxWidth, int maxHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        if (width >= height) {
            int scaledHeight = (height * maxWidth) / width;

            if(scaledHeight <= maxHeight){
                height = scaledHeight;
                width = maxWidth;
            }else {
                width = (maxHeight * maxWidth) / scaledHeight;
                height = maxHeight;
            }

        } else {
            int scaledWidth = (width * maxHeight) / height;

            if(scaledWidth <= maxWidth){
                width = scaledWidth;
                height = maxHeight;
            }else {
                height = (maxHeight * maxWidth) / scaledWidth;
                width = maxWidth;
            }

        }
        // The fitted size is stored in the fields as well as used to build the returned copy.
        Bitmap bmRet = Bitmap.createScaledBitmap(bm, width, height, true);
        imageWidth = width;
        imageHeight = height;
        return bmRet;
    }


    @Override
    protected void onDestroy() {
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
