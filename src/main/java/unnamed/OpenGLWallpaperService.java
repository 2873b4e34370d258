/*
 * Wallpaper service base whose engines each build their own GLSurfaceView and their own renderer
 * from createRenderer in onCreate. The view never enters a window. It draws on the engine's
 * SurfaceHolder, pauses and resumes its GL thread with the wallpaper's visibility, and is released
 * when the engine is destroyed.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A live wallpaper drawn by OpenGL ES 2.0: each engine hosts a GLSurfaceView on the wallpaper's
 * own surface and runs the renderer that the subclass creates while the wallpaper is visible.
 */
public abstract class OpenGLWallpaperService extends WallpaperService {

    public abstract GLSurfaceView.Renderer createRenderer();

    @Override
    public Engine onCreateEngine() {
        return new GLEngine();
    }

    class GLEngine extends Engine {
        private WallpaperGLSurfaceView glSurfaceView;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            glSurfaceView = new WallpaperGLSurfaceView(OpenGLWallpaperService.this);
            // The client version must be set before setRenderer, which starts the GL thread and
            // fixes the kind of context it creates.
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setRenderer(createRenderer());
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Pausing while hidden stops the thread from drawing frames no one sees. The EGL
                // context may be lost and be created again on resume.
                glSurfaceView.onResume();
            } else {
                glSurfaceView.onPause();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            glSurfaceView.release();
        }

        /** A GLSurfaceView that draws on the engine's surface instead of a window's. */
        class WallpaperGLSurfaceView extends GLSurfaceView {
            WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView adds itself as callback to the holder this returns, so the
                // wallpaper surface's created, changed and destroyed events drive the GL thread.
                return getSurfaceHolder();
            }

            void release() {
                // With no window to detach from, this call is what stops the GL thread.
                onDetachedFromWindow();
            }
        }
    }
}
