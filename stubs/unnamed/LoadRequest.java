package unnamed;

/** Stand-in for the ad service's banner and native ad request; it carries nothing. */
public class LoadRequest {
    public static class Builder {
        public LoadRequest build() {
            return new LoadRequest();
        }
    }
}
