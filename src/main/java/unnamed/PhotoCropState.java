/*
 * Plain static fields, so the hand-off lasts as long as the process and any screen can read or
 * overwrite it; nothing here guards or resets them.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Hands a photo between SetPhotoActivity and CropActivity: the picked image goes to the crop
 * screen, and the crop comes back to the box that was chosen, once, while pending is set.
 */
public class PhotoCropState {
    public static Bitmap bitmap;
    public static int mode;
    public static int selectedBox;
    public static boolean pending;
}
