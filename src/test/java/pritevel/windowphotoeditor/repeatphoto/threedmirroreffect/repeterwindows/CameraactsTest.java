/*
 * Robolectric tests of the camera screen against two fake cameras: a back one at 90 degrees and a
 * front one at 270. They cover the preview and the camera and storage permission requests,
 * stepping through the effects and their labels, and dragging the effect centre. They also cover
 * switching camera and preview ratio, the shutter timer, saving stills and GIFs, failed saves, and
 * the helpers that pick a preview size and a display turn. Saves are awaited by polling, idling
 * the main looper between short sleeps. DrosteSettings is static, so the tests read its index
 * straight from the class.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import com.km.gpuimage.GPUImageView;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.DrosteSettings;

@RunWith(RobolectricTestRunner.class)
public class CameraactsTest {

    /**
     * Runs before each test, so every test, and every open() inside it, sees the same two cameras;
     * clearCameraInfo drops any left over.
     */
    @Before
    public void cameras() {
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Reads the private field camera by reflection, so renaming that field breaks these tests; it
     * is null while no camera is open.
     */
    private static Camera camera(Cameraacts activity) throws Exception {
        Field field = Cameraacts.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(activity);
    }

    /**
     * setup() runs create, start and resume; idling the main looper then runs whatever the screen
     * posted meanwhile.
     */
    private static Cameraacts open() {
        Cameraacts activity = Robolectric.buildActivity(Cameraacts.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Hands the camera an NV21 frame whose luma plane is all the given grey. */
    private static void frame(Camera camera, int luma) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane and a half-size interleaved chroma plane, so 640×480
        // needs 640 × 480 × 3 / 2 = 460,800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // The fill covers the chroma bytes too. The cast keeps the low 8 bits, so 200 is stored as
        // -56 and read back unsigned as 200.
        Arrays.fill(data, (byte) luma);
        // The shadow calls the screen's preview callback straight away with this buffer.
        shadowOf(camera).invokePreviewCallback(data);
    }

    private static Intent awaitStarted(Cameraacts activity) throws InterruptedException {
        // Up to 300 rounds of 50 ms, about 15 seconds. Each round runs posted work on the main
        // looper, then sleeps so other threads can progress. A null result means nothing started
        // in time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void previewOpensTheCameraAndTheArrowsStepThroughTheEffects() throws Exception {
        grant(Manifest.permission.CAMERA);
        Cameraacts activity = open();
        Camera camera = camera(activity);
        // The front camera, id 1, opens by default, and the preview runs in NV21.
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(ImageFormat.NV21, camera.getParameters().getPreviewFormat());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        TextView label = activity.findViewById(R.id.animtioclsd);
        // The screen must open on index 0, because two forward steps end at 2 in the GIF test. So
        // this click gives 1, DROSTE SPIRAL, a still effect, and the next gives 2, a moving one.
        activity.findViewById(R.id.imgviewssd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DROSTE SPIRAL", label.getText().toString());
        assertFalse(activity.isGifMode);
        activity.findViewById(R.id.imgviewssd).performClick();
        assertTrue(activity.isGifMode);
        // Three steps back from 2 go to 1, to 0, then wrap to 3. Reaching 3 needs exactly four
        // modes: (0 - 1 + 4) % 4 = 3. Mode 3, DROSTE SPIRAL MOVING, is moving as well.
        activity.findViewById(R.id.chngershoerps).performClick();
        activity.findViewById(R.id.chngershoerps).performClick();
        activity.findViewById(R.id.chngershoerps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DROSTE SPIRAL MOVING", label.getText().toString());
        assertTrue(activity.isGifMode);
        // The label shows after each change and is hidden again within 2.1 seconds of looper time.
        assertEquals(View.VISIBLE, label.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.INVISIBLE, label.getVisibility());

        // While isSaving is set, the forward arrow is ignored, so the index stays 3.
        activity.isSaving = true;
        activity.findViewById(R.id.imgviewssd).performClick();
        assertEquals(3, DrosteSettings.selectedIndex);
    }

    private static void rationaleDue(String permission) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(permission, true);
    }

    @Test
    public void withoutCameraPermissionItAsksAndOpensOnTheGrant() throws Exception {
        // Without the grant, setup() asks with request code 2 and opens no camera, and a denial
        // keeps it closed.
        ActivityController<Cameraacts> controller = Robolectric.buildActivity(Cameraacts.class).setup();
        Cameraacts activity = controller.get();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(camera(activity));
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(camera(activity));
        // the dialog pauses the screen; the grant comes back before onResume
        controller.pause();
        grant(Manifest.permission.CAMERA);
        // The grant opens the camera at once, even while the screen is paused.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Camera opened = camera(activity);
        assertNotNull(opened);
        controller.resume();
        // On resume the screen may keep that camera, or release it and open another; the first
        // camera must never be left open once it is replaced.
        assertTrue(camera(activity) == opened || shadowOf(opened).isReleased());
    }

    @Test
    public void afterADenialReopeningTheScreenAsksAgain() {
        // With a rationale due after an earlier denial, a fresh screen still asks again with code
        // 2.
        rationaleDue(Manifest.permission.CAMERA);
        assertEquals(2, shadowOf(open()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void dragNearTheCentreMovesTheEffectCentre() {
        grant(Manifest.permission.CAMERA);
        Cameraacts activity = open();
        // viewWidth and viewHeight are set once layout has run, and the drags below are placed
        // relative to their middle.
        float w = activity.viewWidth, h = activity.viewHeight;
        assertTrue(w > 0 && h > 0);
        // A touch 121 pixels from the view's middle is ignored, so the centre stays at (0.5, 0.5).
        move(activity, w / 2 + 121, h / 2);
        assertEquals(new PointF(0.5f, 0.5f), activity.center);
        // This touch is √(100² + 50²) ≈ 111.8 pixels away, close enough to grab. For a 720×1280
        // view, x would be 1 - 690/1280 ≈ 0.461 and y 1 - 460/720 ≈ 0.361.
        move(activity, w / 2 + 100, h / 2 + 50);
        // the front camera at 270 degrees mirrors both axes, and the centre is stored as (y, x)
        assertEquals(1 - (h / 2 + 50) / h, activity.center.x, 0.001f);
        assertEquals(1 - (w / 2 + 100) / w, activity.center.y, 0.001f);
        // This touch is 120 pixels from the last one but about 225.6 from the view's middle, and
        // it still moves the centre. So the reach is measured from the current centre, and it lies
        // between 120 and 121 pixels.
        move(activity, w / 2 + 100 + 120, h / 2 + 50);
        assertEquals(1 - (w / 2 + 220) / w, activity.center.y, 0.001f);
    }

    /**
     * Sends one ACTION_MOVE straight to onTouchEvent with no down before it, so a lone move must
     * be enough to drag.
     */
    private static void move(Cameraacts activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void switchIconShowsOnlyWithAFrontCameraAndSwitchesCameras() throws Exception {
        grant(Manifest.permission.CAMERA);
        Cameraacts activity = open();
        // The switch icon shows because a front camera is registered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgreoations).getVisibility());
        // From the front camera the switch opens id 0, the back one, and the shutter gets the
        // camerafronts drawable.
        activity.findViewById(R.id.imgreoations).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(R.drawable.camerafronts,
                shadowOf(activity.findViewById(R.id.imgvlciekrview).getBackground()).getCreatedFromResId());

        View preview = activity.gpuImageView;
        // The first ratio click makes the preview square; the second makes it taller than it is
        // wide.
        activity.findViewById(R.id.imgratio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preview.getWidth(), preview.getHeight());
        activity.findViewById(R.id.imgratio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.getHeight() > preview.getWidth());

        // With only the back camera registered, a fresh screen hides the switch as GONE, taking no
        // space, and opens id 0.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        Cameraacts backOnly = open();
        assertEquals(View.GONE, backOnly.findViewById(R.id.imgreoations).getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void timerCyclesAndCountsDownBeforeAStillShotIsSaved() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Cameraacts activity = open();
        TextView value = activity.findViewById(R.id.sectextveis);
        // The timer starts at 0s and cycles 3s, 5s, 10s and back to 0s, so five clicks leave it at
        // 3s.
        for (String expected : new String[]{"3s", "5s", "10s", "0s", "3s"}) {
            activity.findViewById(R.id.closecotimer).performClick();
            assertEquals(expected, value.getText().toString());
        }
        // A frame filled with 200 gives the still a known content.
        frame(camera(activity), 200);
        activity.findViewById(R.id.imgvlciekrview).performClick();
        TextView countdown = activity.findViewById(R.id.animtioclsd);
        // 1.1 s after the shutter the countdown still reads 3s and nothing has started. The next 3
        // s take the total to 4.1 s, past the 3-second timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("3s", countdown.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        Intent shown = awaitStarted(activity);
        assertEquals(Showactis.class.getName(), shown.getComponent().getClassName());
        // A still's path also comes in the gifPath extra.
        File photo = new File(shown.getStringExtra("gifPath"));
        assertEquals(Cameraacts.lastPhotoPath, photo.getPath());
        assertEquals(activity.getOutputDirectory(), photo.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The still is 640 wide. Every pixel should carry the fed grey, so the green at (320, 240)
        // must be within 3 of 200.
        assertEquals(640, saved.getWidth());
        assertEquals(200, Color.green(saved.getPixel(320, 240)), 3);
        // The flag is cleared once the still has been written.
        assertFalse(activity.isSaving);
    }

    @Test
    public void shotInAMovingEffectSavesAGifOfTenScaledFrames() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Cameraacts activity = open();
        // Two forward steps reach index 2, a moving effect, so the shutter records a GIF.
        activity.findViewById(R.id.imgviewssd).performClick();
        activity.findViewById(R.id.imgviewssd).performClick();
        frame(camera(activity), 90);
        activity.findViewById(R.id.imgvlciekrview).performClick();
        // A fresh screen's timer is 0s, so the save starts at once and isSaving is set before the
        // click returns.
        assertTrue(activity.isSaving);
        activity.findViewById(R.id.imgviewssd).performClick();
        // The arrow click during the save is ignored, so the index stays 2.
        assertEquals(2, DrosteSettings.selectedIndex);

        Intent shown = awaitStarted(activity);
        assertEquals(Showactis.class.getName(), shown.getComponent().getClassName());
        File gif = new File(shown.getStringExtra("gifPath"));
        assertTrue(gif.getName().endsWith(".gif"));
        // GifFile reads the written bytes and must count ten frames.
        assertEquals(10, new GifFile(Files.readAllBytes(gif.toPath())).frames);
        // BitmapFactory decodes the first frame, whose width of 480 is three quarters of the 640 a
        // still gets.
        assertEquals(480, BitmapFactory.decodeFile(gif.getPath()).getWidth());
        // After a GIF is saved the screen finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStoragePermissionAShotAsksAndSavesNothing() {
        grant(Manifest.permission.CAMERA);
        Cameraacts activity = open();
        // Without storage permission the shutter asks with code 9 and starts no save.
        activity.findViewById(R.id.imgvlciekrview).performClick();
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isSaving);

        // A due rationale does not stop a fresh screen from asking again with the same code.
        rationaleDue(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Cameraacts deniedOnce = open();
        deniedOnce.findViewById(R.id.imgvlciekrview).performClick();
        assertEquals(9, shadowOf(deniedOnce).getLastRequestedPermission().requestCode);
    }

    private static void awaitSaved(Cameraacts activity) throws InterruptedException {
        // Polls while isSaving is set, for up to about 15 seconds; the final idle runs whatever
        // the save posted after it cleared the flag.
        for (int i = 0; i < 300 && activity.isSaving; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShotThatCannotBeSavedOpensNothingAndFreesTheShutter() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Cameraacts activity = open();
        frame(camera(activity), 200);
        File folder = activity.getOutputDirectory();
        // Putting a plain file in place of the output folder makes the write fail; the folder's
        // delete succeeds only if it is empty.
        assertTrue(folder.delete() && folder.createNewFile());
        activity.findViewById(R.id.imgvlciekrview).performClick();
        awaitSaved(activity);
        assertFalse(activity.isSaving);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A failed save clears isSaving, opens nothing and leaves lastPhotoPath null.
        assertNull(Cameraacts.lastPhotoPath);

        assertTrue(folder.delete());
        // Second failure: the blocking file is gone, and the preview is replaced by one whose b
        // throws. The shot must still end with the shutter free and nothing opened.
        activity.gpuImageView = new GPUImageView(activity, null) {
            @Override
            public Bitmap b() {
                throw new IllegalStateException("no frame");
            }
        };
        activity.findViewById(R.id.imgvlciekrview).performClick();
        awaitSaved(activity);
        assertFalse(activity.isSaving);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void previewSizeMatchesTheScreenRatioElseTheClosestHeight() throws Exception {
        grant(Manifest.permission.CAMERA);
        Cameraacts activity = open();
        Camera camera = camera(activity);
        // Reaches the private helper by its name and parameter types, so changing its signature
        // breaks this test.
        Method best = Cameraacts.class.getDeclaredMethod("findBestPreviewSize", java.util.List.class, int.class, int.class);
        best.setAccessible(true);
        // Camera.Size is an inner class, so it needs an outer Camera, hence camera.new; Size
        // compares by width and height.
        Camera.Size wide = camera.new Size(1280, 720), close = camera.new Size(1920, 1080), square = camera.new Size(1000, 1000);
        // 1920×1080 and 1280×720 both match 16:9, and the 1080-high one wins.
        assertEquals(close, best.invoke(activity, Arrays.asList(square, close, wide), 1920, 1080));
        // With only 1280×720 at 16:9, it beats the square size, even though 1000 is nearer to 1080
        // (80 away) than 720 is (360 away); the ratio counts first.
        assertEquals(wide, best.invoke(activity, Arrays.asList(square, wide), 1920, 1080));
        // With no 16:9 size, height decides: 1000×1000 is 80 from 1080, while 400×100 is 980 away.
        assertEquals(square, best.invoke(activity, Arrays.asList(square, camera.new Size(400, 100)), 1920, 1080));
        // An empty list gives null.
        assertNull(best.invoke(activity, Collections.emptyList(), 1920, 1080));
    }

    @Test
    public void displayOrientationMirrorsTheFrontCameraOnly() {
        // No permission is granted, because this helper works from the CameraInfo it is given, not
        // from an open camera.
        Cameraacts activity = open();
        // Turns the fake display 90 degrees before the preview turn is asked for.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.orientation = 90;
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The same 90-degree sensor gives 180 when facing front and 0 when facing back, so the two
        // facings must be handled differently.
        assertEquals(180, activity.getDisplayOrientation(info));
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        assertEquals(0, activity.getDisplayOrientation(info));
    }
}
