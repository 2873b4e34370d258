/*
 * Each frame is drawn in two passes with one textured shader: a full-screen quad with depth test
 * off, then the cube with depth test on, one texture per face. Textures are created only inside
 * the renderer callbacks, on the GL thread. onSurfaceCreated forgets all of them and loads the box
 * photos, and onDrawFrame polls the preferences, reloading the photos when flagged and the
 * background when its number differs from the loaded one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the chosen background over the whole screen and, in front of it, a slowly turning cube
 * whose six faces show the box photos PhotoCube/Photo/box1.jpg to box6.jpg. It follows the
 * "PhotoFrame" preferences: "bg" names the background bg1 to bg20, and "boxchange" set to "true"
 * reloads the photos.
 */
public class WallpaperRenderer implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER = "uniform mat4 uMvp;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  vTexCoord = aTexCoord;\n"
            + "  gl_Position = uMvp * aPosition;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "uniform sampler2D uTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
            + "}\n";
    // x, y, z, u, v a corner: the screen as a strip of two triangles, the cube as six faces of two.
    private static final int STRIDE = 5 * 4;
    /**
     * The corners run in strip order: bottom-left, bottom-right, top-left, top-right. v is 1 at
     * the bottom because a bitmap's first row is uploaded at v 0, so the image shows upright.
     */
    private final FloatBuffer screen = buffer(new float[] {
            -1, -1, 0, 0, 1, 1, -1, 0, 1, 1, -1, 1, 0, 0, 0, 1, 1, 0, 1, 0});
    private final FloatBuffer cube = buffer(cubeFaces());
    private final Context context;
    private final SharedPreferences prefs;
    private final float[] projection = new float[16];
    private final float[] identity = new float[16];
    private final float[] model = new float[16];
    private final float[] mvp = new float[16];
    private int program, mvpHandle, positionHandle, texCoordHandle;
    /** The faces' textures, 0 for a face whose photo is missing or unreadable. */
    final int[] boxTextures = new int[6];
    /**
     * This is 0 until a background is loaded. Drawing with 0 binds the default texture, which
     * holds no image, so the background comes out black.
     */
    int backgroundTexture;
    /** The "bg" value whose drawable is loaded, null until one is. */
    String background;

    public WallpaperRenderer(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("PhotoFrame", Context.MODE_PRIVATE);
        Matrix.setIdentityM(identity, 0);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        mvpHandle = GLES20.glGetUniformLocation(program, "uMvp");
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // A new surface comes with a new context, which holds none of the earlier textures.
        Arrays.fill(boxTextures, 0);
        backgroundTexture = 0;
        // Null never equals a stored value, so the first frame loads the background.
        background = null;
        loadBoxes();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Worked example: a 1080 by 1920 surface gives aspect 0.5625. The cube reaches at most
        // about 1.73 from its centre at z -6, so its depths of -7.73 to -4.27 stay between the
        // near plane at 1 and the far plane at 10.
        Matrix.perspectiveM(projection, 0, 45f, (float) width / height, 1f, 10f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if ("true".equals(prefs.getString("boxchange", "false"))) {
            // The flag is cleared before reloading, so one change triggers one reload; commit
            // writes synchronously.
            prefs.edit().putString("boxchange", "false").commit();
            loadBoxes();
        }
        String bg = prefs.getString("bg", "1");
        if (!bg.equals(background)) {
            loadBackground(bg);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glUseProgram(program);
        // With depth test off the quad writes no depth, so the cube is tested only against the
        // cleared depth and always shows in front.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        draw(screen, identity, GLES20.GL_TRIANGLE_STRIP, 0, 4, backgroundTexture);
        // One turn in 20 seconds, about a tilted axis so that every face comes round.
        float angle = (SystemClock.uptimeMillis() % 20000L) * 360f / 20000f;
        Matrix.setIdentityM(model, 0);
        // Translating and then rotating the matrix turns the vertices about the cube's own centre
        // first, then pushes them 6 units away.
        Matrix.translateM(model, 0, 0f, 0f, -6f);
        Matrix.rotateM(model, 0, angle, 1f, 1f, 0f);
        Matrix.multiplyMM(mvp, 0, projection, 0, model, 0);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        for (int face = 0; face < 6; face++) {
            // Face f's six corners start at vertex f * 6. A face with texture 0 draws black.
            draw(cube, mvp, GLES20.GL_TRIANGLES, face * 6, 6, boxTextures[face]);
        }
    }

    private void loadBoxes() {
        String photoDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoCube/Photo/";
        GLES20.glDeleteTextures(6, boxTextures, 0);
        for (int i = 0; i < 6; i++) {
            // decodeFile gives null for a missing or unreadable file, and texture turns that into
            // 0 for this face.
            boxTextures[i] = texture(BitmapFactory.decodeFile(photoDirPath + "box" + (i + 1) + ".jpg"));
        }
    }

    private void loadBackground(String bg) {
        GLES20.glDeleteTextures(1, new int[] {backgroundTexture}, 0);
        int id = context.getResources().getIdentifier("bg" + bg, "drawable", context.getPackageName());
        backgroundTexture = texture(BitmapFactory.decodeResource(context.getResources(), id));
        // The value is stored even when decoding failed, so a bad number is not retried every
        // frame.
        background = bg;
    }

    private void draw(FloatBuffer vertices, float[] matrix, int mode, int first, int count, int texture) {
        // Both attributes read one interleaved buffer. Each pointer is taken at the buffer's
        // position, 0 for x y z and 3 for u v, stepping 20 bytes per corner.
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, STRIDE, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        vertices.position(3);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, STRIDE, vertices);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, matrix, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glDrawArrays(mode, first, count);
    }

    /** Uploads the bitmap as a texture and frees it; a null bitmap gives 0, no texture. */
    private static int texture(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        // Linear filtering without mipmaps and edge clamping keep a texture of any size usable in
        // OpenGL ES 2.0, whether or not it is a power of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // GL keeps its own copy after the upload, so the bitmap's pixels are freed at once and the
        // bitmap must not be used again.
        bitmap.recycle();
        return id[0];
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Face f lies on the side +1 or -1 of axis f / 2; its corners (s, t) run over the two other
     * axes, s mirrored on the - side so that every photo reads the right way round from outside.
     */
    private static float[] cubeFaces() {
        float[] corners = {-1, -1, 1, -1, -1, 1, -1, 1, 1, -1, 1, 1};
        float[] data = new float[6 * 6 * 5];
        int i = 0;
        for (int face = 0; face < 6; face++) {
            int axis = face / 2;
            float side = face % 2 == 0 ? 1f : -1f;
            for (int c = 0; c < 12; c += 2) {
                float[] position = new float[3];
                position[axis] = side;
                // Worked example: face 1 lies at x -1, and corner (-1,-1) lands at y 1, z -1 with
                // u 0 and v 1. Face 0 puts the same corner at x 1, y -1, z -1.
                position[(axis + 1) % 3] = corners[c] * side;
                position[(axis + 2) % 3] = corners[c + 1];
                System.arraycopy(position, 0, data, i, 3);
                // u runs from 0 to 1 with s, and v from 1 to 0 with t, so t = 1 maps to the
                // photo's top row.
                data[i + 3] = (corners[c] + 1) / 2;
                data[i + 4] = (1 - corners[c + 1]) / 2;
                i += 5;
            }
        }
        return data;
    }

    private static FloatBuffer buffer(float[] data) {
        // GL reads client-side arrays from direct memory in native byte order. Rewinding after put
        // makes reads start at the first float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }
}
