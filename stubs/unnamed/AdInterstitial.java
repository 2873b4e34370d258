package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad: a load succeeds at once, and a show opens and
 * closes it, so the app's listener loads the next one. Nothing is fetched or shown.
 */
public class AdInterstitial {
    private AdCallback listener = new AdCallback();
    private boolean loaded;

    public AdInterstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdCallback listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfig request) {
        loaded = true;
        listener.onLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            listener.onOpened();
            loaded = false;
            listener.onClosed();
        }
    }
}
