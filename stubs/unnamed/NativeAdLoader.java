package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;

/**
 * Stand-in for the ad service's native ad loader: a load hands one plain text ad, with no images
 * and no logo, to the content ad listener on the main looper. Nothing is fetched.
 */
public class NativeAdLoader {
    private final ContentAd.OnContentAdLoadedListener listener;

    private NativeAdLoader(ContentAd.OnContentAdLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAd(LoadRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onContentAdLoaded(new ContentAd("Ad", "An advertisement", "Open", "Advertiser"));
            }
        });
    }

    public static class Builder {
        private ContentAd.OnContentAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(ContentAd.OnContentAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeOptions options) {
            return this;
        }

        public Builder withAdListener(AdEventListener listener) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
