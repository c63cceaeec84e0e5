/*
 * Activity that shows the live camera through a GPU image view with an effect filter. The user can
 * drag the effect centre, switch cameras, toggle the view ratio and capture a still or an
 * animation after an optional countdown. onCreate binds the views, installs the filter and may ask
 * for camera permission. The camera is then opened either by the permission result or by onResume,
 * and only while the camera field is null. releaseCamera closes it again on pause, before a switch
 * and before saving. A touch drag near the current centre moves the filter centre, and an
 * interstitial ad is kept loaded alongside.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.km.gpuimage.GPUImageView;

import java.io.File;
import java.util.List;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.Xpoetrasajx1;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.DrosteImageLoader;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.DrosteMode;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.DrosteSettings;

@SuppressLint("Override")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Cameraacts extends Activity {
    final private static String TAG = "DrosteCameraActivity";
    public static String lastPhotoPath = null;
    ImageView shutterButton;
    RelativeLayout clickLayout;
    TextView hintText;
    TextView countdownText;
    /**
     * Last accepted drag point in view pixels. While both are zero, isNearCenter treats the view
     * centre as the effect centre.
     */
    private float touchCenterX = 0;
    private float touchCenterY = 0;
    /**
     * View size in pixels. onTouchEvent divides by these to normalise touches, and isNearCenter
     * halves them to find the centre.
     */
    float viewWidth;
    float viewHeight;
    GPUImageView gpuImageView;
    private InterstitialAd interstitialAd;
    private Camera camera;
    private float normalizedX;
    private float normalizedY;
    /**
     * Starts at 1; onCreate sets it to 0 when no front-facing camera is found.
     */
    private int cameraId = 1;
    /**
     * Zero means onTakePhotoClick saves at once; any other value starts a countdown of that many
     * seconds first.
     */
    int timerSeconds = 0;
    /**
     * Set from the current mode in initFilter; saveMedia uses it to choose the GIF task over the
     * animation task.
     */
    boolean isGifMode = false;
    /**
     * Guards onTakePhotoClick so that repeated taps do not start a second save while one is
     * pending; no method in this class resets it.
     */
    boolean isSaving = false;
    ImageView cameraSwitchButton;
    private ImageView cameraIcon;
    private ImageView cameraStatusIcon;
    private CountDownTimer countDownTimer;
    com.km.gpuimage.j filter = new com.km.gpuimage.j();
    /**
     * Degrees from getDisplayOrientation, recorded in openCamera and used to map touches onto the
     * rotated frame.
     */
    private int cameraOrientation = 0;
    /**
     * Filter centre as fractions of the frame; 0.5, 0.5 is the middle. onTouchEvent stores it as
     * (y, x).
     */
    PointF center = new PointF(0.5f, 0.5f);
    /**
     * Inverted by setRatio on every call; openCamera applies ratio 0 when it is true and ratio 1
     * when it is false.
     */
    private Boolean ratioEnabled = true;
    private ImageView closeTimerButton;

    /**
     * Builds a folder named after the app directly under external storage. mkdir creates only that
     * last level, and the File is returned whether or not it now exists.
     */
    public File getOutputDirectory() {
        File root = new File(Environment.getExternalStorageDirectory()
                + "/" + getResources().getString(R.string.app_name));
        if (root.exists() && root.isDirectory()) {

        } else {
            root.mkdir();
        }

        return root;
    }

    /**
     * Compares height/width ratios within 0.1. For a 1080x1920 display the target is 1920/1080 ≈
     * 1.78, so a 1920x1080 preview (ratio 0.56) does not match. Among sizes that match, the one
     * whose height is closest to the display height wins.
     */
    private Camera.Size findBestPreviewSize(
            List<Camera.Size> sizes, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) height / width;
        // A null size list yields a null result.
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = height;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.height / size.width;
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE) {
                // The strict < keeps the first size seen when two are equally close.
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // Second pass: ignore the ratio and pick the size whose height is nearest the target
            // height.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    private void startCountdown(int seconds) {
        countdownText.setVisibility(View.VISIBLE);
        // Adds one second to the duration, so 3 seconds gives a 4000 ms timer that ticks every
        // 1000 ms.
        new CaptureCountdownTimer(this, this, (seconds + 1) * 1000, 1000).start();
    }

    void startTimer(int seconds, final String message) {
        // Cancels any running preview timer so that only one drives countdownText at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countdownText.setVisibility(View.VISIBLE);
        shutterButton.setVisibility(View.VISIBLE);
        cameraSwitchButton.setVisibility(View.VISIBLE);
        // Stored in countDownTimer so that onPause and the next call can cancel it; initFilter
        // passes 1, giving 2000 ms.
        countDownTimer = new PreviewCountdownTimer(this, this, (seconds + 1) * 1000, 1000, message);
        countDownTimer.start();
    }

    void sleepFor(long milliseconds) {
        try {
            // Blocks the calling thread. An interruption is only printed, and the interrupt flag
            // is left cleared.
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void applyCenter(PointF center) {
        Log.e("AD", "setCenter:");
        filter.a(center);
    }

    private void setRatio(Boolean ratio) {
        if (ratio) {
            // Passing true sets ratio 1 and stores false, so onSwitchRatioClick, which passes the
            // current flag, toggles the ratio on each tap.
            gpuImageView.setRatio(1);
            ratioEnabled = false;
        } else {
            gpuImageView.setRatio(0);
            ratioEnabled = true;
        }
    }

    // The touch must start within 120px of the current effect center (the view center before the first drag)
    private boolean isNearCenter(float x, float y) {
        boolean check = false;
        if (touchCenterX == 0 && touchCenterY == 0) {
            // With a 1080-pixel-wide view the first touch must lie between x = 420 and x = 660;
            // the same 120-pixel window applies vertically.
            if ((Math.abs((viewWidth / 2) - x) <= 120) && (Math.abs((viewHeight / 2) - y) <= 120)) {
                check = true;
            }
        } else {
            if ((Math.abs(touchCenterX - x) <= 120) && (Math.abs(touchCenterY - y) <= 120)) {
                check = true;
            }
        }

        return check;
    }

    private boolean isDrosteMoving(DrosteMode mode) {
        return (mode == DrosteMode.DROSTE_SPIRAL_MOVING) || (mode == DrosteMode.DROSTE_SQUARE_MOVING);
    }

    boolean checkForGif(int id) {
        // id indexes DrosteMode.values(), so an id outside that range throws
        // ArrayIndexOutOfBoundsException.
        return isDrosteMoving(DrosteMode.values()[id]);
    }

    private void initFilter() {
        // Resets the shared selection index before asking DrosteSettings for the next filter.
        DrosteSettings.selectedIndex = -1;
        com.km.gpuimage.k newFilter = DrosteSettings.getNextFilter();
        isGifMode = isDrosteMoving(DrosteSettings.getMode());
        // The returned filter must be a com.km.gpuimage.j, or this cast throws ClassCastException.
        filter = (com.km.gpuimage.j) newFilter;
        gpuImageView.setFilter(filter);
        // Reapplies the stored centre so the new filter starts where the user last dragged.
        filter.a(center);
        // Relies on bindPreviewViews and bindControlViews having run, because startTimer touches
        // countdownText, shutterButton and cameraSwitchButton.
        startTimer(1, DrosteSettings.getFilterName());
    }

    private void bindPreviewViews() {
        shutterButton = findViewById(R.id.imgviewssd);
        cameraIcon = findViewById(R.id.imgvlciekrview);
        cameraSwitchButton = findViewById(R.id.chngershoerps);
        shutterButton.setOnClickListener(new FilterClickListener(this, this));
        cameraSwitchButton.setOnClickListener(new FilterSwitchClickListener(this));
    }

    private void bindControlViews() {
        closeTimerButton = findViewById(R.id.closecotimer);
        clickLayout = findViewById(R.id.delacliitr);
        hintText = findViewById(R.id.sectextveis);
        countdownText = findViewById(R.id.animtioclsd);
        hintText.setVisibility(View.VISIBLE);
        clickLayout.setOnClickListener(new DelayCycleViewClickListener(this));
        closeTimerButton.setOnClickListener(new DelayCycleClickListener(this));
    }

    private void requestCameraPermission() {
        Log.w(TAG, "Camera permission is not granted. Requesting permission");

        // Both branches below send the same request with code 2, so the request is made whether or
        // not a rationale is due.
        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // Code 2 must match the check in onRequestPermissionsResult. After a denial a rationale is
        // due, and the request is made again so the user can still grant it.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, 2);
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, 2);
    }

    private void openCamera() {
        boolean mirrored = true;
        if (ratioEnabled) {
            // View changes are posted to the UI thread. Ratio 0 is applied when ratioEnabled is
            // true and ratio 1 when it is false.
            runOnUiThread(new SetRatioZeroRunnable(this));
        } else {
            runOnUiThread(new SetRatioOneRunnable(this));
        }
        camera = Camera.open(cameraId);

        Camera.Parameters parameters = camera.getParameters();
        final List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();

        // Targets the display's current pixel width and height.
        final Camera.Size optimalSize = findBestPreviewSize(sizes,
                this.getWindowManager().getDefaultDisplay().getWidth(),
                this.getWindowManager().getDefaultDisplay().getHeight());
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);

        // Continuous-picture focus is set only when the camera lists it; otherwise the default
        // focus mode stays.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, info);
        // Kept in a field for onTouchEvent's coordinate mapping as well as being passed to the GPU
        // image below.
        cameraOrientation = getDisplayOrientation(info);

        // Front cameras are marked as mirrored.
        mirrored = (Camera.CameraInfo.CAMERA_FACING_FRONT == info.facing);
        gpuImageView.getGPUImage().a(camera, cameraOrientation, mirrored, false);
    }

    private void releaseCamera() {
        // The null check makes repeated calls harmless. Nulling the field afterwards tells
        // onResume that the camera must be reopened.
        if (camera != null) {
            camera.stopPreview();
            // Clears the preview callback before release so no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void requestStoragePermission() {
        Log.w(TAG, "Storage permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Code 9 is the storage branch in onRequestPermissionsResult; both branches send the
            // same request.
            ActivityCompat.requestPermissions(this, permissions, 9);
            return;
        }
        // After a denial a rationale is due; the request is made again so photos can be saved.
        ActivityCompat.requestPermissions(this, permissions, 9);
    }

    final void saveMedia() {
        if (isGifMode) {
            Log.e(TAG, "Need to save .gif");
            // The camera is released before either save task starts, so the preview stops during
            // saving.
            releaseCamera();
            new CreateGifTask(this, this).execute();
        } else {
            releaseCamera();
            new SaveAnimationTask(this, this).execute();
        }
    }

    /**
     * Example: a back camera mounted at 90 with the display at rotation 0 gives (90 - 0 + 360) %
     * 360 = 90. A front camera at 270 with the display at rotation 90 gives (270 + 90) % 360 = 0.
     */
    public int getDisplayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        switch (this.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // compensate the mirror
            return (info.orientation + degrees) % 360;
        } else { // back-facing
            // Adding 360 keeps the result non-negative before the modulo.
            return (info.orientation - degrees + 360) % 360;
        }
    }

    public void switchCamera() {
        releaseCamera();
        // Cycles through the device's cameras; with two cameras the id goes 1 → 0 → 1, and with
        // one it stays 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        if (cameraId == 1) {
            cameraIcon.setBackgroundResource(R.drawable.cameramains);
        } else {
            cameraIcon.setBackgroundResource(R.drawable.camerafronts);
        }
        openCamera();
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none.
     */
    int findFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Going back opens Xpoetrasajx1 and finishes this activity rather than simply returning.
        startActivity(new Intent(this, Xpoetrasajx1.class));
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cameraatc);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        interstitialAd.setAdListener(new CameraAdListener(this));
        loadAd();

        gpuImageView = findViewById(R.id.filgruimivew);
        // Runtime camera permission is checked only above KITKAT. When permission is missing, the
        // camera opens from onRequestPermissionsResult instead of onResume.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // We need to request camera permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            }
        }

        cameraStatusIcon = findViewById(R.id.imgreoations);
        if (findFrontCameraId() > -1) {
            cameraStatusIcon.setVisibility(View.VISIBLE);
        } else {
            // Without a front camera the default id 1 is replaced by 0 and the switch icon is
            // hidden.
            cameraId = 0;
            cameraStatusIcon.setVisibility(View.GONE);
        }

        bindPreviewViews();

        bindControlViews();

        // Must follow both bind calls, because initFilter starts the preview timer on the bound
        // views.
        initFilter();

        DrosteImageLoader.observeViewSize(gpuImageView, new ViewSizeListener(this, this));
    }


    @Override
    protected void onPause() {
        // Frees the camera for other apps and stops the preview timer.
        releaseCamera();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // A camera grant opens the camera immediately. A denial is only logged, so the preview
        // stays closed until permission is granted.
        if (requestCode == 2) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Camera permission granted - initialize the camera source");
                openCamera();
                return;
            }

            Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                    " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
        } else if (requestCode == 9) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Storage permission granted");
                // A storage grant only logs; the user must tap the shutter again to save.
                return;
            }

            Log.e(TAG, "Permission not granted: results len = " + grantResults.length +
                    " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
        }
        // Reached for denials and unknown request codes; grants return early above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera reopens on each resume, but only if permission is already held and the
        // grant in onRequestPermissionsResult has not opened it already.
        if (camera == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    public void onSwitchClick(View view) {
        switchCamera();
    }

    public void onSwitchRatioClick(View view) {
        setRatio(ratioEnabled);
    }

    public void onTakePhotoClick(View view) {
        // Without storage permission the tap only requests it and nothing is captured.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else {
            if (!isSaving) {
                isSaving = true;
                if (timerSeconds == 0) {
                    saveMedia();
                } else {
                    startCountdown(timerSeconds);
                }
            }
        }
    }

    /**
     * Handles only single-pointer moves and always returns true, consuming every touch. Example
     * with orientation 270 and a touch at 0.25, 0.75 of the view: x becomes 0.75, y becomes 0.25,
     * and the centre is set to (0.25, 0.75).
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float eventX = event.getX();
        final float eventY = event.getY();
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (isNearCenter(eventX, eventY)) {
                        touchCenterX = eventX;
                        touchCenterY = eventY;
                        normalizedX = event.getX() / viewWidth;
                        normalizedY = event.getY() / viewHeight;
                        // Map screen coordinates onto the rotated camera frame
                        if ((cameraOrientation == 90 && cameraId == 0)
                                || cameraOrientation == 270) {
                            normalizedX = 1 - normalizedX;
                        }
                        if (cameraOrientation == 270) {
                            normalizedY = 1 - normalizedY;
                        }
                        // x and y are swapped because the camera frame is rotated a quarter turn
                        // relative to the screen.
                        center.set(normalizedY, normalizedX);
                        applyCenter(center);
                    }
                    break;
            }
        }
        return true;
    }

    final void showAd() {
        // When no ad is ready, a load is started instead, so an ad can show on a later call.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            loadAd();
        }
    }

    final void loadAd() {
        // Requests a new ad only when none is loaded; the request is tagged for child-directed
        // treatment.
        if (!interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(true)
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }
}
