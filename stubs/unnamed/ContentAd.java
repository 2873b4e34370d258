package unnamed;

import java.util.Collections;
import java.util.List;

/** Stand-in for the ad service's native content ad: text only, no images and no logo. */
public class ContentAd {
    private final String headline, body, callToAction, advertiser;

    ContentAd(String headline, String body, String callToAction, String advertiser) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public List<NativeAdBase.Image> getImages() {
        return Collections.emptyList();
    }

    public NativeAdBase.Image getLogo() {
        return null;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(ContentAd ad);
    }
}
