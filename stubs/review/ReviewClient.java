// Stand-in for the Play Core in-app review client (named review.ReviewClient). By default the
// phone has no Play Store (service null, the app's own error path); a test may set
// playStoreInstalled=true, and the client then gets a service that answers with review info.
package review;

import android.content.Context;

import AppContext.PlayLogger;
import reviewservice.ServiceConnectionManager;

public final class ReviewClient {
    /**
     * Tests set this; Play Core checks the phone for the Play Store.
     */
    public static boolean playStoreInstalled = false;
    public static final PlayLogger logger = new PlayLogger("ReviewService");

    final Context context;
    public final String packageName;
    public final ServiceConnectionManager service;

    public ReviewClient(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.service = playStoreInstalled ? new ServiceConnectionManager(logger) : null;
    }
}
