/*
 * A mutable three-float vector with in-place set, copy, cross product, per-axis scaling and
 * normalization.
 */
package app.calc;


public final class Vector3
    extends BaseComponent
{
    public float x;
    public float y;
    public float z;

    @Override
    public final void reset()
    {
        x=y=z=0.0f;
    }

    public final void set(float newX, float newY, float newZ)
    {
        x = newX;
        y = newY;
        z = newZ;
    }

    public final void copyFrom(Vector3 pOther)
    {
        x = pOther.x;
        y = pOther.y;
        z = pOther.z;
    }

    /**
     * Results go to temporaries before set, so later terms still read the old components. For
     * example, (1,0,0) crossed with (0,1,0) gives (0,0,1).
     */
    public final void crossWith(Vector3 other)
    {
        float x1=this.y*other.z-other.y*this.z;
        float y1=this.z*other.x-other.z*this.x;
        float z1=this.x*other.y-other.x*this.y;

        set(x1,y1,z1);
    }

    public final void scale(float xScale, float yScale, float zScal)
    {
        x *= xScale;
        y *= yScale;
        z *= zScal;
    }

    /**
     * A zero-length vector is left as it is instead of dividing by zero; (3,0,4) becomes
     * (0.6,0,0.8).
     */
    public final void normalize()
    {
        float magnitude = (float)Math.sqrt((x * x) + (y * y) + (z * z));
        if (magnitude == 0.0F)
        {
            return;
        } else
        {
            x/= magnitude;
            y /= magnitude;
            z /= magnitude;
            return;
        }
    }

    public Vector3(int i)
    {
        super(i);
    }
}
