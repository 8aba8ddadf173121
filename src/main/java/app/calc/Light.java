/*
 * Holds the fixed-function parameters of one light on a MeshNode whose one-value vertex and normal
 * data give it no geometry. reset() first runs the MeshNode setup, then restores the light
 * defaults; setDirection clears target and passes the negated vector to orient.
 */
package app.calc;

/**
 * A GL light. It is a scene object with an empty mesh, so Scene can keep it among its models.
 */
public final class Light extends MeshNode {
    public boolean enabled;
    public boolean spot;
    public Color ambientColor;
    public Color diffuseColor;
    public Color specularColor;
    public float spotCutoff;
    public float spotExponent;
    public float constantAttenuation;
    public float linearAttenuation;
    public float quadraticAttenuation;
    public float epsilon;

    /** Turns the light to shine along (x, y, z). */
    public final void setDirection(float x, float y, float z) {
        this.target = null;
        orient(-x, -y, -z);
    }

    public final void setCutoffAngle(float exponent) {
        this.spotExponent = exponent;
    }

    @Override
    public double[] getVertexData() {
        // One value is under three floats, so centring and pivot shifting leave it alone and the
        // uploaded buffer holds a single float.
        return new double[] { 0.0 };
    }

    @Override
    public double[] getNormalData() {
        return new double[] { 0.0 };
    }

    @Override
    public void reset() {
        super.reset();
        this.enabled = false;
        this.spot = false;
        this.ambientColor = new Color(10);
        this.diffuseColor = new Color(10);
        this.specularColor = new Color(10);
        // 180 is the GL cutoff for a light without a spot cone; attenuation 1, 0, 0 keeps
        // intensity constant with distance.
        this.spotCutoff = 180.0f;
        this.spotExponent = 0.0f;
        this.constantAttenuation = 1.0f;
        this.linearAttenuation = 0.0f;
        this.quadraticAttenuation = 0.0f;
        this.epsilon = 0.0f;
    }

    public Light(int kind) {
        super(kind);
    }
}
