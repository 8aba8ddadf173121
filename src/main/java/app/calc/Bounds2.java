package app.calc;


public final class Bounds2 extends BaseComponent
{
    public int left;
    public int top;
    public int right;
    public int bottom;

    /**
     * Reset leaves the four edges as they were; callers must set them.
     */
    @Override
    public final void reset()
    {
    }

    public Bounds2(int i) {super(i);}
}
