package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's settings. Ads are on. An ad unit id arrives as stored in the key
 * store, still encoded; it is never decoded here and is handed on as given.
 */
public class AdManager {
    public static boolean adsEnabled = true;

    public static String resolveAdUnit(Context context, String storedAdUnit) {
        return storedAdUnit;
    }
}
