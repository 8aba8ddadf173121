// Stand-in for the Play Core review error tables (named reviewerrors.ReviewErrorCodes): the
// message and the name of each error code.
package reviewerrors;

import java.util.HashMap;
import java.util.Map;

public final class ReviewErrorCodes {
    public static final HashMap<Integer, String> messages = new HashMap<>();
    public static final Map<Integer, String> names = new HashMap<>();

    static {
        // Only code -1 here; Play Core lists more codes.
        messages.put(-1, "No Play Store app is found on device or an unofficial version is installed.");
        names.put(-1, "PLAY_STORE_NOT_FOUND");
    }
}
