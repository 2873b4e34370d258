package unnamed;

/** Stand-in for the ad service's banner sizes. */
public enum BannerSize {
    LARGE_BANNER, MEDIUM_RECTANGLE, SMART_BANNER
}
