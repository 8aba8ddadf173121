/*
 * Camera returns a one-element zero array for both its vertex and normal data. Its reset runs the
 * parent reset first, then restores perspective and builds new frustum planes.
 */
package app.calc;

/**
 * The scene camera: perspective unless ortho, with the frustum planes Scene culls against. It is a
 * scene object with an empty mesh, so Scene can keep it among its models.
 */
public final class Camera extends MeshNode {
    public boolean ortho;
    public FrustumPlanes frustum;

    @Override
    public double[] getVertexData() {
        return new double[] { 0.0 };
    }

    @Override
    public double[] getNormalData() {
        return new double[] { 0.0 };
    }

    @Override
    public void reset() {
        super.reset();
        this.ortho = false;
        this.frustum = new FrustumPlanes(10);
    }

    public Camera(int kind) {
        super(kind);
    }
}
