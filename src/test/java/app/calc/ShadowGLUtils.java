/*
 * Routes all four Bitmap texture upload overloads of GLUtils to GlRecorder.upload. Target, level,
 * format, type, border and the sub-image offsets are dropped, and a sub-image update is recorded
 * just like a full upload.
 */
package app.calc;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records each bitmap upload in GlRecorder.current (the texture bound then, and the size). */
@Implements(GLUtils.class)
public class ShadowGLUtils {
    @Implementation
    protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
        GlRecorder.upload(bitmap);
    }

    @Implementation
    protected static void texImage2D(int target, int level, int format, Bitmap bitmap, int border) {
        GlRecorder.upload(bitmap);
    }

    @Implementation
    protected static void texImage2D(int target, int level, int format, Bitmap bitmap, int type, int border) {
        GlRecorder.upload(bitmap);
    }

    @Implementation
    protected static void texSubImage2D(int target, int level, int x, int y, Bitmap bitmap) {
        GlRecorder.upload(bitmap);
    }
}
