/*
 * Manages six photo slots stored as box1.jpg to box6.jpg in a PhotoCube/Photo folder on external
 * storage, and shows each saved file in its preview image. Tapping a change button records the
 * slot number in PhotoCropState.selectedBox, makes sure READ_EXTERNAL_STORAGE is granted and opens
 * the gallery picker. The picked image is decoded into PhotoCropState.bitmap, and CropActivity is
 * started while this screen closes. When onCreate finds PhotoCropState.pending set with mode 1, it
 * writes PhotoCropState.bitmap to the slot file named by PhotoCropState.selectedBox, refreshes
 * that preview and clears the flag. Both paths that save a slot also set "boxchange" to "true" in
 * the shared "PhotoFrame" preferences.
 */
package brisavio.live.background.parallax.wallpaper3d;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import brisavio.live.background.parallax.wallpaper3d.splash.utils.MyApplication;

import unnamed.PhotoCropState;

public class SetPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the Uri of the last picked image stays reachable after this activity finishes and
     * a new instance is created; here it is set from the picker result.
     */
    public static Uri pickedImageUri;
    public static boolean firstRun = true;
    private LinearLayout changeButton1, changeButton2, changeButton3,
            changeButton4, changeButton5, changeButton6;
    private Point screenSize;
    private SharedPreferences prefs;
    private int selectedBox;
    private String framePath;
    private ImageView boxPreview1, boxPreview2, boxPreview3, boxPreview4,
            boxPreview5, boxPreview6;
    private File photoDir;
    private String photoDirPath;
    /**
     * Kept as a field so the catch in saveBitmap can reach the stream opened in its try; it is
     * replaced on each save.
     */
    private FileOutputStream outputStream;
    private FrameLayout adContainer;
    ImageView backButton;

    /**
     * Display.getSize exists from API 13. On older devices the call throws NoSuchMethodError,
     * which is caught to fall back to getWidth and getHeight for the same pixel size, and the
     * annotation silences lint about the newer call.
     */
    @SuppressLint("NewApi")
    private Point getScreenSize() {
        final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        final Point size = new Point();
        try {
            display.getSize(size);
        } catch (java.lang.NoSuchMethodError e) { // Older device
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_photo);
        adContainer=(FrameLayout)findViewById(R.id.adMobView);
        screenSize = getScreenSize();

        // Initialize preferences
        prefs = getSharedPreferences("PhotoFrame",
                Context.MODE_PRIVATE);

        // Bind views
        bindViews();

        // photoDir and photoDirPath name the same folder: the File is the parent for writes in
        // saveBitmap, and the string is the prefix for the reads below, e.g. photoDirPath +
        // "box3.jpg".
        photoDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/PhotoCube/Photo/");
        photoDirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/PhotoCube/Photo/";
        String box1 = photoDirPath + "box1.jpg";
        String box2 = photoDirPath + "box2.jpg";
        String box3 = photoDirPath + "box3.jpg";
        String box4 = photoDirPath + "box4.jpg";
        String box5 = photoDirPath + "box5.jpg";
        String box6 = photoDirPath + "box6.jpg";
        // decodeFile returns null when a slot file is missing or cannot be decoded, and
        // setImageBitmap(null) then leaves that preview empty, so with no saved photos all six
        // slots show blank.
        Bitmap lBitmap1 = BitmapFactory.decodeFile(box1);
        Bitmap lBitmap2 = BitmapFactory.decodeFile(box2);
        Bitmap lBitmap3 = BitmapFactory.decodeFile(box3);
        Bitmap lBitmap4 = BitmapFactory.decodeFile(box4);
        Bitmap lBitmap5 = BitmapFactory.decodeFile(box5);
        Bitmap lBitmap6 = BitmapFactory.decodeFile(box6);
        boxPreview1.setImageBitmap(lBitmap1);
        boxPreview2.setImageBitmap(lBitmap2);
        boxPreview3.setImageBitmap(lBitmap3);
        boxPreview4.setImageBitmap(lBitmap4);
        boxPreview5.setImageBitmap(lBitmap5);
        boxPreview6.setImageBitmap(lBitmap6);
        // Any exception thrown inside this block is caught and ignored, and control continues to
        // the ad request after it.
        try {
            // The ad below is only loaded when a pending crop is not in mode 1
            if (PhotoCropState.pending) {
                if (PhotoCropState.mode == 1) {
                    // A selectedBox outside 1 to 6 saves nothing, yet "boxchange" is still set and
                    // the flag is still cleared below.
                    switch (PhotoCropState.selectedBox) {
                        case 1:
                            saveBitmap(PhotoCropState.bitmap, "box1.jpg");
                            boxPreview1.setImageBitmap(PhotoCropState.bitmap);
                            break;
                        case 2:
                            saveBitmap(PhotoCropState.bitmap, "box2.jpg");
                            boxPreview2.setImageBitmap(PhotoCropState.bitmap);
                            break;
                        case 3:
                            saveBitmap(PhotoCropState.bitmap, "box3.jpg");
                            boxPreview3.setImageBitmap(PhotoCropState.bitmap);
                            break;
                        case 4:
                            saveBitmap(PhotoCropState.bitmap, "box4.jpg");
                            boxPreview4.setImageBitmap(PhotoCropState.bitmap);
                            break;
                        case 5:
                            saveBitmap(PhotoCropState.bitmap, "box5.jpg");
                            boxPreview5.setImageBitmap(PhotoCropState.bitmap);
                            break;
                        case 6:
                            saveBitmap(PhotoCropState.bitmap, "box6.jpg");
                            boxPreview6.setImageBitmap(PhotoCropState.bitmap);
                            break;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("boxchange", "true");
                    editor.commit();
                    // Clearing the flag stops a later onCreate from writing the same bitmap again.
                    PhotoCropState.pending = false;
                    return;
                } else {
                    final Bundle extras = getIntent().getExtras();
                    // The path extra is read only when the intent also carries a "frame" key;
                    // otherwise framePath stays null.
                    if (extras != null && extras.containsKey("frame")) {
                        framePath = extras.getString("path");
                    }
                }
            } else {
                // With no pending crop, onCreate stops after loading the saved previews.
                return;
            }
        } catch (Exception e) {

        }
        MyApplication.loadBannerAd(this,adContainer,1);
    }

    private void bindViews() {

        // Each change button reports its own id to onClick, and the matching preview is the image
        // that onCreate and onActivityResult refresh for that slot.
        changeButton1 = (LinearLayout) findViewById(R.id.btn_change1);
        changeButton1.setOnClickListener(this);
        boxPreview1 = (ImageView) findViewById(R.id.img_back1);

        changeButton2 = (LinearLayout) findViewById(R.id.btn_change2);
        changeButton2.setOnClickListener(this);
        boxPreview2 = (ImageView) findViewById(R.id.img_back2);

        changeButton3 = (LinearLayout) findViewById(R.id.btn_change3);
        changeButton3.setOnClickListener(this);
        boxPreview3 = (ImageView) findViewById(R.id.img_back3);

        changeButton4 = (LinearLayout) findViewById(R.id.btn_change4);
        changeButton4.setOnClickListener(this);
        boxPreview4 = (ImageView) findViewById(R.id.img_back4);

        changeButton5 = (LinearLayout) findViewById(R.id.btn_change5);
        changeButton5.setOnClickListener(this);
        boxPreview5 = (ImageView) findViewById(R.id.img_back5);

        changeButton6 = (LinearLayout) findViewById(R.id.btn_change6);
        changeButton6.setOnClickListener(this);
        boxPreview6 = (ImageView) findViewById(R.id.img_back6);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon returns before the permission check, so only the six change buttons reach
        // the picker. Each stores its slot in the static PhotoCropState.selectedBox, which
        // onCreate reads again.
        switch (v.getId()) {

            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.btn_change1:
                PhotoCropState.selectedBox = 1;
                break;
            case R.id.btn_change2:
                PhotoCropState.selectedBox = 2;
                break;
            case R.id.btn_change3:
                PhotoCropState.selectedBox = 3;
                break;
            case R.id.btn_change4:
                PhotoCropState.selectedBox = 4;
                break;
            case R.id.btn_change5:
                PhotoCropState.selectedBox = 5;
                break;
            case R.id.btn_change6:
                PhotoCropState.selectedBox = 6;
                break;
        }

        // Below API 23 storage permission is granted at install, so the picker opens at once. From
        // API 23 it is checked at run time, and a request under code 1 lets
        // onRequestPermissionsResult open the picker once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchImagePicker();
            } else {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                    requestPermissions(new String[] {permission}, 1);
                }
            }
        } else {
            launchImagePicker();
        }
    }

    private void launchImagePicker() {
        // ACTION_PICK over the external images content URI lets the user choose one gallery image;
        // request code 2 marks its result for onActivityResult.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Get cropped image and set to selected box
            try {
                // When no intent comes back, data is null and getExtras throws a
                // NullPointerException, which the catch below turns into the toast.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The bitmap is read from the "data" extra; the slot it goes to is taken from
                    // the selectedBox field.
                    Bitmap photo = extras.getParcelable("data");
                    switch (selectedBox) {
                        case 1:
                            saveBitmap(photo, "box1.jpg");
                            boxPreview1.setImageBitmap(photo);
                            break;
                        case 2:
                            saveBitmap(photo, "box2.jpg");
                            boxPreview2.setImageBitmap(photo);
                            break;
                        case 3:
                            saveBitmap(photo, "box3.jpg");
                            boxPreview3.setImageBitmap(photo);
                            break;
                        case 4:
                            saveBitmap(photo, "box4.jpg");
                            boxPreview4.setImageBitmap(photo);
                            break;
                        case 5:
                            saveBitmap(photo, "box5.jpg");
                            boxPreview5.setImageBitmap(photo);
                            break;
                        case 6:
                            saveBitmap(photo, "box6.jpg");
                            boxPreview6.setImageBitmap(photo);
                            break;
                    }
                    // Under request code 115 the screen reports RESULT_OK to its caller and closes
                    // after the slot is saved.
                    if (requestCode == 115) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                // Runs for any OK result that gets this far, even when extras are null and nothing
                // was saved.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("boxchange", "true");
                editor.commit();
            } catch (Exception e) {
                Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_LONG).show();
            }
            // The picked image is read in full into PhotoCropState.bitmap for CropActivity, which is
            // started with request code 115 before this screen finishes. On IOException this
            // screen stays and the crop screen is not opened.
            if (requestCode == 2) {

                pickedImageUri = data.getData();

                try {
                    PhotoCropState.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                Intent crop_act = new Intent(this, CropActivity.class);
                startActivityForResult(crop_act, 115);
                finish();

            }

        }

    }

    /**
     * Writes the bitmap as JPEG at quality 100, the highest, to photoDir/fileName, overwriting any
     * earlier file of that name. A failure is only logged, so callers still go on to update the
     * preview and preferences.
     */
    public void saveBitmap(Bitmap bitmap, String fileName) {
        Log.e("imag", fileName);
        try {
            outputStream = new FileOutputStream(new File(photoDir, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // Flushing before close makes sure all compressed bytes reach the file before the
            // stream is released.
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Closing again on failure releases the stream if it was opened; any error from that
            // close is ignored.
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("SetPhotoActivity", "Permission callback called-------");
        // Only request code 1, the storage request made in onClick and below, is handled; other
        // codes are ignored.
        switch (requestCode) {
            case 1: {
                // Only one permission is requested under code 1, so its result is at index 0; an
                // interrupted request has none. On denial the request is repeated while the system
                // still lets it ask, so a denial for good stops asking.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The picker opens for the slot already stored in PhotoCropState.selectedBox
                    // by the tap that asked for the permission.
                    launchImagePicker();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                            requestPermissions(new String[] {permission}, 1);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Delegates unchanged, so back closes this screen without setting a result, unlike the
        // path under request code 115.
        super.onBackPressed();
    }
}
