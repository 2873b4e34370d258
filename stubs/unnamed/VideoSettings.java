package unnamed;

/** Stand-in for the ad service's video settings; they change nothing here. */
public class VideoSettings {
    public static class Builder {
        public Builder setStartMuted(boolean muted) {
            return this;
        }

        public VideoSettings build() {
            return new VideoSettings();
        }
    }
}
