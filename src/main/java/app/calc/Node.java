/*
 * Positions a 3D node and, when target is set, re-aims its rotation each time update, prepare or
 * animate runs. update calls prepare, prepare calls animate, and animate passes the offset from
 * the target to this node to orient, which rebuilds transform's three axes from it. position and
 * transform are allocated in reset, which must have run before setPosition, animate or orient.
 */
package app.calc;

/**
 * A 3D transform node: a position and a rotation (the three axes of transform). With a target it
 * turns to look at it, its -z axis pointing at the target.
 */
public class Node extends BaseComponent {
    public Vector3 position;
    public Transform3D transform;
    public Object owner;
    public boolean visible;
    /**
     * null means animate leaves the axes alone.
     */
    public Node target;

    public final void setPosition(float x, float y, float z) {
        this.position.set(x, y, z);
    }

    public final void setTarget(Node node) {
        this.target = node;
    }

    /** Brings transform up to date before it is read. */
    public void prepare() {
        animate();
    }

    public void animate() {
        Node t = this.target;
        if (t != null) {
            // The vector runs from the target to this node, so z points away from it and -z toward
            // it; e.g. this at (0, 0, 10) and the target at the origin give z = (0, 0, 1).
            orient(this.position.x - t.position.x, this.position.y - t.position.y, this.position.z - t.position.z);
        }
    }

    public void update() {
        prepare();
    }

    /** Sets z along (x, y, z), then x = up × z and y = z × x; a zero vector keeps the axes. */
    public final void orient(float x, float y, float z) {
        if (x == 0.0f && y == 0.0f && z == 0.0f) {
            return;
        }
        Vector3 zAxis = this.transform.zAxis;
        zAxis.set(x, y, z);
        zAxis.normalize();
        Vector3 xAxis = this.transform.xAxis;
        // Crossing world up (0, 1, 0) with z gives an x perpendicular to both; with z = (0, 0, 1)
        // this yields x = (1, 0, 0).
        xAxis.set(0.0f, 1.0f, 0.0f);
        xAxis.crossWith(zAxis);
        xAxis.normalize();
        Vector3 yAxis = this.transform.yAxis;
        // z × x of two perpendicular unit vectors is already unit length, so y is not normalized;
        // continuing the example, y = (0, 0, 1) × (1, 0, 0) = (0, 1, 0).
        yAxis.copyFrom(zAxis);
        yAxis.crossWith(xAxis);
        this.transform.identity = false;
    }

    @Override
    public void reset() {
        this.position = new Vector3(10);
        this.transform = new Transform3D(10);
        this.owner = null;
        this.visible = true;
        this.target = null;
    }

    public Node(int kind) {
        super(kind);
    }
}
