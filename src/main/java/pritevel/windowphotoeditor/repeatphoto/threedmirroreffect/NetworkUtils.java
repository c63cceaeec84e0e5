/*
 * Answers whether the device has a connected network, and holds the store account whose apps the
 * "More apps" search lists.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network check the screens make before asking for ads or opening the store, and the store
 * account whose apps "More apps" lists.
 */
public class NetworkUtils {
    public static String accountName = "Photo Effects";
    /**
     * Built once when the class loads, so a later change to accountName does not reach this
     * string.
     */
    public static String moreAppsUrl = "market://search?q=pub:" + accountName;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return info != null && info.isConnected();
    }
}
