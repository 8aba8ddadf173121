/*
 * GridRenderer builds line-vertex buffers for a floor grid and three axes from gridSize and two
 * spacings, then draws any of them in a flat colour. rebuildBuffers must run after the sizes
 * change and before drawing, because reset leaves the buffers unset.
 */
package app.calc;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Line buffers for a floor grid on the x-z plane (major and minor lines) and the three axes.
 */
public final class GridRenderer extends BaseComponent {
    public GL10 gl;
    public FloatBuffer majorGrid;
    public FloatBuffer minorGrid;
    public FloatBuffer xAxis;
    public FloatBuffer yAxis;
    public FloatBuffer zAxis;
    public Color majorColor;
    public Color minorColor;
    public Color redColor;
    public Color greenColor;
    public Color blueColor;
    public boolean dirty;
    public float minorSpacing;
    public float majorSpacing;
    public float gridSize;

    // Lines every spacing from -gridSize to gridSize, parallel to x and to z.
    private FloatBuffer buildGrid(float spacing) {
        // With gridSize 1000 and spacing 100 there are 21 steps, giving 252 floats and 42 lines. A
        // spacing of zero or less gives an empty buffer.
        int steps = spacing > 0.0f ? (int) (gridSize * 2.0f / spacing) + 1 : 0;
        float[] lines = new float[steps * 12];
        for (int i = 0; i < steps; i++) {
            float p = -gridSize + i * spacing;
            // Each step adds two segments of six floats each: one along x at z = p, and one along
            // z at x = p.
            float[] pair = {-gridSize, 0.0f, p, gridSize, 0.0f, p, p, 0.0f, -gridSize, p, 0.0f, gridSize};
            System.arraycopy(pair, 0, lines, i * 12, 12);
        }
        return QuadMesh.toBuffer(lines);
    }

    public final void rebuildBuffers() {
        this.majorGrid = buildGrid(majorSpacing);
        this.minorGrid = buildGrid(minorSpacing);
        this.xAxis = QuadMesh.toBuffer(new float[] {0.0f, 0.0f, 0.0f, gridSize, 0.0f, 0.0f});
        this.yAxis = QuadMesh.toBuffer(new float[] {0.0f, 0.0f, 0.0f, 0.0f, gridSize, 0.0f});
        this.zAxis = QuadMesh.toBuffer(new float[] {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, gridSize});
    }

    /** Draws the buffer as GL_LINES in the colour; depthTest keeps lines behind models hidden. */
    public final void drawLines(FloatBuffer lines, Color color, boolean depthTest) {
        if (depthTest) {
            gl.glEnable(2929);
        } else {
            gl.glDisable(2929);
        }
        gl.glDisable(2896);
        // Each channel is multiplied by about 1/255, so a channel value of 255 maps to 1.0.
        gl.glColor4f(color.red * 0.003921569F, color.green * 0.003921569F, color.blue * 0.003921569F, color.alpha * 0.003921569F);
        gl.glEnableClientState(32884);
        gl.glVertexPointer(3, 5126, 0, lines);
        // The vertex count is the remaining floats divided by three, so the buffer position must
        // be at the start of the data.
        gl.glDrawArrays(1, 0, lines.remaining() / 3);
        gl.glDisableClientState(32884);
        // This capability is enabled again on exit, whatever its state was before the call.
        gl.glEnable(2896);
    }

    @Override
    public final void reset() {
        this.gl = null;
        this.majorColor = new Color(10);
        this.minorColor = new Color(10);
        this.redColor = new Color(10);
        this.greenColor = new Color(10);
        this.blueColor = new Color(10);
        this.dirty = false;
        this.minorSpacing = 100.0f;
        this.majorSpacing = 1000.0f;
        this.gridSize = 1000.0f;
    }

    public GridRenderer(int kind) {
        super(kind);
    }
}
