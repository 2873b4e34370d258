package unnamed;

/** Stand-in for the ad service's banner and native ad listener: its events do nothing. */
public class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
