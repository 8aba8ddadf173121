/*
 * Holds a 3D rotation as three axis vectors and applies it to vectors. reset creates the axes as
 * the unit X, Y and Z vectors and marks identity; setRotation rebuilds them from yaw, pitch and
 * roll through a normalized quaternion and clears identity. getMatrix and transformVector both
 * read the axes, so reset must have created them first.
 */
package app.calc;


public final class Transform3D extends BaseComponent {
    public int updateCount;
    public Vector3 xAxis;
    public Vector3 yAxis;
    public boolean identity;
    public Vector3 zAxis;

    public final float[] getMatrix() {
        // Each axis fills four consecutive entries followed by 0, and the last block is 0, 0, 0,
        // 1, giving a 4x4 array with no translation.
        return new float[]{
            xAxis.x, xAxis.y, xAxis.z, 0.0f,
            yAxis.x, yAxis.y, yAxis.z, 0.0f,
            zAxis.x, zAxis.y, zAxis.z, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
        };
    }

    public final void transformVector(Vector3 vector3) {
        // Components are copied before set because set overwrites the vector in place; the result
        // sums each axis scaled by one component, so after reset a vector comes back unchanged.
        float x = vector3.x;
        float y = vector3.y;
        float z = vector3.z;
        vector3.set(
            xAxis.x * x + yAxis.x * y + zAxis.x * z,
            xAxis.y * x + yAxis.y * y + zAxis.y * z,
            xAxis.z * x + yAxis.z * y + zAxis.z * z
        );
    }

    // Builds a rotation from Y, X and Z axis angles in degrees and stores it as the three axis vectors.
    public final void setRotation(float yaw, float pitch, float roll) {
        this.identity = false;
        Quaternion tr = new Quaternion(10);
        tr.w = 1.0f;
        tr.x = 0.0f; tr.y = 0.0f; tr.z = 0.0f;
        // Each unit axis is scaled by its angle in radians before setFromAxis, and tr is
        // multiplied by the yaw, pitch and roll quaternions in that order.
        Quaternion a1 = new Quaternion(10);
        Vector3 axis = new Vector3(10);
        axis.set(0.0f, 1.0f, 0.0f);
        float f1 = AppUtils.degreesToRadians(yaw);
        axis.scale(f1, f1, f1);
        a1.setFromAxis(axis);
        tr.multiply(a1);
        Quaternion a2 = new Quaternion(10);
        axis = new Vector3(10);
        axis.set(1.0f, 0.0f, 0.0f);
        f1 = AppUtils.degreesToRadians(pitch);
        axis.scale(f1, f1, f1);
        a2.setFromAxis(axis);
        tr.multiply(a2);
        Quaternion a3 = new Quaternion(10);
        axis = new Vector3(10);
        axis.set(0.0f, 0.0f, 1.0f);
        f1 = AppUtils.degreesToRadians(roll);
        axis.scale(f1, f1, f1);
        a3.setFromAxis(axis);
        tr.multiply(a3);
        float mag = (float) Math.sqrt(
            tr.w * tr.w + tr.x * tr.x + tr.y * tr.y + tr.z * tr.z);
        // A zero-length quaternion falls back to w = 1; otherwise each component is divided by the
        // length.
        if (mag == 0.0f) {
            tr.w = 1.0f;
        } else {
            float inv = 1.0f / mag;
            tr.w *= inv; tr.x *= inv; tr.y *= inv; tr.z *= inv;
        }
        // Example: the normalized quaternion w = 1, x = y = z = 0 gives xAxis (1, 0, 0), yAxis (0,
        // 1, 0) and zAxis (0, 0, 1), the same axes reset sets.
        this.identity = false;
        // Rotation matrix columns from the normalized quaternion
        xAxis.set(
            tr.w * tr.w * 2.0f + tr.x * tr.x * 2.0f - 1.0f,
            tr.w * tr.z * 2.0f + tr.x * tr.y * 2.0f,
            tr.x * tr.z * 2.0f - tr.w * tr.y * 2.0f
        );
        yAxis.set(
            tr.x * tr.y * 2.0f - tr.w * tr.z * 2.0f,
            tr.w * tr.w * 2.0f + tr.y * tr.y * 2.0f - 1.0f,
            tr.y * tr.z * 2.0f + tr.w * tr.x * 2.0f
        );
        zAxis.set(
            tr.x * tr.z * 2.0f + tr.w * tr.y * 2.0f,
            tr.y * tr.z * 2.0f - tr.w * tr.x * 2.0f,
            tr.z * tr.z * 2.0f + tr.w * tr.w * 2.0f - 1.0f
        );
    }

    @Override
    public final void reset() {
        // New vectors are created, so a Vector3 taken earlier from these fields no longer follows
        // this transform; updateCount is zeroed below.
        xAxis = new Vector3(10);
        yAxis = new Vector3(10);
        zAxis = new Vector3(10);
        identity = true;
        xAxis.set(1.0f, 0.0f, 0.0f);
        yAxis.set(0.0f, 1.0f, 0.0f);
        zAxis.set(0.0f, 0.0f, 1.0f);
        updateCount = 0;
    }

    public Transform3D(int i) {
        super(i);
    }
}
