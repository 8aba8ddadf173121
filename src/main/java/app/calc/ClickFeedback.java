/*
 * Runnable that clears the view's background when kind is 0, and otherwise turns on sound effects
 * and plays a short sound effect through the view's audio service.
 */
package app.calc;

import android.media.AudioManager;

public final class ClickFeedback implements Runnable
{
    public final GameView view;
    public final int kind;

    public ClickFeedback(GameView v, int k)
    {
        kind = k;
        view = v;
    }

    @Override
    public final void run()
    {

        // Only 0 picks the background branch; every other value, negative ones included, plays the
        // sound.
        switch(kind)
        {
        case 0: // clear background
            {
                view.setBackgroundResource(0);
                break;
            }

        default: // play sound
            {
                view.setSoundEffectsEnabled(true);
                ((AudioManager)view.context.getSystemService("audio")).playSoundEffect(5, 0.08f);
                break;
            }
        }
    }

}
