/*
 * Keeps screen geometry: pixel size, origin, and pixels per millimetre taken from the display's
 * dpi, copied into the scale fields. loadDpi reads the dpi through the view's context, both in
 * onEnter and at the end of reset, after reset has zeroed the other fields. Two static helpers
 * read the device's ScreenInfo through GameView.getDevice().
 */
package app.calc;

public final class ScreenInfo extends Component
{
    public float originX;
    public float originY;
    public float pixelWidth;
    public float pixelHeight;

    // pixels per millimetre
    public float pixelsPerMmX;
    public float pixelsPerMmY;

    public float scaleX;
    public float scaleY;
    public float scale;
    public float offsetX;
    public float offsetY;
    public float widthInches;

    // the last touch positions of the first two pointers, and their last distance
    public float touchX0;
    public float touchY0;
    public float touchX1;
    public float touchY1;
    public float lastDistance;

    public ScreenInfo(int i)
    {
        super(i);
    }

    public static float getScreenDiagonalMm()
    {
        // Pixels divided by pixels per millimetre give each side in millimetres, and Pythagoras
        // gives the diagonal; e.g. 1080 by 1920 pixels at 16 px/mm is 67.5 by 120 mm, about 137.7
        // mm.
        float widthMm = 1.0f / GameView.getDevice().input.pixelsPerMmX * GameView.getDevice().input.pixelWidth;
        float heightMm = 1.0f / GameView.getDevice().input.pixelsPerMmY * GameView.getDevice().input.pixelHeight;
        return (float)Math.sqrt(heightMm * heightMm + widthMm * widthMm);
    }

    public static float getCentimetersPerPixel()
    {
        if(GameView.getDevice().input.pixelHeight > 0.0f)
        {
            return 1.0f / GameView.getDevice().input.pixelHeight * 0.0f * 100f;
        } else
        {
            return 0.0f;
        }
    }

    @Override
    public final void onEnter()
    {
        super.onEnter();
        loadDpi();
    }
    
	public final void loadDpi()
	{
		// pixels per millimetre from the device dpi values
        pixelsPerMmX = view.context.getResources().getDisplayMetrics().xdpi / 25.4f;
        pixelsPerMmY = view.context.getResources().getDisplayMetrics().ydpi / 25.4f;
        // touch slop, shadows and scroll thresholds are given in millimetres
        scaleX = pixelsPerMmX;
        scaleY = pixelsPerMmY;
        // scale follows the vertical density only.
        scale = pixelsPerMmY;
	}

    @Override
    public final void reset()
    {
        super.reset();
        originX = 0.0f;
        originY = 0.0f;
        pixelWidth = 0.0f;
        pixelHeight = 0.0f;
        pixelsPerMmX = 0.0f;
        pixelsPerMmY = 0.0f;
        scaleX = 0.0f;
        scaleY = 0.0f;
        scale = 0.0f;
        offsetX = 0.0f;
        offsetY = 0.0f;
        // loadDpi runs after the zeroing, so the density fields come from the display rather than
        // staying 0.
        loadDpi();
    }
}
