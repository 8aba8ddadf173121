package app.calc;

import android.graphics.Bitmap;


public final class ImageSprite
    extends BaseComponent
{
    public float x;
    public float y;
    public Bitmap bitmap;

    @Override
    public final void reset()
    {
        x = 0.0F;
        y = 0.0F;
        // Reset drops the bitmap reference without recycling it.
        bitmap = null;
    }

    public ImageSprite(int i)
    {
        super(i);
    }
}
