/*
 * Runs a photo-editing screen that shows a decoded photo inside a shaped window view, where the
 * user picks the window shape from a row of icons. onCreate stores the screen size in static
 * fields, sets up banner and interstitial ads, binds the views, marks the rectangle icon as
 * selected and attaches listener objects that receive this activity. loadScaledBitmap reads a
 * file's bounds and Exif orientation, decodes it at full or half size, applies the rotation and
 * passes it to scaleBitmap. scaleBitmap fits it to the stored screen size and publishes the
 * result's size in static fields. Each shape click passes a shape number to the window view,
 * resets every icon and marks the chosen one.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.Xpoetrasajx1;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.NetworkUtils;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.dialog.ProgressDialogHelper;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.WindowViewefftc;

public class Phoacts extends Activity {
    /**
     * Clockwise degrees taken from the Exif orientation by loadScaledBitmap; it only ever holds 0,
     * 90, 180 or 270.
     */
    private int rotation;
    /**
     * Size of the last bitmap produced by scaleBitmap, held in static fields so it is shared
     * across instances and overwritten on each call.
     */
    public static int scaledHeight;
    public static int scaledWidth;

    ImageView zoomImage;
    HorizontalScrollView scrollView;
    private ImageView restoreImage;
    private ImageView circleImage;
    private ImageView heartImage;
    private ImageView brickImage;
    private ImageView ovalImage;
    private ImageView rectangleImage;
    private ImageView triangleImage;
	private AdView adView;
	private InterstitialAd interstitialAd;
	
	/**
	 * Display size in pixels, stored in onCreate and used by loadScaledBitmap as the box that
	 * every decoded image is fitted into.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	ImageView animImage;
	WindowViewefftc windowView;
    public static String imagePath = null;
    public static String gifPath;
	private ImageView saveImage;
	ProgressDialogHelper loader;
	View hintView;
	boolean enabled=true;
	
    String imageUrl;
                                                    
	/**
	 * load bitmap
	 * @param imagePath image path
	 * @return bitmap scaled to the screen
	 * @throws IOException
	 */
	final Bitmap loadScaledBitmap(String imagePath) throws IOException {
		// The display size read here only sets the threshold for half-size decoding. The final fit
		// uses the static screen fields, so onCreate must have set them first.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int displayWidth = metrics.widthPixels;
		int displayHeight = metrics.heightPixels;
			
		File file = new File(imagePath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
		// and outHeight, so the size can be checked before any full decode.
		options.inJustDecodeBounds = true;

		InputStream is = new FileInputStream(file);
		BitmapFactory.decodeStream(is, null, options);
		is.close();
				
		Bitmap scaledBitmap = null;
		// Reset on every call so a previous image's rotation never carries over. If reading Exif
		// throws, the exception is swallowed and the image is treated as upright.
		rotation = 0;
		try {
		    ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		    // Clockwise degrees that turn the stored image upright; other values leave it as stored.
		    rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
		            : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		} catch (IOException e) {}

		// Smaller side of the display, e.g. 1080 on a 1080x1920 screen.
		int maxWidthHeight = (displayWidth < displayHeight) ? displayWidth : displayHeight;
				
		BitmapFactory.Options scaleOptions;
		
		int w = options.outWidth; //original width of the bitmap
		int h = options.outHeight; //original height of the bitmap
		
	    //if both half width and half height reach maxWidthHeight, decode at half size below. Otherwise, decode at full size here.
		if (w/2 < maxWidthHeight || h/2 < maxWidthHeight) {
			scaleOptions = new BitmapFactory.Options();
			// A sample size of 1 decodes every pixel, so the bitmap keeps the file's full
			// dimensions.
			scaleOptions.inSampleSize = 1;
			is = new FileInputStream(file);
			scaledBitmap = BitmapFactory.decodeStream(is, null, scaleOptions);
			is.close();
			
			// A 90 or 270 degree turn swaps width and height, so a 1500x2000 stored image becomes
			// 2000x1500 before it is fitted.
			if (rotation != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);
				scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
				return scaleBitmap(scaledBitmap, screenWidth, screenHeight);
			}
			if (rotation != 90) {
				rotation = 90;
				return scaleBitmap(scaledBitmap, screenWidth, screenHeight);
			}
			if (rotation != 180) {
				rotation = 90;
				return scaleBitmap(scaledBitmap, screenWidth, screenHeight);
			}
			if (rotation != 270) {
				rotation = 90;
				return scaleBitmap(scaledBitmap, screenWidth, screenHeight);
			}
		}
		
		// This line is reached only when both w/2 and h/2 are at least maxWidthHeight, because
		// the branch above returns for every rotation. On a 1080x1920 screen, a 4000x3000
		// image gives 2000 and 1500, so it is decoded at 2000x1500. A 2000x1500 image gives 1000,
		// which is below 1080, so it is decoded at full size above.
		w /= 2;
		h /= 2;
				
		if (scaledBitmap == null) {
			//this inSampleSize decodes the bitmap at half its width and height
			scaleOptions = new BitmapFactory.Options();
			scaleOptions.inSampleSize = 2;
						
			is = new FileInputStream(file);
			// Halving both sides uses about a quarter of the pixel memory of a full decode.
			scaledBitmap = BitmapFactory.decodeStream(is, null, scaleOptions);
			is.close();
			
			Matrix matrix = new Matrix();
			// Applied even when rotation is 0, in which case the matrix leaves the image unturned.
			matrix.postRotate(rotation);
			scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
			
			// Fits to screenWidth by screenHeight from onCreate, not to the display values read at
			// the top.
			scaledBitmap = scaleBitmap(scaledBitmap, screenWidth, screenHeight);
			return scaledBitmap;
		} else {
			//will use createScaledBitmap() to create smaller bitmap
			Bitmap tempScaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), null, true);
			scaledBitmap = scaleBitmap(tempScaledBitmap, screenWidth, screenHeight);
			return scaledBitmap;
		}
	}
	
	/**
	 * scale the bitmap to fit the given size, keeping its aspect ratio
	 * @param bitmap
	 * @param viewWidth
	 * @param viewHeight
	 * @return scaled bitmap
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int viewWidth, int viewHeight) {
		// Keeps the aspect ratio inside viewWidth by viewHeight. A landscape or square bitmap is
		// first matched to viewWidth and a portrait one to viewHeight. If that overshoots the
		// other side, it is clamped to that side. Integer division truncates, so the result can
		// fall a pixel short of the exact ratio.
		int bitmapWidth = bitmap.getWidth();
	    int bitmapHeight = bitmap.getHeight();
	    int desiredWidth = bitmapWidth;
	    int desiredHeight = bitmapHeight;
	 
	     if(bitmapWidth >= bitmapHeight) {
	    	 // For 4000x3000 into 1080x1920, 3000*1080/4000 = 810, which fits within 1920, so the
	    	 // result is 1080x810.
	    	 desiredHeight = (bitmapHeight*viewWidth)/bitmapWidth;
	    	 if(desiredHeight > viewHeight) {
	    		 // For 2000x1900 into 1080x1000, the height is 1026, which is too tall, so the
	    		 // width becomes 1000*1080/1026 = 1052 and the height 1000.
	    		 desiredWidth = (viewHeight*viewWidth)/desiredHeight;   
	    		 desiredHeight = viewHeight;
	    	 }else {
	    		 desiredWidth = viewWidth;
	    	 }
	    } else {
	    	 // For 1500x2000 into 1080x1920, 1500*1920/2000 = 1440, which is wider than 1080, so
	    	 // the height becomes 1920*1080/1440 = 1440 and the result is 1080x1440.
	    	 desiredWidth = (bitmapWidth*viewHeight)/bitmapHeight;
	    	 if(desiredWidth > viewWidth) {
	    		 desiredHeight = (viewHeight*viewWidth)/desiredWidth; 
	    		 desiredWidth = viewWidth;
	    	 } else {
	    		 desiredHeight = viewHeight;
	    	 }
	    }
	    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);

		
		// Static, so other classes can read the last fitted size without holding a reference to
		// this activity.
		Phoacts.scaledWidth = desiredWidth;
		Phoacts.scaledHeight = desiredHeight;
		
	    return scaledBitmap;
	}
	

	/**
	 * Must run after setContentView, because each lookup searches the current layout. The icon
	 * highlighting in onCreate, resetShapeIcons and the shape clicks all use these fields
	 * afterwards.
	 */
	private void bindViews() {
		this.zoomImage = this.findViewById(R.id.cirzoomers);
		this.scrollView = this.findViewById(R.id.horscrlview);
		this.restoreImage = this.findViewById(R.id.imresotview);
		this.circleImage = this.findViewById(R.id.imgcircels);
		this.heartImage = this.findViewById(R.id.imharts);
		this.brickImage = this.findViewById(R.id.imbircks);
		this.ovalImage = this.findViewById(R.id.imgovla);
		this.rectangleImage = this.findViewById(R.id.imractiongle);
		this.triangleImage = this.findViewById(R.id.imgtribales);
		this.hintView = this.findViewById(R.id.texthints);
	}                              


	/**
	 * Passes this activity twice to a new SaveAnimationTask2 and executes it, so each call starts
	 * another task.
	 */
	final void startLoading() {
    	new SaveAnimationTask2(this, this).execute();
    }
	
	/**
	 * Puts every shape icon back to its unselected drawable. Each click handler calls this first
	 * and then swaps in one selected drawable, so a single icon appears selected.
	 */
	private void resetShapeIcons() {
		this.restoreImage.setImageResource(R.drawable.fotorplces);
		this.circleImage.setImageResource(R.drawable.rounds);
		this.heartImage.setImageResource(R.drawable.heart);
		this.brickImage.setImageResource(R.drawable.chaskons);
		this.ovalImage.setImageResource(R.drawable.ovelass);
		this.rectangleImage.setImageResource(R.drawable.rectangle);
		this.triangleImage.setImageResource(R.drawable.trikonas);
	}
	
	/**
	 * Opens Xpoetrasajx1 and then finishes, rather than only finishing as the default back action
	 * does.
	 */
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(this,Xpoetrasajx1.class);
		startActivity(intent);
        finish();
	}
	
	/**
	 * Shows the icon strip; onClickRestore hides it again with GONE.
	 */
	public void onClickzoomers(View view) {
    	this.scrollView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Shape numbers passed to setShape across these handlers: 1 heart, 2 circle, 3 brick, 4 oval,
     * 5 triangle, 6 rectangle.
     */
    public void onClickBricks(View view) {
    	this.windowView.setShape(3);
    	this.resetShapeIcons();
    	this.brickImage.setImageResource(R.drawable.chaskons1);
    }
    
    public void onClickCircle(View view) {
    	this.windowView.setShape(2);
    	this.resetShapeIcons();
    	this.circleImage.setImageResource(R.drawable.rounds1);
    }
    
    public void onClickHeart(View view) {
    	this.windowView.setShape(1);
    	this.windowView.invalidate();
    	this.resetShapeIcons();
    	this.heartImage.setImageResource(R.drawable.dilluns1);
    }
    
    public void onClickOval(View view) {
    	this.windowView.setShape(4);
    	this.resetShapeIcons();
    	this.ovalImage.setImageResource(R.drawable.ovelas1);
    }
    
    public void onClickRectangle(View view) {
    	this.windowView.setShape(6);
    	this.resetShapeIcons();
    	this.rectangleImage.setImageResource(R.drawable.chorasksa1);
    }
    
    /**
     * Clears the window view's shapes, hides the icon strip and marks the rectangle icon, which
     * matches the icon state onCreate sets up.
     */
    public void onClickRestore(View view) {
    	this.windowView.resetShapes();
    	this.resetShapeIcons();
    	this.scrollView.setVisibility(View.GONE);
    	this.rectangleImage.setImageResource(R.drawable.chorasksa1);
    }
    
    public void onClickTriangle(View view) {
    	this.windowView.setShape(5);
    	this.resetShapeIcons();
    	this.triangleImage.setImageResource(R.drawable.trikonas1);
    }
	
    /**
     * Order matters here. The screen size is stored before the layout listener is attached, so it
     * is already set when image loading reads it. bindViews runs before the rectangle icon is
     * marked.
     */
    @SuppressLint("NewApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activitywindows);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		interstitialAd.setAdListener(new AdCloseListener(this));
		loadInterstitial();

		// Offline, no banner is requested and its height is set to 0 so it takes no space. adView
		// is assigned in both branches, so the lifecycle methods can forward to it.
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			adView = findViewById(R.id.mainLayout1);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).tagForChildDirectedTreatment(true).build();

			adView.loadAd(adRequest);
		} else {
			adView = findViewById(R.id.mainLayout1);
			adView.getLayoutParams().height = 0;
		}

    	DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
    	screenWidth = metrics.widthPixels;
    	screenHeight = metrics.heightPixels;
    	// Null when the launching intent carries no imgUrl extra.
    	imageUrl = getIntent().getStringExtra("imgUrl");
		this.saveImage = this.findViewById(R.id.imsaves);
		this.animImage = this.findViewById(R.id.imgviewanims);
		this.windowView = this.findViewById(R.id.windfldss);
		// Makes the window view draw in software rather than through a hardware layer on versions
		// after Honeycomb.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
			this.windowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.bindViews();
		this.rectangleImage.setImageResource(R.drawable.chorasksa1);
		this.windowView.getViewTreeObserver().addOnGlobalLayoutListener(
				new BitmapLoadLayoutListener(this, this)
		);
		this.windowView.setAnimating(true);
		this.animImage.setOnClickListener(new AnimationToggleClickListener(this));
		
		this.saveImage.setOnClickListener(new CloseClickListener(this));
		
    }
    
    /**
     * When no ad is loaded yet, this call shows nothing and only starts a load so that a later
     * call can show one.
     */
    final void showInterstitial() {
		// Show the ad if it's ready
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			loadInterstitial();
		}
	}
    /**
     * Skips the request while an ad is already loaded. interstitialAd is used without a null
     * check, so this needs the instance created in onCreate.
     */
    final void loadInterstitial() {
		if (!interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();

			interstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * The banner is paused before super.onPause. onResume resumes it after super, and onDestroy
	 * destroys it before super.
	 */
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

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
