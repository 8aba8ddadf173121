/*
 * Ties a sound pool and a music player to the component lifecycle. Pause and resume pause or
 * resume all pool streams, stop releases both players, and reset turns music on.
 */
package app.calc;

import android.media.MediaPlayer;
import android.media.SoundPool;

public final class SoundPlayer extends Component {
    public SoundPool soundPool;
    public MediaPlayer musicPlayer;
    public boolean musicEnabled;

    @Override
    public final void onStop() {
        // After release, neither object can be used again until new instances are created.
        this.soundPool.release();
        this.musicPlayer.release();
    }

    @Override
    public final void onPause() {
        this.soundPool.autoPause();
    }

    @Override
    public final void onResume() {
        this.soundPool.autoResume();
    }

    @Override
    public final void reset() {
        super.reset();

        new KeyedStore(2);
        new KeyedStore(2);
        new KeyedStore(2);

        this.musicEnabled = true;
    }

    public SoundPlayer(int kind) {
        super(kind);
    }
}
