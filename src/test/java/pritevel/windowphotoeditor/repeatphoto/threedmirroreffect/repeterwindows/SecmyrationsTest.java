/*
 * Robolectric tests of the Secmyrations gallery screen. Each test builds a fresh activity and
 * idles the main looper, then clicks views and reads the intents, dialogs and toasts the shadows
 * record. They check the saved-file grid, the store, share and more-apps links, the six promo
 * slots and gift dialog, and behaviour without a network.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.NetworkUtils;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.Xpoetrasajx1;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SecmyrationsTest {

    private static Secmyrations open() {
        Secmyrations activity = Robolectric.buildActivity(Secmyrations.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A null active network makes the app see no connection; called before open, so the activity
     * starts offline.
     */
    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Throws NullPointerException if the click started nothing, so callers only use it where a
     * start is expected.
     */
    private static String clickAndGetStartedData(Secmyrations activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void gridShowsEverySavedFileAndATapOpensIt() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        List<String> expected = new ArrayList<>();
        for (String name : new String[]{"1.jpg", "2.gif", "3.gif"}) {
            ViewersTest.writeFile(folder, name);
        }
        // File.list order is unspecified, so the expected list is built from what it returns
        // rather than from the names; the gallery must show that order reversed.
        for (String name : folder.list()) {
            expected.add(new File(folder, name).getPath());
        }
        Collections.reverse(expected);

        Secmyrations activity = open();
        assertEquals(expected, activity.photoPaths);
        GridView grid = activity.findViewById(R.id.grigridviews);
        assertEquals(3, grid.getNumColumns());
        assertEquals(3, grid.getAdapter().getCount());
        // Clicking the thumbnail in the second cell must open that file's path in Mycrations and
        // finish the gallery.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imgthumns).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mycrations.class.getName(), opened.getComponent().getClassName());
        assertEquals(expected.get(1), opened.getStringExtra("gifPath"));
        assertTrue(activity.isFinishing());

        // A fresh instance, since the first one has already finished.
        Secmyrations again = open();
        again.onBackPressed();
        assertEquals(Xpoetrasajx1.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateMoreAppsAndShareOpenTheStore() {
        Secmyrations activity = open();
        String store = "market://details?id=" + activity.getPackageName();
        assertEquals(store, clickAndGetStartedData(activity, R.id.liourateaps));
        // Two different views both open the store page of this app's own package.
        assertEquals(store, clickAndGetStartedData(activity, R.id.textvierateaps));
        assertEquals(NetworkUtils.moreAppsUrl, clickAndGetStartedData(activity, R.id.moriconslider));
        activity.findViewById(R.id.shreapnameves).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
        assertEquals(NetworkUtils.accountName, ((TextView) activity.findViewById(R.id.Acountnametxtvws)).getText().toString());
    }

    @Test
    public void promoSlotsAndTheGiftOpenThePreviewDialog() {
        Secmyrations activity = open();
        // Slot ids mix containers, images and name labels; slot i must show promo name i and its
        // install button must open store id i.
        int[] slots = {R.id.outerlinyerone, R.id.imgtwo, R.id.namethree, R.id.linfour, R.id.imgfive, R.id.namesix};
        List<String> names = Arrays.asList(AppConstants.nameOne, AppConstants.nameTwo, AppConstants.nameThree,
                AppConstants.nameFour, AppConstants.nameFive, AppConstants.nameSix);
        List<String> urls = Arrays.asList(AppConstants.urlOne, AppConstants.urlTwo, AppConstants.urlThree,
                AppConstants.urlFour, AppConstants.urlFive, AppConstants.urlSix);
        for (int i = 0; i < slots.length; i++) {
            activity.findViewById(slots[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(names.get(i), ((TextView) dialog.findViewById(R.id.namtextnames)).getText().toString());
            dialog.findViewById(R.id.installnames).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("market://details?id=" + urls.get(i), shadowOf(activity).getNextStartedActivity().getDataString());
        }
        activity.findViewById(R.id.outerlinyerone).performClick();
        // The dialog's other button closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.libayoiters).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.giftBtn).performClick();
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals(AppConstants.moreTitle, ((TextView) gift.findViewById(R.id.namtextnames)).getText().toString());
        // The gift dialog closes from its own button, and its install button opens this app's own
        // store page.
        gift.findViewById(R.id.mainsliderunshow).performClick();
        assertFalse(gift.isShowing());
        activity.findViewById(R.id.giftBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.installnames).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineTheBannerCollapsesAndTheStoreIsNotOpened() {
        offline();
        Secmyrations activity = open();
        // Offline, the banner container is laid out with zero height.
        assertEquals(0, activity.findViewById(R.id.mainLayout1).getHeight());
        for (int id : new int[]{R.id.imgviweappsrta, R.id.slidermoreaps}) {
            activity.findViewById(id).performClick();
            assertEquals("Please Connect Internet....", ShadowToast.getTextOfLatestToast());
        }
        activity.findViewById(R.id.iconone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.installnames).performClick();
        activity.findViewById(R.id.giftBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.installnames).performClick();
        // Two toasts from the loop plus one from each install button make four, and no activity
        // was started.
        assertEquals(4, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
