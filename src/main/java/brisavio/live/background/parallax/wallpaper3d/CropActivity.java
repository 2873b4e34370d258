/*
 * Lets the user rotate and crop the photo held in the static PhotoCropState.bitmap, then passes
 * the crop on to SetPhotoActivity through that same static field. onCreate copies the source
 * bitmap into currentBitmap and wires three buttons: back, rotate and save. Rotate swaps
 * currentBitmap for a new rotated copy and shows it in the crop view. Save reads the crop, sets
 * PhotoCropState's mode and pending flags, launches request 111 and then finishes. An interstitial
 * ad is created and loaded on start, shown after save, and reloaded whenever it is closed.
 */
package brisavio.live.background.parallax.wallpaper3d;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.u.securekeys.SecureEnvironment;

import unnamed.AdManager;
import unnamed.PhotoCropState;

public class CropActivity extends AppCompatActivity {
    private CropImageView cropView;
    /**
     * Static so other activities can read the latest crop after this activity has finished.
     */
    public static Bitmap croppedBitmap;
    public static Bitmap pickedBitmap;
    /**
     * The bitmap currently shown; each rotation replaces it, and pickedBitmap keeps the unrotated
     * original.
     */
    public static Bitmap currentBitmap;
    private ImageView rotateButton;
    private int rotation = 0;
    ImageView saveButton, backButton;
    private InterstitialAd interstitialAd;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes an OK result from request 111 on to this activity's caller and closes, so the
        // whole chain unwinds.
        if (resultCode == RESULT_OK && requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // initAds must run before loadAd, because loadAd does nothing while interstitialAd is
        // still null.
        initAds(this);
        loadAd();

        pickedBitmap = PhotoCropState.bitmap;
        currentBitmap = pickedBitmap;

        cropView = findViewById(R.id.cropImageView);
        cropView.setImageBitmap(currentBitmap);
        cropView.setFixedAspectRatio(true);
        saveButton = findViewById(R.id.ivSave);
        backButton = findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rotateButton = findViewById(R.id.ivRotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotation = 90; // Each tap rotates the current bitmap by another 90 degrees
                // Each rotation starts from the already rotated bitmap, so turns add up. For
                // example, a 400x300 image becomes 300x400 after one tap and returns to its
                // starting orientation after four.
                currentBitmap = rotateBitmap(currentBitmap, rotation); // Updating the current bitmap
                cropView.setImageBitmap(currentBitmap); // Setting the rotated bitmap to the crop view
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Crops whatever the view currently shows, so any rotation already applied is kept
                // in the result.
                croppedBitmap = cropView.getCroppedImage();
                PhotoCropState.bitmap = croppedBitmap;
                setResult(RESULT_OK);
                Intent intent = new Intent(CropActivity.this, SetPhotoActivity.class);
                // The flags are set before the next activity starts so SetPhotoActivity can see
                // them. If the crop is null, nothing is launched and this screen stays open.
                if (PhotoCropState.bitmap != null) {
                    PhotoCropState.mode = 1;
                    PhotoCropState.pending = true;
                    startActivityForResult(intent, 111);
                    showAd();
                    finish();
                }
            }
        });
    }

    /**
     * Rotates about the origin; createBitmap then fits the output to the rotated bounds, so a 90
     * degree turn swaps width and height. Passing true enables filtering for smoother angled
     * pixels.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Keeps an already loaded ad. Otherwise it builds a new interstitial whose unit id is resolved
     * by AdManager from the "admob_inter" entry of SecureEnvironment.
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
                // Requests the next ad as soon as one closes, so a later showAd call has one
                // ready.
                loadAd();
            }
        });
    }

    public void loadAd(){
        // Skips the request when an ad is already loaded, so no second request is made.
        if (interstitialAd!=null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void showAd(){
        // The global AdManager.adsEnabled switch comes first; with ads on, nothing is shown unless
        // an ad has finished loading.
        if (!AdManager.adsEnabled){
            return;
        }
        if (interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }
}
