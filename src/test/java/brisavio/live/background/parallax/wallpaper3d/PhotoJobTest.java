/*
 * Robolectric tests of the photo flow. Changing a box asks for storage read permission, opens the
 * system picker, passes the picked image to the crop screen through PhotoCropState, and writes the
 * saved crop to PhotoCube/Photo/boxN.jpg. The media store is shadowed to decode the picked file,
 * real graphics let bitmap sizes be checked, and permission requests are answered with result
 * intents.
 */
package brisavio.live.background.parallax.wallpaper3d;

import static brisavio.live.background.parallax.wallpaper3d.AppTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.PhotoCropState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoJobTest.ShadowMediaImages.class)
public class PhotoJobTest {
    /** The phone's media store: Robolectric's own hands back a blank bitmap; this one reads the image. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes whatever the resolver opens for the uri; a stream that cannot be decoded
            // gives null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTasks run inline, so work started through them finishes before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Bitmap bitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is solid red so it has content; only its size is ever checked.
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    private static Bitmap shown(Activity screen, int id) {
        // Throws ClassCastException unless the view shows a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void pickedPhotoIsCroppedIntoItsBox() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.ttsetPhoto).performClick();
        SetPhotoActivity photos = next(menu, SetPhotoActivity.class);
        // Permission is granted before the click, so the change button opens the picker with no
        // permission request.
        shadowOf(app).grantPermissions(READ);
        // Button 3 targets box 3, whose file and image view are checked below.
        photos.findViewById(R.id.btn_change3).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());

        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap(300, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result carries a file uri to a 300 by 200 PNG, which ShadowMediaImages
        // decodes.
        shadowOf(photos).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        CropActivity crop = next(photos, CropActivity.class);
        // One rotation turns the picture to 200 wide and 300 tall before it is saved.
        crop.findViewById(R.id.ivRotate).performClick();
        crop.findViewById(R.id.ivSave).performClick();
        SetPhotoActivity saved = next(crop, SetPhotoActivity.class);

        Bitmap box3 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/PhotoCube/Photo/box3.jpg");
        // The saved box is square with side 200, the shorter side of the rotated picture.
        assertEquals(200, box3.getWidth());
        assertEquals(200, box3.getHeight());
        assertEquals(200, shown(saved, R.id.img_back3).getHeight());
        assertEquals(200, shown(saved, R.id.img_back3).getWidth());
        // boxchange "true" is the flag WallpaperRenderer polls to reload the box photos.
        assertEquals("true", app.getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE).getString("boxchange", null));
        // The crop hand-off is used up once the crop is saved.
        assertFalse(PhotoCropState.pending);
    }

    /** Answers a permission request as the system does, and returns what the screen starts next. */
    private static Intent answer(Activity screen, Intent request, int result) {
        // Robolectric starts a permission request as an activity, so it is answered with a result
        // intent carrying the names and grant results. The next start is another request, the
        // picker, or null.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {READ})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result}));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void changeAsksForStorageUntilGranted() {
        SetPhotoActivity photos = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        shadowOf(app).denyPermissions(READ);
        // With a rationale due, a denial makes the screen ask again instead of giving up.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        photos.findViewById(R.id.btn_change1).performClick();
        assertEquals(READ, shadowOf(photos).getLastRequestedPermission().requestedPermissions[0]);
        Intent request = shadowOf(photos).getNextStartedActivity();

        Intent askedAgain = answer(photos, request, PackageManager.PERMISSION_DENIED);
        // The same action as the first request means a second permission request.
        assertEquals(request.getAction(), askedAgain.getAction());
        assertEquals(Intent.ACTION_PICK, answer(photos, askedAgain, PackageManager.PERMISSION_GRANTED).getAction());
    }

    @Test
    public void deniedForGoodStopsAsking() {
        SetPhotoActivity photos = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        shadowOf(app).denyPermissions(READ);
        photos.findViewById(R.id.btn_change1).performClick();
        // No rationale is set here, so one denial ends the flow and nothing more starts.
        assertNull(answer(photos, shadowOf(photos).getNextStartedActivity(), PackageManager.PERMISSION_DENIED));
    }

    @Test
    public void backIconLeavesWithoutPicker() {
        shadowOf(app).grantPermissions(READ);
        SetPhotoActivity photos = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        photos.findViewById(R.id.iv_back).performClick();
        assertTrue(photos.isFinishing());
        // Leaving starts nothing, not even the picker.
        assertNull(shadowOf(photos).getNextStartedActivity());
    }

    @Test
    public void rotateSwapsWidthAndHeight() {
        // The bitmap is set before the crop screen is built, since the screen shows it. One
        // rotation turns 30 by 20 into 20 by 30.
        PhotoCropState.bitmap = bitmap(30, 20);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        crop.findViewById(R.id.ivRotate).performClick();
        assertEquals(20, shown(crop, R.id.cropImageView).getWidth());
        assertEquals(30, shown(crop, R.id.cropImageView).getHeight());
        crop.findViewById(R.id.ivRotate).performClick();
        // A second rotation restores the width of 30.
        assertEquals(30, shown(crop, R.id.cropImageView).getWidth());
    }
}
