/*
 * Robolectric tests of the Phoacts editor. Setup writes a red 400x300 JPEG to the cache folder,
 * points Phoacts.imagePath at it and launches the activity; the tests then read private
 * WindowViewefftc fields through reflection and feed the view synthetic touches. They cover
 * fitting the photo, EXIF rotation, dragging quads, switching to ring shapes, the animation
 * toggle, and saving a GIF with and without a writable folder.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.PointShape;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.RingShape;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.WindowViewefftc;

@RunWith(RobolectricTestRunner.class)
public class PhoactsTest {
    private Phoacts activity;
    private WindowViewefftc view;

    @Before
    public void openPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.rgb(200, 40, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set before the activity is built, so the photo is in place when setup runs.
        Phoacts.imagePath = file.getPath();
        activity = Robolectric.buildActivity(Phoacts.class).setup().get();
        // Runs the tasks posted during setup, so the view has a size and its shapes before any
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        view = activity.windowView;
    }

    /**
     * Looks a private field up by name on the current view; renaming that field makes every caller
     * throw NoSuchFieldException.
     */
    private Object field(String name) throws Exception {
        Field field = WindowViewefftc.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    /**
     * Down time and event time are both now and meta state is 0; the event goes through the view's
     * normal dispatch path.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A one-step gesture: down at the start point, a single move, then up at the same offset.
     */
    private void drag(PointF from, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(MotionEvent.ACTION_MOVE, from.x + dx, from.y + dy);
        touch(MotionEvent.ACTION_UP, from.x + dx, from.y + dy);
    }

    @Test
    public void photoIsFittedAndShownInSixHalvingQuads() throws Exception {
        // The 4:3 photo is fitted to the view's width, so a width of 320 gives a height of 240.
        assertEquals(view.getWidth(), Phoacts.scaledWidth);
        assertEquals(view.getWidth() * 3 / 4, Phoacts.scaledHeight);
        List<PointShape> shapes = (List<PointShape>) field("pointShapes");
        assertEquals(6, shapes.size());
        // Each quad is half as wide as the one before, so with an outer width W the sixth is W/32.
        for (int i = 1; i < shapes.size(); i++) {
            assertEquals(shapes.get(i - 1).getBounds().width() / 2, shapes.get(i).getBounds().width(), 0.01f);
        }
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The flag is static, so clearing it holds for every WindowViewefftc in this process, not
        // just this view.
        WindowViewefftc.animating = false;
        view.draw(new Canvas(screen));
        int centre = screen.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // The centre must still show the photo's rgb(200, 40, 40), with room for JPEG drift: red
        // above 150, green below 100.
        assertTrue(Color.red(centre) > 150 && Color.green(centre) < 100);
    }

    /** How many of this process's open descriptors point at the file. */
    private static long openDescriptorsOf(File file) throws Exception {
        // Resolved to its real path because each /proc/self/fd entry is a link to a real path;
        // this only works where Linux /proc exists.
        Path target = file.toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(target);
                } catch (Exception gone) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void aSidewaysCameraPhotoIsTurnedUprightAndItsFileIsClosed() throws Exception {
        File file = new File(Phoacts.imagePath);
        ExifInterface exif = new ExifInterface(file.getPath());
        // Only the tag changes, so the pixels on disk stay 400x300 landscape.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Counting before the load means descriptors already open elsewhere cancel out; an
        // unchanged count shows loadScaledBitmap closed what it opened.
        long before = openDescriptorsOf(file);
        Bitmap shown = activity.loadScaledBitmap(file.getPath());
        assertEquals(before, openDescriptorsOf(file));
        // Turned upright, the photo is portrait: width over height is about 300/400 = 0.75.
        assertEquals(300f / 400, (float) shown.getWidth() / shown.getHeight(), 0.02f);
    }

    @Test
    public void draggingACornerReshapesEveryQuadAndLeavingTheImageIsUndone() throws Exception {
        List<PointShape> shapes = (List<PointShape>) field("pointShapes");
        PointShape outer = shapes.get(0);
        PointF innerTopLeft = new PointF(shapes.get(1).topLeft.x, shapes.get(1).topLeft.y);
        float x = outer.topLeft.x;
        drag(outer.topLeft, -20, 0);
        assertEquals(x - 20, outer.topLeft.x, 0.01f);
        // Moving the outer corner must also move the next quad's corner, so the shapes stay
        // linked.
        assertNotEquals(innerTopLeft.x, shapes.get(1).topLeft.x, 0.01f);

        RectF image = (RectF) field("bounds");
        float y = outer.topLeft.y;
        // Drags 5 pixels above the image's top edge: with y = 40 and top = 10, dy = -35 puts the
        // finger at 5, and the corner must come back to 40.
        drag(outer.topLeft, 0, -(y - image.top) - 5);
        assertEquals(y, outer.topLeft.y, 0.01f);

        RectF before = new RectF(outer.getBounds());
        // Dragging the whole quad a full image width would leave the image, so the move is undone;
        // a 10-pixel drag then shifts it by exactly 10.
        drag(new PointF(before.centerX(), before.centerY()), image.width(), 0);
        assertEquals(before, outer.getBounds());
        drag(new PointF(before.centerX(), before.centerY()), 10, 0);
        assertEquals(before.left + 10, outer.getBounds().left, 0.01f);
    }

    @Test
    public void shapeStripSwitchesToRingsAndRestoreGoesBack() throws Exception {
        // This button shows the shape strip.
        activity.findViewById(R.id.cirzoomers).performClick();
        assertEquals(View.VISIBLE, activity.scrollView.getVisibility());
        // Pairs of icon view and the drawable that icon must show once it has been clicked.
        int[][] icons = {{R.id.imgcircels, R.drawable.rounds1}, {R.id.imharts, R.drawable.dilluns1},
                {R.id.imbircks, R.drawable.chaskons1}, {R.id.imgovla, R.drawable.ovelas1},
                {R.id.imgtribales, R.drawable.trikonas1}, {R.id.imractiongle, R.drawable.chorasksa1}};
        for (int[] icon : icons) {
            activity.findViewById(icon[0]).performClick();
            assertEquals(icon[1], shadowOf(((android.widget.ImageView) activity.findViewById(icon[0])).getDrawable()).getCreatedFromResId());
            // Each pick drops the six quads and builds six rings instead.
            assertNull(field("pointShapes"));
            assertEquals(6, ((List<?>) field("ringShapes")).size());
        }
        RingShape ring = (RingShape) field("activeRing");
        RectF before = new RectF(ring.getBounds());
        // A drag from the centre moves the ring; a drag from its bottom-right corner towards the
        // inside shrinks it.
        drag(new PointF(before.centerX(), before.centerY()), 10, 5);
        assertEquals(before.left + 10, ring.getBounds().left, 0.01f);
        RectF moved = new RectF(ring.getBounds());
        drag(new PointF(moved.right, moved.bottom), -20, -20);
        assertTrue(ring.getBounds().width() < moved.width());

        // Restore hides the strip and rebuilds the six quads in place of the rings.
        activity.findViewById(R.id.imresotview).performClick();
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        assertNull(field("ringShapes"));
        assertEquals(6, ((List<?>) field("pointShapes")).size());
    }

    @Test
    public void animationButtonTogglesTheZoom() {
        assertTrue(WindowViewefftc.animating);
        View button = activity.findViewById(R.id.imgviewanims);
        // Each click flips the static flag and swaps the button background; turning it off also
        // hides the hint.
        button.performClick();
        assertFalse(WindowViewefftc.animating);
        assertEquals(View.GONE, activity.hintView.getVisibility());
        assertEquals(R.drawable.anmationsoff, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        assertTrue(WindowViewefftc.animating);
        assertEquals(R.drawable.animtionson, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void saveWritesALoopingGifOfFourteenFramesAndOpensIt() throws Exception {
        // The strip is opened first so the test can check that saving hides it.
        activity.findViewById(R.id.cirzoomers).performClick();
        activity.findViewById(R.id.imsaves).performClick();
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        Intent shown = null;
        // Saving finishes off the main thread; this polls up to 300 × 50 ms = 15 s, idling the
        // looper each time so posted results run, until a start is recorded.
        for (int i = 0; i < 300 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(shown);
        assertEquals(Showactis.class.getName(), shown.getComponent().getClassName());
        assertEquals(Phoacts.gifPath, shown.getStringExtra("gifPath"));
        File gif = new File(Phoacts.gifPath);
        // The GIF lands in a folder named after the app.
        assertTrue(gif.getParentFile().getPath().endsWith("/" + activity.getString(R.string.app_name)));
        GifFile read = new GifFile(Files.readAllBytes(gif.toPath()));
        assertEquals(14, read.frames);
        assertEquals(0, read.loops);
        // Zero loops means play forever, and the delay is in hundredths of a second, so 15 is 150
        // ms a frame.
        assertEquals(15, read.delay);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGifThatCannotBeWrittenKeepsTheEditorOpen() throws Exception {
        File folder = view.getCameraDirectory();
        // Swaps the camera folder for a plain file of the same name so the GIF cannot be written;
        // delete only succeeds on an empty folder, so both steps are asserted.
        assertTrue(folder.delete() && folder.createNewFile());
        activity.findViewById(R.id.imsaves).performClick();
        // The progress dialog shown by save; the loop waits up to 15 s for it to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 300 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        // A failed save starts no viewer and leaves the editor open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
