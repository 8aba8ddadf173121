/*
 * Holds a rotation quaternion; setFromAxis builds one from a rotation vector, multiply composes
 * rotations in place, and reset returns the identity.
 */
package app.calc;

/**
 * A rotation quaternion w + xi + yj + zk.
 */
public final class Quaternion extends BaseComponent {
    public float w;
    public float x;
    public float y;
    public float z;

    /** The axis vector's length is the angle in radians: w = cos(a/2), xyz = unit axis × sin(a/2). */
    public final void setFromAxis(Vector3 axis) {
        // The vector's length is the rotation angle.
        float angle = (float) Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        // A zero vector gives the identity and avoids dividing by zero below.
        if (angle == 0.0f) {
            this.w = 1.0f;
            this.x = this.y = this.z = 0.0f;
            return;
        }
        // Dividing by the angle makes the raw vector act as a unit axis; e.g. axis (0, 0, π) gives
        // w = 0 and z = 1.
        float s = (float) Math.sin(angle * 0.5f) / angle;
        this.w = (float) Math.cos(angle * 0.5f);
        this.x = axis.x * s;
        this.y = axis.y * s;
        this.z = axis.z * s;
    }

    /** this = this · q (Hamilton product). */
    public final void multiply(Quaternion q) {
        // The new values go into temporaries because all four products need the old components.
        float nw = w * q.w - x * q.x - y * q.y - z * q.z;
        float nx = w * q.x + x * q.w + y * q.z - z * q.y;
        float ny = w * q.y - x * q.z + y * q.w + z * q.x;
        float nz = w * q.z + x * q.y - y * q.x + z * q.w;
        this.w = nw;
        this.x = nx;
        this.y = ny;
        this.z = nz;
    }

    @Override
    public final void reset() {
        this.w = 1.0f;
        this.x = this.y = this.z = 0.0f;
    }

    public Quaternion(int kind) {
        super(kind);
    }
}
