// Stand-in for the Play Core review manager (named review.ReviewLauncher): its handler is on
// the main looper.
package review;

import android.os.Handler;
import android.os.Looper;

public final class ReviewLauncher extends G1.e_2 {
    public ReviewLauncher(ReviewClient client) {
        super(new Handler(Looper.getMainLooper()));
    }
}
