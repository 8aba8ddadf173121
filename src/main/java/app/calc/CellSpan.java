/*
 * CellSpan records one merged block of grid cells: its top-left column and row, and how many
 * columns and rows it covers.
 */
package app.calc;


public final class CellSpan extends BaseComponent
{
    public int left;
    public int top;
    public int columnCount;
    public int rowCount;

    /**
     * Reset leaves the four fields as they were; callers must set them.
     */
    @Override
    public final void reset()
    {
    }

    public CellSpan(int i) {super(i);}
}
