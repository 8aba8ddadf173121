/*
 * Wraps one int value, which each reset sets back to zero.
 */
package app.calc;


public final class IndexHolder
    extends BaseComponent
{
    public int value;

    @Override
    public final void reset()
    {
        value = 0;
    }

    public IndexHolder(int i)
    {
        super(i);
    }
}
