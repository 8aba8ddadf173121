/*
 * DrawCommand gathers everything one mesh draw needs in a single object: placement, scale, matrix,
 * material, colour, the vertex, normal and texture-coordinate buffers, and the GL context.
 */
package app.calc;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One 3D mesh draw: placement, material, buffers and the texture (-1 for none).
 */
public final class DrawCommand extends BaseComponent {
    public Vector3 position;
    public Vector3 scale;
    public float[] matrix;
    public Material material;
    public boolean doubleSided;
    public FloatBuffer vertices;
    public FloatBuffer normals;
    public FloatBuffer texCoords;
    public GL10 gl;
    public Color color;
    public int textureId;

    /**
     * reset drops every reference, so a reused command keeps no buffers, material or context, and
     * it marks the command as untextured.
     */
    @Override
    public final void reset() {
        this.position = null;
        this.scale = null;
        this.matrix = null;
        this.material = null;
        this.doubleSided = false;
        this.vertices = null;
        this.normals = null;
        this.texCoords = null;
        this.gl = null;
        this.color = null;
        this.textureId = -1;
    }

    public DrawCommand(int kind) {
        super(kind);
    }
}
