/*
 * A live wallpaper service whose OpenGL engine draws with a WallpaperRenderer built on the
 * application context.
 */
package brisavio.live.background.parallax.wallpaper3d.switchinglivewallpaper;

import android.opengl.GLSurfaceView;

import unnamed.WallpaperRenderer;
import unnamed.OpenGLWallpaperService;

public class LessonThreeWallpaperService extends OpenGLWallpaperService {

    @Override
    public GLSurfaceView.Renderer createRenderer()
    {
        return new WallpaperRenderer(this.getApplicationContext());
    }

}
