package unnamed;

/**
 * Stand-in for the ad service's interstitial listener (not rebuilt here): every event does nothing,
 * so the app's overrides and their super calls run.
 */
public class AdCallback {
    public void onLoaded() {
    }

    public void onFailed(int errorCode) {
    }

    public void onOpened() {
    }

    public void onLeftApp() {
    }

    public void onClicked() {
    }

    public void onImpression() {
    }

    public void onClosed() {
    }
}
