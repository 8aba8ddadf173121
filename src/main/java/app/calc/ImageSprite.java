/*
 * Holds a bitmap, an optional canvas and an x, y position, all cleared to zero or null by reset.
 */
package app.calc;

import android.graphics.Bitmap;
import android.graphics.Canvas;


public final class ImageSprite
    extends BaseComponent
{
    public float x;
    public float y;
    public Bitmap bitmap;
    public Canvas canvas;

    @Override
    public final void reset()
    {
        x = 0.0F;
        y = 0.0F;
        bitmap = null;
        canvas = null;
    }

    public ImageSprite(int i)
    {
        super(i);
    }
}
