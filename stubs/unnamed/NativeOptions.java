package unnamed;

/** Stand-in for the ad service's native ad options; they change nothing here. */
public class NativeOptions {
    public static class Builder {
        public Builder setVideoSettings(VideoSettings settings) {
            return this;
        }

        public NativeOptions build() {
            return new NativeOptions();
        }
    }
}
