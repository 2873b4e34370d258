/*
 * Runs the photo-cube wallpaper's renderer under Robolectric and checks that it reloads textures
 * only when the "PhotoFrame" preferences ask for it. Before each test, the menu activity has run
 * once, the wallpaper service exists, and the renderer has drawn one 480×800 frame. Each test
 * changes a preference, draws a frame and compares texture names against the earlier ones. A
 * further frame that keeps the same name shows the load was not repeated.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import brisavio.live.background.parallax.wallpaper3d.MainActivity;
import brisavio.live.background.parallax.wallpaper3d.switchinglivewallpaper.LessonThreeWallpaperService;

/** GL draws nothing under Robolectric, but its texture names count up, so loads can be followed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperRendererTest {
    /**
     * These are the preferences the renderer reads. Writing them with commit() makes each change
     * take effect before the next frame is drawn.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE);
    private WallpaperRenderer renderer;

    @Before
    public void startWallpaper() {
        // The menu's first run puts the six box photos on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs AsyncTask work on the calling thread, so the photo copying started by the activity
        // has finished before setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(MainActivity.class).setup();

        LessonThreeWallpaperService service = Robolectric.setupService(LessonThreeWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onDestroy();

        // The calls follow the GL thread's order (surface created, then sized, then one frame),
        // and that first frame makes the textures the tests compare against.
        renderer = (WallpaperRenderer) service.createRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
    }

    @Test
    public void boxChangeReloadsPhotosOnce() {
        // The array is cloned because the renderer may write new names into the same array.
        int[] before = renderer.boxTextures.clone();
        for (int texture : before) {
            assertNotEquals(0, texture);
        }
        // With box2.jpg gone, the reload finds no photo for the second face, which is expected to
        // leave that face's texture name at 0.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoCube/Photo/box2.jpg").delete());
        prefs.edit().putString("boxchange", "true").commit();
        renderer.onDrawFrame(null);

        // The renderer resets the flag to "false" after acting on it, which keeps the next frame
        // from loading again.
        assertEquals("false", prefs.getString("boxchange", null));
        assertEquals(0, renderer.boxTextures[1]);
        assertNotEquals(before[0], renderer.boxTextures[0]);
        int[] reloaded = renderer.boxTextures.clone();
        // The flag is now cleared, so this frame must keep the reloaded name, showing the photos
        // were reloaded only once.
        renderer.onDrawFrame(null);
        assertEquals(reloaded[0], renderer.boxTextures[0]);
    }

    @Test
    public void newBackgroundIsLoaded() {
        // Setup leaves background "1" in place. Switching to "7" must load a new texture on the
        // next frame and then keep it.
        assertEquals("1", renderer.background);
        int first = renderer.backgroundTexture;
        assertNotEquals(0, first);
        prefs.edit().putString("bg", "7").commit();
        renderer.onDrawFrame(null);

        assertEquals("7", renderer.background);
        assertNotEquals(first, renderer.backgroundTexture);
        int seventh = renderer.backgroundTexture;
        renderer.onDrawFrame(null);
        assertEquals(seventh, renderer.backgroundTexture);
    }
}
