package unnamed;

import android.graphics.drawable.Drawable;

/** Stand-in for the ad service's native ad base: only its image type is used. */
public class NativeAdBase {
    public interface Image {
        Drawable getDrawable();
    }
}
