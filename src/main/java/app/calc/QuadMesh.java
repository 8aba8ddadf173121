/*
 * Builds the direct float buffers for one unit quad: six vertex positions, six normals and six
 * texture coordinates. toBuffer is shared; reset fills the three buffers the renderer passes to GL
 * pointer calls.
 */
package app.calc;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The unit quad every 2D draw scales to the node's size: two triangles over -0.5..0.5, facing +z,
 * with the texture's top-left corner at the quad's top-left.
 */
public final class QuadMesh extends BaseComponent {
    // top-left, bottom-left, bottom-right, then top-left, bottom-right, top-right
    public static final float[] QUAD = {-0.5f, 0.5f, 0.0f, -0.5f, -0.5f, 0.0f, 0.5f, -0.5f, 0.0f,
            -0.5f, 0.5f, 0.0f, 0.5f, -0.5f, 0.0f, 0.5f, 0.5f, 0.0f};
    /**
     * Two floats per vertex in QUAD's order; v is 0 at the top, matching the top-left texture
     * corner.
     */
    public static final float[] QUAD_UV = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f};

    public FloatBuffer vertices;
    public FloatBuffer normals;
    public FloatBuffer texCoords;

    public static FloatBuffer toBuffer(float[] values) {
        // Four bytes per float, in a direct buffer in native byte order as GL pointer calls
        // expect.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public final void reset() {
        // Sets indices 2, 5, …, 17, giving every vertex the normal (0, 0, 1).
        float[] up = new float[18];
        for (int i = 2; i < 18; i += 3) {
            up[i] = 1.0f;
        }
        // 18 floats, so drawNode's remaining() / 3 gives 6 vertices.
        this.vertices = toBuffer(QUAD);
        this.normals = toBuffer(up);
        this.texCoords = toBuffer(QUAD_UV);
    }

    public QuadMesh(int kind) {
        super(kind);
    }
}
