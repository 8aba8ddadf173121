/*
 * Derives the six clipping planes of the current view from the GL state: extractPlanes reads two
 * 4x4 matrices from the device's GL11 context, multiplies them into a clip matrix, and builds each
 * plane as the clip matrix's fourth column plus or minus one of its first three columns. Each
 * plane is stored as four floats a, b, c, d in the arrays that reset allocates. normalizePlane
 * then scales each plane so that a, b, c form a unit normal.
 */
package app.calc;


import javax.microedition.khronos.opengles.GL11;

public final class FrustumPlanes
    extends BaseComponent
{

    /**
     * Each plane array holds a, b, c, d. extractPlanes overwrites it in place, so the array must
     * already exist before the first call.
     */
    public float[] left;
    public float[] right;
    public float[] bottom;
    public float[] top;
    public float[] near;
    public float[] far;

    public void extractPlanes()
    {
        // Scratch buffers that glGetFloatv fills with 16 values each, in GL's column-major order.
        float modl[] = new float[16];
        float proj[] = new float[16];
        ((GL11)GameView.getDevice().gl).glGetFloatv(0xba7, proj, 0);
        ((GL11)GameView.getDevice().gl).glGetFloatv(0xba6, modl, 0);

        // clip matrix = modelview * projection
        float[] agl0 = {
                modl[0] * proj[0] + modl[1] * proj[4] + modl[2] * proj[8] + modl[3] * proj[12],
                modl[0] * proj[1] + modl[1] * proj[5] + modl[2] * proj[9] + modl[3] * proj[13],
                modl[0] * proj[2] + modl[1] * proj[6] + modl[2] * proj[10] + modl[3] * proj[14],
                modl[0] * proj[3] + modl[1] * proj[7] + modl[2] * proj[11] + modl[3] * proj[15],
                modl[4] * proj[0] + modl[5] * proj[4] + modl[6] * proj[8] + modl[7] * proj[12],
                modl[4] * proj[1] + modl[5] * proj[5] + modl[6] * proj[9] + modl[7] * proj[13],
                modl[4] * proj[2] + modl[5] * proj[6] + modl[6] * proj[10] + modl[7] * proj[14],
                modl[4] * proj[3] + modl[5] * proj[7] + modl[6] * proj[11] + modl[7] * proj[15],
                modl[8] * proj[0] + modl[9] * proj[4] + modl[10] * proj[8] + modl[11] * proj[12],
                modl[8] * proj[1] + modl[9] * proj[5] + modl[10] * proj[9] + modl[11] * proj[13],
                modl[8] * proj[2] + modl[9] * proj[6] + modl[10] * proj[10] + modl[11] * proj[14],
                modl[8] * proj[3] + modl[9] * proj[7] + modl[10] * proj[11] + modl[11] * proj[15],
                modl[12] * proj[0] + modl[13] * proj[4] + modl[14] * proj[8] + modl[15] * proj[12],
                modl[12] * proj[1] + modl[13] * proj[5] + modl[14] * proj[9] + modl[15] * proj[13],
                modl[12] * proj[2] + modl[13] * proj[6] + modl[14] * proj[10] + modl[15] * proj[14],
                modl[12] * proj[3] + modl[13] * proj[7] + modl[14] * proj[11] + modl[15] * proj[15]
        };

        // Indices 3, 7, 11 and 15 form the clip matrix's fourth column. Left takes it minus the
        // first column and right takes it plus the first column; bottom and top use the second
        // column with plus and minus; near and far use the third column with minus and plus.
        left[0] = agl0[3] - agl0[0];
        left[1] = agl0[7] - agl0[4];
        left[2] = agl0[11] - agl0[8];
        left[3] = agl0[15] - agl0[12];
        right[0] = agl0[3] + agl0[0];
        right[1] = agl0[7] + agl0[4];
        right[2] = agl0[11] + agl0[8];
        right[3] = agl0[15] + agl0[12];
        bottom[0] = agl0[3] + agl0[1];
        bottom[1] = agl0[7] + agl0[5];
        bottom[2] = agl0[11] + agl0[9];
        bottom[3] = agl0[15] + agl0[13];
        top[0] = agl0[3] - agl0[1];
        top[1] = agl0[7] - agl0[5];
        top[2] = agl0[11] - agl0[9];
        top[3] = agl0[15] - agl0[13];
        near[0] = agl0[3] - agl0[2];
        near[1] = agl0[7] - agl0[6];
        near[2] = agl0[11] - agl0[10];
        near[3] = agl0[15] - agl0[14];
        far[0] = agl0[3] + agl0[2];
        far[1] = agl0[7] + agl0[6];
        far[2] = agl0[11] + agl0[10];
        far[3] = agl0[15] + agl0[14];
        // Normalizing last keeps d scaled with the normal, so a point's plane equation gives its
        // signed distance from the plane.
        normalizePlane(left);
        normalizePlane(right);
        normalizePlane(bottom);
        normalizePlane(top);
        normalizePlane(near);
        normalizePlane(far);

    }

    @Override
    public void reset()
    {
        left = new float[4];
        right = new float[4];
        bottom = new float[4];
        top = new float[4];
        near = new float[4];
        far = new float[4];
    }

    public FrustumPlanes(int i)
    {
        super(i);
    }

    /**
     * Divides all four values by the length of (a, b, c), so (0, 3, 4, 10) becomes (0, 0.6, 0.8,
     * 2). If a, b and c are all zero, the float divisions give NaN or infinity rather than
     * throwing.
     */
    public static void normalizePlane(float plane[])
    {
        float magnitude = (float)Math.sqrt(plane[0] * plane[0] +
                plane[1] * plane[1] +
                plane[2] * plane[2]);
        plane[0] /= magnitude;
        plane[1] /= magnitude;
        plane[2] /= magnitude;
        plane[3] /= magnitude;
    }
}
