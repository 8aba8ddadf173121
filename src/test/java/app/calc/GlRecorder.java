/*
 * Acts as the GL11 the renderer draws with: a dynamic proxy routes every call to invoke, which
 * counts it by name and records texture ids, binds, deletes, draws, scissor boxes and the
 * viewport. Getter calls write plain values back into the caller's array or buffer, and every
 * other call returns the zero value of its type. Bitmap uploads arrive from outside the proxy
 * through the static upload method, and each one is credited to whichever texture was bound last.
 * HostRunner owns one instance, sets it as current and resets frameDraws before each frame.
 */
package app.calc;

import android.graphics.Bitmap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * The host's GL10/GL11: a Proxy that records what it gets (call counts, textures made, bound and
 * deleted, draw calls, viewport, bitmap uploads) and answers getters with sane values.
 */
public final class GlRecorder implements InvocationHandler {
    /** The recorder the GLUtils shadow reports to (the one of the running HostRunner). */
    public static GlRecorder current;

    /**
     * One bitmap upload: the texture bound at that moment and the bitmap's size.
     */
    public record Upload(int texture, int width, int height) {
        @Override
        public String toString() {
            return "tex " + texture + ": " + width + "x" + height;
        }
    }

    /**
     * Only GL11 is proxied; GL11 extends GL10, so the same object also serves callers that want
     * GL10.
     */
    public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] {GL11.class}, this);
    /**
     * A TreeMap keeps the call names sorted, so any dump of the counts reads in a steady order.
     */
    public final Map<String, Integer> calls = new TreeMap<>();
    public final Set<Integer> textures = new TreeSet<>();
    public final List<Upload> uploads = new ArrayList<>();
    public int[] viewport = new int[4];
    /** Every scissor box set, as x, y, width, height. */
    public final List<int[]> scissors = new ArrayList<>();
    /**
     * Ids start at 1, so 0, the default texture name in GL, is never handed out; textures and
     * buffers share one counter.
     */
    public int nextId = 1, bound, generated, deleted, draws, frameDraws;

    /**
     * With no current recorder the upload is ignored; otherwise it is credited to the last bound
     * texture, so an upload made with nothing bound is recorded against 0.
     */
    static void upload(Bitmap b) {
        GlRecorder r = current;
        if (r != null) {
            r.uploads.add(new Upload(r.bound, b.getWidth(), b.getHeight()));
        }
    }

    public int count(String method) {
        return calls.getOrDefault(method, 0);
    }

    public String summary() {
        return "gl: textures live " + textures.size() + ", generated " + generated + ", deleted " + deleted
                + ", uploads " + uploads.size() + ", draws last frame " + frameDraws + ", viewport "
                + viewport[2] + "x" + viewport[3];
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] a) {
        String n = m.getName();
        switch (n) {
            case "toString": return "GlRecorder";
            // Object's own methods are answered before counting, so toString, hashCode and equals
            // never show up in calls.
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == a[0];
        }
        calls.merge(n, 1, Integer::sum);
        switch (n) {
            // a[0] is the count; ids go to a[1] at offset a[2] for arrays or from the buffer's
            // position, and buffer ids are not added to textures.
            case "glGenTextures", "glGenBuffers" -> {
                for (int i = 0; i < (int) a[0]; i++) {
                    int id = nextId++;
                    put(a, i, id);
                    if (n.equals("glGenTextures")) {
                        textures.add(id);
                        generated++;
                    }
                }
            }
            case "glDeleteTextures" -> {
                for (int i = 0; i < (int) a[0]; i++) {
                    Object dst = a[1];
                    // For the array form a[2] is the offset; for the buffer form reads are
                    // absolute from its position, so the buffer's position is not moved.
                    int id = dst instanceof int[] arr ? arr[(int) a[2] + i] : ((IntBuffer) dst).get(((IntBuffer) dst).position() + i);
                    // An id that is unknown or already deleted does not raise deleted, so a double
                    // delete counts once.
                    if (textures.remove(id)) {
                        deleted++;
                    }
                }
            }
            // The target argument is ignored; only the texture name is kept.
            case "glBindTexture" -> bound = (int) a[1];
            case "glDrawArrays", "glDrawElements" -> {
                draws++;
                frameDraws++;
            }
            case "glScissor" -> scissors.add(new int[] {(int) a[0], (int) a[1], (int) a[2], (int) a[3]});
            case "glViewport" -> viewport = new int[] {(int) a[0], (int) a[1], (int) a[2], (int) a[3]};
            case "glGetIntegerv" -> {
                int p = (int) a[0];
                // GL_VIEWPORT copies all four viewport values, GL_MAX_TEXTURE_SIZE gives 2048, and
                // any other parameter writes a single 0.
                int[] v = p == GL11.GL_VIEWPORT ? viewport : p == GL10.GL_MAX_TEXTURE_SIZE ? new int[] {2048} : new int[] {0};
                for (int i = 0; i < v.length; i++) {
                    put(a, i, v[i]);
                }
            }
            case "glGetFloatv" -> {
                // Matrices (modelview, projection, texture) read as identity.
                int p = (int) a[0];
                if (p == GL11.GL_MODELVIEW_MATRIX || p == GL11.GL_PROJECTION_MATRIX || p == GL11.GL_TEXTURE_MATRIX) {
                    for (int i = 0; i < 16; i++) {
                        // Indices 0, 5, 10 and 15 are the diagonal of a 4x4 column-major matrix,
                        // so this writes the identity.
                        float v = i % 5 == 0 ? 1F : 0F;
                        if (a[1] instanceof float[] arr) arr[(int) a[2] + i] = v;
                        else ((FloatBuffer) a[1]).put(((FloatBuffer) a[1]).position() + i, v);
                    }
                }
            }
            case "glGetString" -> {
                return (int) a[0] == GL10.GL_VERSION ? "OpenGL ES-CM 1.1" : "";
            }
            default -> {
            }
        }
        Class<?> t = m.getReturnType();
        // Any call not returned above gets 0, false or 0F for those primitive types and null for
        // everything else.
        return t == int.class ? (Object) 0 : t == boolean.class ? (Object) false : t == float.class ? (Object) 0F : null;
    }

    /**
     * Writes the i-th result either into a[1] at offset a[2] or into the buffer at position plus
     * i; this relies on the array or buffer being argument 1.
     */
    private static void put(Object[] a, int i, int v) {
        if (a[1] instanceof int[] arr) {
            arr[(int) a[2] + i] = v;
        } else {
            IntBuffer b = (IntBuffer) a[1];
            b.put(b.position() + i, v);
        }
    }
}
