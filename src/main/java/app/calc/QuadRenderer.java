/*
 * Holds the GL handles, device and sprite used for a stencil-clip draw, all cleared by reset, plus
 * a float buffer of the shared unit quad.
 */
package app.calc;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * GL handles for the stencil clip, and the unit quad (two triangles over -0.5..0.5) it draws.
 */
public final class QuadRenderer extends BaseComponent {
    public SceneNode sprite;
    public GL10 gl;
    public GL11 gl11;
    public GameView device;
    public FloatBuffer quadBuffer;

    @Override
    public final void reset() {
        this.sprite = null;
        this.gl = null;
        this.gl11 = null;
        this.device = null;
        // A fresh direct buffer is built on every reset, holding QUAD's six vertices.
        this.quadBuffer = QuadMesh.toBuffer(QuadMesh.QUAD);
    }

    public QuadRenderer(int kind) {
        super(kind);
    }
}
