/*
 * Activity that lists the user's saved creations in a grid, next to rate, share and more-apps
 * actions and six promo entries. onCreate picks a layout by network state, sets up an interstitial
 * and a banner ad, and calls setupViews. setupViews registers this activity as the click listener
 * for every action view and writes the screen size into AppConstants. onCreate then fills
 * photoPaths from the app-named folder on external storage before it creates the GalleryAdapter.
 * onClick maps each view id to a store link, a share intent or showPreviewDialog with the matching
 * AppConstants entry, and the dialogs size themselves from the screen width stored earlier.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.NetworkUtils;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.Xpoetrasajx1;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.util.AppConstants;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.util.LoadingDialogHelper;

public class Secmyrations extends Activity implements View.OnClickListener {
    public static Uri shareUri;
    /**
     * Filled by loadPhotoPaths during onCreate; that method never clears it, so a second call
     * would append every path again.
     */
    public ArrayList<String> photoPaths = new ArrayList<String>();
    private InterstitialAd interstitialAd;
    private AdView adView;
    private LinearLayout shareLayout;
    private LinearLayout rateLayout;
    private LinearLayout moreLayout;
    private LinearLayout layoutOne;
    private LinearLayout layoutTwo;
    private LinearLayout layoutThree;
    private LinearLayout layoutFour;
    private LinearLayout layoutFive;
    private LinearLayout layoutSix;
    private ImageView shareImage;
    private ImageView rateImage;
    private ImageView moreIcon;
    private ImageView iconOne;
    private ImageView iconTwo;
    private ImageView iconThree;
    private ImageView iconFour;
    private ImageView iconFive;
    private ImageView iconSix;
    private TextView moreText;
    private TextView shareText;
    private TextView rateText;
    private TextView nameOneText;
    private TextView nameTwoText;
    private TextView nameThreeText;
    private TextView nameFourText;
    private TextView nameFiveText;
    private TextView nameSixText;
    private TextView accountNameText;
    ImageView  giftButton;

    /**
     * Created in setupViews; the rate, more and share branches of onClick and showPreviewDialog
     * dismiss it first, so it must exist before any click is handled.
     */
    private LoadingDialogHelper progressHelper;
    private GalleryAdapter photoAdapter;
    private GridView photoGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Both layouts must define the same view ids, because the same findViewById calls follow
        // whichever layout is chosen.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            setContentView(R.layout.mycreation);
        } else {
            setContentView(R.layout.notmycreation);
        }

        // The ad unit id is set before requestAd, because loading needs it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        interstitialAd.setAdListener(new AdClosedListener(this));
        requestAd();


        // Offline, the banner is collapsed to zero height rather than removed, so adView stays
        // non-null and the lifecycle methods below still pause, resume and destroy it.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            adView = findViewById(R.id.mainLayout1);
            adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .tagForChildDirectedTreatment(true).build());
        } else {
            adView = findViewById(R.id.mainLayout1);
            adView.getLayoutParams().height = 0;
        }
        photoGrid   =   findViewById(R.id.grigridviews);

        // The gift button shakes on a repeating animation, and its taps go to ActionClickListener
        // rather than onClick.
        giftButton = findViewById(R.id.giftBtn);
        // Load the gift button animation
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation);
        // Start the animation
        giftButton.startAnimation(shake);
        giftButton.setOnClickListener(new ActionClickListener(this));
        // setupViews runs before the adapter is built because it creates progressHelper and stores
        // the screen size that later clicks and dialogs rely on; photoPaths is filled before
        // GalleryAdapter is created.
        setupViews();
        loadPhotoPaths();
        photoAdapter    =   new GalleryAdapter(this);
        photoGrid.setAdapter(photoAdapter);




    }

    @Override
    public void onBackPressed() {

        // Back always starts Xpoetrasajx1 and finishes this screen, instead of returning to
        // whatever activity lies below it.
        startActivity(new Intent(Secmyrations.this, Xpoetrasajx1.class));
        finish();
    }
    /**
     * Collects the path of every entry in <external storage root>/<app_name>, including any
     * subfolders. If the folder is missing or unreadable, the list stays empty and the reversal
     * below runs on it harmlessly.
     */
    public  void loadPhotoPaths() {
        String fullPath = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);
        File f = new File(fullPath);
        if (f.exists()) {
            // list() returns null when the folder cannot be read
            String[] fileNames = f.list();
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    // Each path is the folder path plus "/" plus the entry name, so it is absolute
                    // whenever the storage root is.
                    File temp = new File(f.getPath() + "/" + fileName);
                    photoPaths.add(temp.getPath());

                }
            }
        }

        // If list() returned [a, b, c], the grid gets [c, b, a]; File.list gives no order
        // guarantee, so this is not a date sort.
        Collections.reverse(photoPaths);
    }

    /**
     * Shows the interstitial only when it is ready; otherwise it starts a load so that a later
     * call can succeed.
     */
    final void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            requestAd();
        }
    }

    /**
     * Loads only when no ad is already loaded, so repeated calls do not stack requests. Unlike the
     * banner, this request adds no emulator test device.
     */
    final void requestAd() {
        if (!interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(true)
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }


    @Override
    public void onClick(View view) {
        // Each action matches three ids (container, icon and text) because setupViews registers
        // all three, so tapping the rate icon acts the same as tapping its row.
        if (view.getId() == R.id.liourateaps || view.getId() == R.id.imgviweappsrta
                || view.getId() == R.id.textvierateaps) {
            progressHelper.dismiss();
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + getPackageName())));
                } catch (Exception e) {

                }
            } else {
                // Rate and more both need the network; offline they only show this toast.
                Toast.makeText(getApplicationContext(), "Please Connect Internet....",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.slidermoreaps
                || view.getId() == R.id.moriconslider
                || view.getId() == R.id.mortxtviews) {
            progressHelper.dismiss();
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(NetworkUtils.moreAppsUrl)));
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Connect Internet....",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.shreaplinouters
                || view.getId() == R.id.shreappimages
                || view.getId() == R.id.shreapnameves) {
            // Share skips the network check. It sends plain text made of the app name and a store
            // link built from this package name.
            progressHelper.dismiss();
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                // adding text to share
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + ":-\n"
                        + "Create your cool photo frame with this awesome app. Please download via below link. "
                        + "\n"
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());

                startActivity(shareIntent);


            } catch (Exception e) {
                // If starting the share fails, the user sees a retry toast instead of a crash.
                Toast.makeText(getApplicationContext(), "Error , Please try Again",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == R.id.outerlinyerone
                || view.getId() == R.id.iconone
                || view.getId() == R.id.nameone) {
            // The six promo branches differ only in which AppConstants set they pass. The
            // container ids for entries two, three, five and six are icotwo, iconthre, iconfive
            // and iconsix, as bound in setupViews.
            showPreviewDialog(AppConstants.nameOne, AppConstants.descOne,
                    AppConstants.urlOne,
                    AppConstants.bannerOne, AppConstants.iconOne);
        } else if (view.getId() == R.id.icotwo || view.getId() == R.id.imgtwo
                || view.getId() == R.id.nametwo) {
            showPreviewDialog(AppConstants.nameTwo, AppConstants.descTwo,
                    AppConstants.urlTwo,
                    AppConstants.bannerTwo, AppConstants.iconTwo);
        } else if (view.getId() == R.id.iconthre || view.getId() == R.id.imgthree
                || view.getId() == R.id.namethree) {
            showPreviewDialog(AppConstants.nameThree, AppConstants.descThree,
                    AppConstants.urlThree,
                    AppConstants.bannerThree, AppConstants.iconThree);
        } else if (view.getId() == R.id.linfour || view.getId() == R.id.imgfour
                || view.getId() == R.id.namefour) {
            showPreviewDialog(AppConstants.nameFour, AppConstants.descFour,
                    AppConstants.urlFour,
                    AppConstants.bannerFour, AppConstants.iconFour);
        } else if (view.getId() == R.id.iconfive || view.getId() == R.id.imgfive
                || view.getId() == R.id.namefive) {
            showPreviewDialog(AppConstants.nameFive, AppConstants.descFive,
                    AppConstants.urlFive,
                    AppConstants.bannerFive, AppConstants.iconFive);
        } else if (view.getId() == R.id.iconsix || view.getId() == R.id.imgsix
                || view.getId() == R.id.namesix) {
            showPreviewDialog(AppConstants.nameSix, AppConstants.descSix,
                    AppConstants.urlSix,
                    AppConstants.bannerSix, AppConstants.iconSix);
        }
    }

    @SuppressLint("NewApi")
    private void setupViews() {
        // The screen size is stored in static AppConstants fields, which the dialogs read. With a
        // width of 1080, the dialog area becomes 972 px tall and the banner 540 px.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppConstants.screenWidth = size.x;
        AppConstants.screenHeight = size.y;

        // Within this class the helper is only ever dismissed, never shown.
        this.progressHelper     =   new LoadingDialogHelper(Secmyrations.this);
        this.progressHelper.setContentLayout(R.layout.loadxasdw1);
        this.rateLayout         =   findViewById(R.id.liourateaps);
        this.shareLayout        =   findViewById(R.id.shreaplinouters);
        this.moreLayout         =   findViewById(R.id.slidermoreaps);
        this.layoutOne          =   findViewById(R.id.outerlinyerone);
        this.layoutTwo          =   findViewById(R.id.icotwo);
        this.layoutThree        =   findViewById(R.id.iconthre);
        this.layoutFour         =   findViewById(R.id.linfour);
        this.layoutFive         =   findViewById(R.id.iconfive);
        this.layoutSix          =   findViewById(R.id.iconsix);
        rateImage               =   findViewById(R.id.imgviweappsrta);
        moreIcon                =   findViewById(R.id.moriconslider);
        shareImage              =   findViewById(R.id.shreappimages);
        iconOne                 =   findViewById(R.id.iconone);
        iconTwo                 =   findViewById(R.id.imgtwo);
        iconThree               =   findViewById(R.id.imgthree);
        iconFour                =   findViewById(R.id.imgfour);
        iconFive                =   findViewById(R.id.imgfive);
        iconSix                 =   findViewById(R.id.imgsix);
        // Promo icons and, further down, promo names come from AppConstants, so the grid entries
        // match what each preview dialog later shows.
        iconOne.setImageResource(AppConstants.iconOne);
        iconTwo.setImageResource(AppConstants.iconTwo);
        iconThree.setImageResource(AppConstants.iconThree);
        iconFour.setImageResource(AppConstants.iconFour);
        iconFive.setImageResource(AppConstants.iconFive);
        iconSix.setImageResource(AppConstants.iconSix);
        moreText                =   findViewById(R.id.mortxtviews);
        shareText               =   findViewById(R.id.shreapnameves);
        rateText                =   findViewById(R.id.textvierateaps);
        nameOneText             =   findViewById(R.id.nameone);
        nameTwoText             =   findViewById(R.id.nametwo);
        nameThreeText           =   findViewById(R.id.namethree);
        nameFourText            =   findViewById(R.id.namefour);
        nameFiveText            =   findViewById(R.id.namefive);
        nameSixText             =   findViewById(R.id.namesix);
        accountNameText = findViewById(R.id.Acountnametxtvws);
        // The account label shows the static NetworkUtils.accountName as it stands at this moment.
        accountNameText.setText(NetworkUtils.accountName);
        nameOneText.setText(AppConstants.nameOne);
        nameTwoText.setText(AppConstants.nameTwo);
        nameThreeText.setText(AppConstants.nameThree);
        nameFourText.setText(AppConstants.nameFour);
        nameFiveText.setText(AppConstants.nameFive);
        nameSixText.setText(AppConstants.nameSix);
        // All 27 action views (9 containers, 9 images, 9 texts) share this activity as their
        // listener, and onClick tells them apart by id.
        this.shareLayout.setOnClickListener(Secmyrations.this);
        this.rateLayout.setOnClickListener(Secmyrations.this);
        this.moreLayout.setOnClickListener(Secmyrations.this);
        this.layoutOne.setOnClickListener(Secmyrations.this);
        this.layoutTwo.setOnClickListener(Secmyrations.this);
        this.layoutThree.setOnClickListener(Secmyrations.this);
        this.layoutFour.setOnClickListener(Secmyrations.this);
        this.layoutFive.setOnClickListener(Secmyrations.this);
        this.layoutSix.setOnClickListener(Secmyrations.this);
        this.rateImage.setOnClickListener(Secmyrations.this);
        this.moreIcon.setOnClickListener(Secmyrations.this);
        this.shareImage.setOnClickListener(Secmyrations.this);
        this.iconOne.setOnClickListener(Secmyrations.this);
        this.iconTwo.setOnClickListener(Secmyrations.this);
        this.iconThree.setOnClickListener(Secmyrations.this);
        this.iconFour.setOnClickListener(Secmyrations.this);
        this.iconFive.setOnClickListener(Secmyrations.this);
        this.iconSix.setOnClickListener(Secmyrations.this);
        this.moreText.setOnClickListener(Secmyrations.this);
        this.shareText.setOnClickListener(Secmyrations.this);
        this.rateText.setOnClickListener(Secmyrations.this);
        this.nameOneText.setOnClickListener(Secmyrations.this);
        this.nameTwoText.setOnClickListener(Secmyrations.this);
        this.nameThreeText.setOnClickListener(Secmyrations.this);
        this.nameFourText.setOnClickListener(Secmyrations.this);
        this.nameFiveText.setOnClickListener(Secmyrations.this);
        this.nameSixText.setOnClickListener(Secmyrations.this);
    }

    /**
     * Opens a full-screen preview for one promo entry. name and desc fill the texts, bannerId and
     * iconId the images, and url is passed only to the install button's listener.
     */
    private void showPreviewDialog(String name, String desc, String url, int bannerId, int iconId) {
        // Dismissing first keeps the loading overlay from staying over the full-screen preview.
        progressHelper.dismiss();
        // The dialog uses a full-screen theme with a transparent window background, so only the
        // layout's own views draw. The content is set before the findViewById calls that need it.
        Dialog previewDialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        previewDialog
                .setContentView(R.layout.loadxasdv1);
        previewDialog.setCancelable(true);
        previewDialog.show();
        RelativeLayout mainRelative = previewDialog
                .findViewById(R.id.shorrelatives);
        LinearLayout mainChild = previewDialog
                .findViewById(R.id.mainsliderunshow);
        LinearLayout cancelArea = previewDialog
                .findViewById(R.id.libayoiters);
        Button installBtn = previewDialog
                .findViewById(R.id.installnames);
        // Multiplying before dividing keeps precision: 1080*90/100 gives 972, whereas 1080/100*90
        // would give 900. If setupViews has not stored a width, the height becomes 0.
        mainRelative.getLayoutParams().height = (AppConstants.screenWidth * 90)
                / 100;
        ImageView bannerImg = previewDialog
                .findViewById(R.id.banerimgviwr);
        ImageView iconImg = previewDialog
                .findViewById(R.id.imgviews);
        TextView nameTxt = previewDialog
                .findViewById(R.id.namtextnames);
        TextView descTxt = previewDialog
                .findViewById(R.id.descriptions);
        bannerImg.setImageResource(bannerId);
        iconImg.setImageResource(iconId);
        nameTxt.setText(name);
        descTxt.setText(desc);
        // The banner gets half the screen width: 1080 gives 540, and 1081 gives 540 because of
        // integer division.
        bannerImg.getLayoutParams().height = (AppConstants.screenWidth * 50) / 100;
        // Each region gets its own listener; the url reaches only RateAppClickListener on the
        // install button.
        cancelArea
                .setOnClickListener(new CancelDialogListener(this, previewDialog));
        mainChild.setOnClickListener(new ConfirmDialogListener(
                this, previewDialog));
        installBtn.setOnClickListener(new RateAppClickListener(this, previewDialog, url));
    }

    /**
     * Builds the same dialog layout and sizes as showPreviewDialog, but fills it with the
     * AppConstants more* entries and attaches different listeners. Unlike showPreviewDialog, it
     * does not dismiss progressHelper.
     */
    public void showInfoDialog() {
        Dialog previewDialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        previewDialog
                .setContentView(R.layout.loadxasdv1);
        previewDialog.setCancelable(true);
        previewDialog.show();
        RelativeLayout mainRelative = previewDialog
                .findViewById(R.id.shorrelatives);
        LinearLayout mainChild = previewDialog
                .findViewById(R.id.mainsliderunshow);
        LinearLayout cancelArea = previewDialog
                .findViewById(R.id.libayoiters);
        Button installBtn = previewDialog
                .findViewById(R.id.installnames);
        mainRelative.getLayoutParams().height = (AppConstants.screenWidth * 90)
                / 100;
        ImageView bannerImg = previewDialog
                .findViewById(R.id.banerimgviwr);
        ImageView iconImg = previewDialog
                .findViewById(R.id.imgviews);
        TextView nameTxt = previewDialog
                .findViewById(R.id.namtextnames);
        TextView descTxt = previewDialog
                .findViewById(R.id.descriptions);
        bannerImg.setImageResource(AppConstants.moreBanner);
        iconImg.setImageResource(AppConstants.moreIcon);
        nameTxt.setText(AppConstants.moreTitle);
        descTxt.setText(AppConstants.moreDesc);
        bannerImg.getLayoutParams().height = (AppConstants.screenWidth * 50) / 100;
        // Both the cancel area and the main area close this dialog without acting on it; only the
        // install button gets RateDialogClickListener.
        cancelArea
                .setOnClickListener(new DismissDialogListener(this, previewDialog));
        mainChild
                .setOnClickListener(new DialogDismissListener(this, previewDialog));
        installBtn.setOnClickListener(new RateDialogClickListener(this, previewDialog));
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy, while the activity is still valid.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses before super.onPause and resumes after super.onResume, mirroring the
        // activity's own order.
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

    /**
     * Has the public void (View) shape that an android:onClick attribute in a layout needs. The
     * try keeps a tap from crashing if progressHelper is missing.
     */
    public void myslider(View v)
    {
        try{progressHelper.dismiss();}catch (Exception e){}


    }


}
