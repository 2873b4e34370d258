/*
 * Serves as the home screen of a photo-cube live wallpaper app. On creation it loads ads and makes
 * sure the PhotoCube folders and six box images exist on external storage. If any of them is
 * missing, it copies them from the app assets in a background task behind a modal progress dialog.
 * Its three buttons open the background editor, the photo editor, or the system live-wallpaper
 * picker for LessonThreeWallpaperService, usually followed by an interstitial ad. folderPaths,
 * filePaths, assetManager and progressDialog are fields of the activity that CopyAssetsTask reads
 * and writes directly.
 */
package brisavio.live.background.parallax.wallpaper3d;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.u.securekeys.SecureEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import brisavio.live.background.parallax.wallpaper3d.splash.utils.MyApplication;
import brisavio.live.background.parallax.wallpaper3d.switchinglivewallpaper.LessonThreeWallpaperService;

import unnamed.AdManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static boolean adShown = false;
    private static final String logTag = MainActivity.class.getCanonicalName();
    private LinearLayout backgroundLayout, photoLayout, wallLayout;
    String photoPath = "";
    private ImageView backButton;
    /**
     * Both lists hold paths relative to the external storage root; setupStorage, populateFolders
     * and populateFiles clear and refill them.
     */
    private ArrayList<String> folderPaths = new ArrayList<>();
    private ArrayList<String> filePaths = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Set just before CopyAssetsTask starts; the task opens every asset through it.
     */
    private AssetManager assetManager;
    private boolean storageMounted = false;
    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 closes this screen. Results for 115 (photo) and 1 (wallpaper) are
        // ignored here.
        if (resultCode == RESULT_OK && requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main2);
        initAds(this);
        loadAd();

        adContainer = findViewById(R.id.adMobView);
        // mkdirs also creates any missing parent folders; its boolean result is not checked.
        File file = new File(Environment.getExternalStorageDirectory() + "/2131755047/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // May start the asset copy, which shows a blocking dialog while the rest of onCreate
        // continues.
        setupStorage();
        photoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoCube/Photo/";
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        backgroundLayout = findViewById(R.id.ttsetBackGround);
        backgroundLayout.setOnClickListener(this);
        photoLayout = findViewById(R.id.ttsetPhoto);
        photoLayout.setOnClickListener(this);
        wallLayout = findViewById(R.id.ttsetWall);
        wallLayout.setOnClickListener(this);
        MyApplication.loadBannerAd(this, adContainer, 1);

    }

    /**
     * Compares the storage state with "mounted", the value Android reports when external storage
     * can be read and written. If it is mounted, the method checks both folders and all six box
     * images; otherwise it only shows a toast. The six paths added here are replaced inside the
     * task, which calls populateFiles.
     */
    private void setupStorage() {
        folderPaths.clear();
        filePaths.clear();
        storageMounted = Environment.getExternalStorageState().equals("mounted");
        if (storageMounted) {
            Log.e("media", "mount");
            String customFolderPath = Environment.getExternalStorageDirectory() + "/PhotoCube/";
            String customPhotoFolderPath = Environment.getExternalStorageDirectory() + "/PhotoCube/Photo/";
            String box1Path = "PhotoCube/Photo/box1.jpg";
            String box2Path = "PhotoCube/Photo/box2.jpg";
            String box3Path = "PhotoCube/Photo/box3.jpg";
            String box4Path = "PhotoCube/Photo/box4.jpg";
            String box5Path = "PhotoCube/Photo/box5.jpg";
            String box6Path = "PhotoCube/Photo/box6.jpg";
            this.filePaths.add(box1Path);
            this.filePaths.add(box2Path);
            this.filePaths.add(box3Path);
            this.filePaths.add(box4Path);
            this.filePaths.add(box5Path);
            this.filePaths.add(box6Path);
            String fullBox1Path = Environment.getExternalStorageDirectory() + "/" + box1Path;
            String fullBox2Path = Environment.getExternalStorageDirectory() + "/" + box2Path;
            String fullBox3Path = Environment.getExternalStorageDirectory() + "/" + box3Path;
            String fullBox4Path = Environment.getExternalStorageDirectory() + "/" + box4Path;
            String fullBox5Path = Environment.getExternalStorageDirectory() + "/" + box5Path;
            String fullBox6Path = Environment.getExternalStorageDirectory() + "/" + box6Path;
            Log.e("media", "sd path " + Environment.getExternalStorageDirectory());
            File cubeFolder = new File(customFolderPath);
            File photoFolder = new File(customPhotoFolderPath);
            File box1File = new File(fullBox1Path);
            File box2File = new File(fullBox2Path);
            File box3File = new File(fullBox3Path);
            File box4File = new File(fullBox4Path);
            File box5File = new File(fullBox5Path);
            File box6File = new File(fullBox6Path);
            // Any single missing item restarts the full copy. For example, if only box4.jpg is
            // gone, all seven entries from populateFiles are rewritten, and the existing images
            // are overwritten too.
            if (!(cubeFolder.exists() && photoFolder.exists() && box1File.exists() && box2File.exists() && box3File.exists() && box4File.exists() && box5File.exists() && box6File.exists())) {
                this.assetManager = getAssets();
                new CopyAssetsTask(this).execute();
            }
            // Returns early so the toast below is shown only when storage is not mounted.
            return;
        }
        Toast.makeText(getApplicationContext(), "Please, Insert External Storage To Install This App.. \n Relaunch The App..", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Each case returns by itself, so no case falls through into the next.
        switch (v.getId()) {
            case R.id.back:
                finish();
                // Starts SetBackGround with request 111; an OK result from it closes this screen
                // through onActivityResult.
                return; case R.id.ttsetBackGround:
                Intent intent_back = new Intent(MainActivity.this, SetBackGround.class);
                startActivityForResult(intent_back, 111);
                showAd();
                return;
            case R.id.ttsetWall:
                // Tries three routes in turn and catches ActivityNotFoundException between them.
                // First is the system preview for this app's own wallpaper service, then the
                // generic live-wallpaper chooser, then a custom action. If all three fail, the tap
                // does nothing. An ad is shown only after the first and third routes.
                try {
                    ComponentName componentName = new ComponentName(this, LessonThreeWallpaperService.class);
                    Intent intent2 = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    // This extra tells the system preview which wallpaper service to display.
                    intent2.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componentName);
                    startActivityForResult(intent2, 1);
                    showAd();
                    return;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    try {
                        startActivityForResult(new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER"), 1);
                        return;
                    } catch (ActivityNotFoundException activityNotFoundException2) {
                        try {
                            Intent wallpaperIntent = new Intent();
                            wallpaperIntent.setAction("com.example.mydemo.Wallpaper_Activity");
                            startActivityForResult(wallpaperIntent, 111);
                            showAd();
                            return;
                        } catch (ActivityNotFoundException activityNotFoundException3) {
                            return;
                        }
                    }
                }
            case R.id.ttsetPhoto:
                Intent intent_photo = new Intent(MainActivity.this, SetPhotoActivity.class);
                // Request 115 has no handling in onActivityResult, so returning from the photo
                // screen leaves this one open.
                startActivityForResult(intent_photo, 115);
                showAd();
                return;
            default:
                return;
        }
    }

    /**
     * Parent folders come before child folders because copyAssets creates them with mkdir, which
     * does not create missing parents.
     */
    public void populateFolders() {
        this.folderPaths.clear();
        this.folderPaths.add("PhotoCube/");
        this.folderPaths.add("PhotoCube/back/");
        this.folderPaths.add("PhotoCube/Photo/");
    }

    /**
     * Seven entries: the six images plus a .nomedia file. Each one must exist under the same path
     * in the assets, or its copy fails and is only logged.
     */
    public void populateFiles() {
        this.filePaths.clear();
        this.filePaths.add("PhotoCube/Photo/box1.jpg");
        this.filePaths.add("PhotoCube/Photo/box2.jpg");
        this.filePaths.add("PhotoCube/Photo/box3.jpg");
        this.filePaths.add("PhotoCube/Photo/box4.jpg");
        this.filePaths.add("PhotoCube/Photo/box5.jpg");
        this.filePaths.add("PhotoCube/Photo/box6.jpg");
        this.filePaths.add("PhotoCube/Photo/.nomedia");
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Creates the cube folders and copies the bundled photos from assets to external storage.
    class CopyAssetsTask extends AsyncTask<Void, Void, Void> {
        private String currentPath;
        /**
         * The task reaches into the activity's fields directly, so it keeps this reference for its
         * whole run.
         */
        final MainActivity activity;

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread: runInBackground hands the work straight to copyAssets.
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Void copyResult) {
            // Runs on the main thread once the copy has ended; handleResult leads to
            // onCopyFinished, which closes the dialog.
            handleResult(copyResult);
        }

        public CopyAssetsTask(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Makes each folder in order, then copies each file. Every file has its own try block, so
         * one failed copy is logged and the loop moves on to the next file. The method always
         * returns null.
         */
        protected Void copyAssets(Void... params) {
            this.activity.populateFolders();
            for (int i = 0; i < this.activity.folderPaths.size(); i++) {
                this.currentPath = Environment.getExternalStorageDirectory() + "/" + this.activity.folderPaths.get(i);
                File currentPathFile = new File(this.currentPath);
                if (!currentPathFile.exists()) {
                    Log.e("folder", this.currentPath);
                    currentPathFile.mkdir();
                }
            }
            this.activity.populateFiles();
            for (int i = 0; i < this.activity.filePaths.size(); i++) {
                this.currentPath = this.activity.filePaths.get(i);
                String storagePath = Environment.getExternalStorageDirectory() + "/" + this.activity.filePaths.get(i);
                Log.w(MainActivity.logTag, this.currentPath + " " + storagePath);
                try {
                    InputStream in = this.activity.assetManager.open(this.currentPath);
                    OutputStream out = new FileOutputStream(storagePath);
                    copyStream(in, out);
                    in.close();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Copies in 1024-byte chunks until read returns no bytes. For example, a 2500-byte asset
         * is read as 1024, 1024 and 452 bytes, and the next read returns -1, which ends the loop.
         * The method closes both streams itself before returning.
         */
        public void copyStream(InputStream in, OutputStream out) throws IOException {
            Log.e("Copy", "copy");
            byte[] buffer = new byte[1024];
            while (true) {
                int mylen = in.read(buffer);
                if (mylen > 0) {
                    out.write(buffer, 0, mylen);
                } else {
                    in.close();
                    out.close();
                    return;
                }
            }
        }

        /**
         * Relies on onPreExecute having already created progressDialog; AsyncTask always runs
         * onPreExecute before the background work.
         */
        protected void onCopyFinished(Void copyResult) {
            super.onPostExecute(copyResult);
            this.activity.progressDialog.dismiss();
        }

        protected Void runInBackground(Void... params) {
            return copyAssets(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage("Please Wait \nPreparing Application for First Time...");
            this.activity.progressDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so the user waits until the copy ends.
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.show();
        }

        protected void handleResult(Void copyResult) {
            onCopyFinished(copyResult);
        }
    }
    /**
     * Same ad setup as CropActivity: it keeps an already loaded ad, and the close listener loads
     * the next one.
     */
    public void initAds(final Context context){
        if (interstitialAd!=null && interstitialAd.isLoaded()){
            return;
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdManager.resolveAdUnit(context, SecureEnvironment.a("admob_inter")));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();


            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdClosed() {
                loadAd();
            }
        });
    }

    public void loadAd(){
        // Does nothing while interstitialAd is null or already loaded.
        if (interstitialAd!=null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAd(){
        // Only shows when AdManager.adsEnabled is true and an ad is loaded; otherwise the call
        // does nothing.
        if (!AdManager.adsEnabled){
            return;
        }
        if (interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

}
