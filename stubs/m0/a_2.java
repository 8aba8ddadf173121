// Stand-in for the event transport's dropped-event metrics (obfuscated m0.a_2): the window and the
// drops of each log source.
package m0;

import java.util.List;
import java.util.Map;

public final class a_2 {
    public static int e;

    public static final class Drop {
        public final long count;
        public final c reason;

        public Drop(long count, c reason) {
            this.count = count;
            this.reason = reason;
        }
    }

    public final long windowStartMs;
    public final long windowEndMs;
    public final Map<String, List<Drop>> drops;

    public a_2(long windowStartMs, long windowEndMs, Map<String, List<Drop>> drops) {
        this.windowStartMs = windowStartMs;
        this.windowEndMs = windowEndMs;
        this.drops = drops;
    }
}
