/*
 * FrameTimer is a frame timing record whose tick turns the stored start time into an elapsed
 * length, once per armed frame. mark only stores a name.
 */
package app.calc;

/**
 * Per-frame timing marks. markFrame starts a frame, mark records a named point, and tick closes
 * the frame with its length in microseconds.
 */
public final class FrameTimer extends BaseComponent {
    public boolean dirty;
    public boolean pending;
    public long count;
    public long startMicros;
    public long lastMicros;
    public String lastMark;

    public final void mark(String name) {
        this.lastMark = name;
    }

    /**
     * tick does nothing unless dirty is set, and it clears dirty. With startMicros 1,000,000 and a
     * current time of 1,016,000 it stores 16,000.
     */
    public final void tick() {
        if (this.dirty) {
            this.dirty = false;
            this.lastMicros = System.nanoTime() / 1000L - this.startMicros;
        }
    }

    @Override
    public final void reset() {
        this.dirty = false;
        this.pending = false;
        this.count = 0L;
        this.startMicros = 0L;
        this.lastMicros = 0L;
        this.lastMark = "";
    }

    public FrameTimer(int kind) {
        super(kind);
    }
}
