/*
 * Animates a rotation offset by adding sampled angles to the shared static angles vector while its
 * subtree draws and restoring the previous values afterwards. computeTimes fills the three sample
 * arrays from the from and to angles, easing and duration; onUpdate saves angles and adds this
 * frame's samples; onFinish restores the saved values. SceneRenderer.drawNode adds angles to each
 * node's origin, so every node drawn in between is turned.
 */
package app.calc;

/**
 * Turns a node's subtree from one rotation (fromX, fromY, fromZ: degrees about x, y and z) to
 * another (toX, toY, toZ), e.g. a panel that swings in from -5.75 degrees about y. The
 * angle in force while a subtree is drawn is the static angles vector.
 */
public final class RotateAnim extends Animation {
    /**
     * Shared by all instances, so nested animations add onto each other.
     */
    public static final Vector3 angles = new Vector3(10);

    public float fromX;
    public float fromY;
    public float fromZ;
    public float toX;
    public float toY;
    public float toZ;
    public float[] xSamples;
    public float[] ySamples;
    public float[] zSamples;
    public float savedX;
    public float savedY;
    public float savedZ;

    @Override
    public final void onStart() {
    }

    private float sample(float[] samples) {
        // elapsed is truncated to an index and clamped to the last sample; e.g. 10 samples and
        // elapsed 12.7 give index 9.
        int i = (int) this.elapsed;
        if (i > samples.length - 1) {
            i = samples.length - 1;
        }
        // An empty array gives 0, so no angle is added.
        return samples.length < 1 ? 0.0F : samples[i < 0 ? 0 : i];
    }

    @Override
    public final void onUpdate() {
        // Saved before this update adds its sample; onFinish restores them after the subtree.
        this.savedX = angles.x;
        this.savedY = angles.y;
        this.savedZ = angles.z;
        if (this.started) {
            return;
        }
        // The samples are added, not assigned, so an enclosing animation's angle is kept.
        angles.x += sample(this.xSamples);
        angles.y += sample(this.ySamples);
        angles.z += sample(this.zSamples);
    }

    @Override
    public final void onFinish() {
        angles.set(this.savedX, this.savedY, this.savedZ);
    }

    @Override
    public final void computeTimes() {
        this.xSamples = AppUtils.interpolate(this.easing, this.fromX, this.toX, this.duration);
        this.ySamples = AppUtils.interpolate(this.easing, this.fromY, this.toY, this.duration);
        this.zSamples = AppUtils.interpolate(this.easing, this.fromZ, this.toZ, this.duration);
        // The sample arrays are built before the base computeTimes runs.
        super.computeTimes();
    }

    @Override
    public final void reset() {
        super.reset();
        this.fromX = this.fromY = this.fromZ = this.toX = this.toY = this.toZ = 0.0F;
        // All three start as the same empty array, so sample returns 0 until computeTimes replaces
        // them.
        this.xSamples = this.ySamples = this.zSamples = new float[0];
    }

    public RotateAnim(int kind) {
        super(kind);
    }
}
