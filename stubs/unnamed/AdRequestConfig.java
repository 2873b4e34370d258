package unnamed;

/** Stand-in for the ad service's interstitial request; it carries nothing. */
public class AdRequestConfig {
    public static class Builder {
        public AdRequestConfig build() {
            return new AdRequestConfig();
        }
    }
}
