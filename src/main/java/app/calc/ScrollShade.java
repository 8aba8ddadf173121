/*
 * Draws a black shade that fades out and whose height follows a ScrollPage's vertical scroll
 * offset. Each update limits that offset by floor(input scale * 1.5) and draws one row per unit of
 * the result.
 */
package app.calc;

public final class ScrollShade
    extends SceneNode
{
    public ScrollPage scrollView;
    public int shadeHeight;

    @Override
    public final void reset()
    {
        super.reset();
        shadeHeight = (int)(long)Math.floor(GameView.getDevice().input.scale * 1.0F);
        // A new page starts at offset 0, so update draws no rows until that offset is moved.
        scrollView = new ScrollPage(10);
        scrollView.scrollOffsetY = 0.0F;
    }

    @Override
    public final void update()
    {
        super.update();

        int y;
        y = (int)AppUtils.clampSymmetric(scrollView.scrollOffsetY, (int)(long)Math.floor(GameView.getDevice().input.scale * 1.5F));
        shadeHeight = y;

        // one black row per pixel, alpha falling from 255 at the top
        for(int i=0;i<shadeHeight;i++) {
            // The loop never runs at zero or negative height, so 255/shadeHeight never divides by
            // zero. The step is an integer: height 4 gives alphas 255, 192, 129, 66.
            queueDraw(posX,posY+i,width,1,0,0,0,255-255/shadeHeight *i);
        }
    }

    public ScrollShade(int size)
    {
        super(size);
    }
}
