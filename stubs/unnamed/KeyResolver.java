package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's key resolver: the stored, still encoded ad unit id is handed on as
 * given and never decoded.
 */
public class KeyResolver {
    public static String resolve(Context context, String storedAdUnit) {
        return AdManager.resolveAdUnit(context, storedAdUnit);
    }
}
