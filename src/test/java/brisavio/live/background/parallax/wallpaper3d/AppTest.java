/*
 * Robolectric tests that drive the app's screens through clicks and check what each one starts,
 * stores and shows. The ads SDK is shadowed so every banner and native ad request succeeds by
 * posting its callback to the main looper, which is why tests idle the looper before looking at ad
 * views. The two native-ad shadows share the static contentAdListener, so forContentAd must run
 * before loadAd. Before each test storage is mounted and AsyncTasks run inline; after each test
 * PhotoCropState is reset.
 */
package brisavio.live.background.parallax.wallpaper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import brisavio.live.background.parallax.wallpaper3d.splash.activity.ExitActivity;
import brisavio.live.background.parallax.wallpaper3d.splash.activity.StartActivity;
import brisavio.live.background.parallax.wallpaper3d.switchinglivewallpaper.LessonThreeWallpaperService;
import unnamed.PhotoCropState;

/**
 * instrumentedPackages lets Robolectric rewrite the ads SDK's classes, which the shadows listed
 * here need in order to take effect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.ShadowBaseAdView.class, AppTest.ShadowAdLoaderBuilder.class, AppTest.ShadowAdLoader.class},
        instrumentedPackages = "com.google.android.gms.ads")
public class AppTest {
    /** The ad server, out of reach here, fills every banner request. */
    @Implements(className = "com.google.android.gms.ads.BaseAdView")
    public static class ShadowBaseAdView extends ShadowViewGroup {
        @RealObject
        private AdView view;

        @Implementation
        protected void loadAd(AdRequest request) {
            // Posting keeps the callback out of loadAd itself, so it runs only when the test idles
            // the main looper. A view loaded with no listener set throws at that point.
            new Handler(Looper.getMainLooper()).post(() -> view.getAdListener().onAdLoaded());
        }
    }

    // The builder shadow writes this and the loader shadow reads it, so it holds the listener from
    // the most recent forContentAd call.
    private static NativeContentAd.OnContentAdLoadedListener contentAdListener;

    @Implements(AdLoader.Builder.class)
    public static class ShadowAdLoaderBuilder {
        @RealObject
        private AdLoader.Builder builder;

        @Implementation
        protected AdLoader.Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            // The real method is skipped, so the listener reaches only this field. Returning the
            // builder keeps the chain going.
            contentAdListener = listener;
            return builder;
        }
    }

    /** The ad server fills every native ad request with one content ad of text alone. */
    @Implements(AdLoader.class)
    public static class ShadowAdLoader {
        @Implementation
        protected void loadAd(AdRequest request) {
            // contentAdListener is null if no forContentAd came first, and the posted call then
            // throws.
            new Handler(Looper.getMainLooper()).post(() -> contentAdListener.onContentAdLoaded(new TextAd()));
        }
    }

    // This ad has no images and a null logo and video controller. The network test expects the
    // logo view to be INVISIBLE for it.
    static class TextAd extends NativeContentAd {
        public CharSequence getHeadline() { return "Headline"; }
        public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
        public CharSequence getBody() { return "Body"; }
        public NativeAd.Image getLogo() { return null; }
        public CharSequence getCallToAction() { return "Open"; }
        public CharSequence getAdvertiser() { return "Advertiser"; }
        public VideoController getVideoController() { return null; }
        public Bundle getExtras() { return new Bundle(); }
        public NativeAd.AdChoicesInfo getAdChoicesInfo() { return null; }
        public CharSequence getMediationAdapterClassName() { return null; }
        public void destroy() { }
        public void performClick(Bundle click) { }
        public boolean recordImpression(Bundle impression) { return true; }
        public void reportTouchEvent(Bundle touch) { }
        /** The ad as the SDK's native ad view takes it. */
        protected Object zzjo() { return ObjectWrapper.wrap(this); }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The first-run copy runs as soon as it is started, so that its files are there to look at.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void clearCrop() {
        PhotoCropState.pending = false;
        PhotoCropState.mode = 0;
    }

    /** Builds the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts. When nothing was started it gives null, and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void startScreenOpensMenuAndBackAsksToExit() {
        // The manifest's launch intent is used so the screen is built as the launcher starts it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        TextView startButton = start.findViewById(R.id.btn_start);
        // A typeface other than the default shows that the button's custom font was applied.
        assertNotEquals(Typeface.DEFAULT, startButton.getTypeface());
        startButton.performClick();
        next(start, MainActivity.class);
        start.onBackPressed();
        next(start, ExitActivity.class);
    }

    @Test
    public void networkChangeFillsNativeAdOnlyWhenConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept so it can be restored after it is cleared below.
        android.net.NetworkInfo connected = connectivity.getActiveNetworkInfo();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewGroup container = start.findViewById(R.id.nativeAdContainer);

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The broadcast goes to the receiver the screen registered. Idling runs its delivery and
        // any ad callbacks the shadows posted.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // No network means no ad is added.
        assertEquals(0, container.getChildCount());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        NativeContentAdView ad = (NativeContentAdView) container.getChildAt(0);
        assertFalse(((TextView) ad.findViewById(R.id.contentad_headline)).getText().toString().isEmpty());
        assertFalse(((TextView) ad.findViewById(R.id.contentad_call_to_action)).getText().toString().isEmpty());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.contentad_logo).getVisibility());
    }

    /** Records whether the app as a whole was closed. */
    public static class RecordingExitActivity extends ExitActivity {
        boolean closedApp;

        @Override
        public void finishAffinity() {
            // super still runs, so the activity really finishes.
            closedApp = true;
            super.finishAffinity();
        }
    }

    @Test
    public void exitYesClosesAppAndNoReturns() {
        RecordingExitActivity yes = Robolectric.buildActivity(RecordingExitActivity.class).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.closedApp);

        RecordingExitActivity no = Robolectric.buildActivity(RecordingExitActivity.class).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        // No finishes only this screen: it is finishing, but finishAffinity never ran.
        assertTrue(no.isFinishing());
        assertFalse(no.closedApp);
    }

    @Test
    public void firstRunCopiesBundledPhotos() {
        // Creating the menu screen is enough to start the first-run copy into PhotoCube/Photo.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog shown while copying is already closed because the AsyncTask ran inline. If no
        // dialog was ever shown, getLatestDialog gives null and this throws.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File photos = new File(Environment.getExternalStorageDirectory(), "PhotoCube/Photo");
        for (String name : new String[] {"box1.jpg", "box2.jpg", "box3.jpg", "box4.jpg", "box5.jpg", "box6.jpg", ".nomedia"}) {
            assertTrue(name, new File(photos, name).exists());
        }
        // A non-empty last photo shows the copy wrote data and did not just create files.
        assertTrue(new File(photos, "box6.jpg").length() > 0);
    }

    @Test
    public void unmountedStorageOnlyShowsToast() {
        // This is set before the screen is built, because the storage check happens during
        // creation.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only the start of the toast text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please, Insert External Storage"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "PhotoCube/Photo/box1.jpg").exists());
    }

    @Test
    public void menuChoicesOpenTheirScreens() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click is followed by next, which takes that start off the queue, so the following
        // check sees only the next click's start.
        menu.findViewById(R.id.ttsetBackGround).performClick();
        next(menu, SetBackGround.class);
        menu.findViewById(R.id.ttsetPhoto).performClick();
        next(menu, SetPhotoActivity.class);
        menu.findViewById(R.id.ttsetWall).performClick();
        Intent preview = shadowOf(menu).getNextStartedActivity();
        // The set-wallpaper choice opens the system preview for this app's wallpaper service
        // directly.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        assertEquals(new ComponentName(menu, LessonThreeWallpaperService.class),
                preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        menu.findViewById(R.id.back).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void liveWallpaperFallsBackToChooser() {
        // With checkActivities on, starting an intent that no registered activity resolves throws,
        // so the preview fails and the menu falls back to the chooser. The filter needs
        // CATEGORY_DEFAULT because startActivity only resolves implicit intents to activities that
        // declare it.
        shadowOf(app).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "Chooser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.ttsetWall).performClick();
        assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadowOf(menu).getNextStartedActivity().getAction());
    }

    @Test
    public void bannersLandInAdMobView() {
        // The photo screen loads its banner only while a crop is pending outside mode 1.
        PhotoCropState.pending = true;
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(SetBackGround.class).setup().get(),
                Robolectric.buildActivity(SetPhotoActivity.class).setup().get()};
        // One idle runs the onAdLoaded callbacks posted for all three banners.
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity screen : screens) {
            ViewGroup adMobView = screen.findViewById(R.id.adMobView);
            assertTrue(screen.toString(), adMobView.getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void backgroundThumbnailStoresItsNumber() {
        SetBackGround screen = Robolectric.buildActivity(SetBackGround.class).setup().get();
        screen.findViewById(R.id.img12).performClick();
        // The number is stored as a string under "bg", the preference WallpaperRenderer turns into
        // drawable bg12.
        assertEquals("12", app.getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE).getString("bg", null));
        assertEquals("Background is set", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
