package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner: a plain view reading "Ad". A load reports success on the
 * main looper, after the caller's own code has run, as a network load would.
 */
public class BannerView extends TextView {
    private AdEventListener listener = new AdEventListener();

    public BannerView(Context context) {
        super(context);
        setText("Ad");
    }

    public void setAdSize(BannerSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(LoadRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }
}
