/*
 * Starts OneSignal push notifications when the application process is created, and offers static
 * helpers that load AdMob banner and native content ads into containers supplied by the caller.
 * Both ad unit ids are fetched at load time by passing a SecureEnvironment.a lookup through
 * KeyResolver.resolve. The banner helper empties the container at once and inserts the ad view
 * only after it loads. The native helper inflates a content ad layout, fills it through
 * populateNativeAdView and then swaps it into the container.
 */
package brisavio.live.background.parallax.wallpaper3d.splash.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.onesignal.OneSignal;
import com.u.securekeys.SecureEnvironment;

import java.util.List;

import brisavio.live.background.parallax.wallpaper3d.R;

import unnamed.KeyResolver;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // The builder is set to skip the location prompt, show notifications that arrive while the
        // app is open as system notifications, suppress the prompt when Google Play services is
        // missing, and unsubscribe the device once notifications are disabled.
        OneSignal.startInit(this).autoPromptLocation(false).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).disableGmsMissingPrompt(true).unsubscribeWhenNotificationsAreDisabled(true).init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Initialise and load Admob Banner
     */
    public static void loadBannerAd(final Context context, final FrameLayout container, int adSizeType) {
        final AdView adView = new AdView(context);
        // Maps adSizeType to a size: 2 gives LARGE_BANNER, 3 gives MEDIUM_RECTANGLE, and any other
        // value, such as 0 or 1, gives SMART_BANNER.
        if (adSizeType == 2) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else   if (adSizeType == 3) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }
        adView.setAdUnitId(KeyResolver.resolve(context,SecureEnvironment.a("admob_banner")));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A null container is accepted; the ad still loads but is never attached to any
                // view.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // loadAd returns before the ad arrives, so this clears the container while the request is
        // pending; onAdLoaded adds adView only later, and a failed load leaves the container
        // empty.
        if (container != null) {
            container.removeAllViews();
        }

    }

    /**
     * Initialise and load Admob NativeAd
     */
    public static void loadNativeAd(final Context context, final LinearLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(context, KeyResolver.resolve(context,SecureEnvironment.a("admob_native")));

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                // The context must be an Activity because it is cast to get the inflater, and the
                // view is inflated with no parent because the container is filled afterwards.
                NativeContentAdView adView = (NativeContentAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.ad_content, null);
                populateNativeAdView(ad, adView);
                // Unlike the banner helper, this container is not null-checked and is cleared only
                // after an ad arrives, so its earlier content stays visible until then.
                container.removeAllViews();
                container.addView(adView);
            }

        });

        // Video in native ads starts with sound, because startMuted is set to false.
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build()).build();
        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load is only logged, and the container keeps whatever it already
                // showed.
                Log.e("error", "Failed to load native ad:: " + errorCode);
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Populate the ad view with the ad assets.
     *
     * @param nativeContentAd the ad to be shown.
     * @param adView          the view to be populated.
     */
    public static void populateNativeAdView(NativeContentAd nativeContentAd,
                                            NativeContentAdView adView) {
        // Set the ad asset views.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        // Each asset view is registered here first, because the getters below return these
        // registered views when the ad text and images are set.
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());


        // Only the first image is shown; with an empty list the image view keeps whatever drawable
        // the layout gave it.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logo = nativeContentAd.getLogo();
        // INVISIBLE keeps the logo's space in the layout, and VISIBLE is set explicitly so a view
        // that hid its logo earlier shows it again.
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }



}
