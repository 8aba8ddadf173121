// Stand-in for the Play Core review exception (named review.ReviewError).
package review;

import com.google.android.gms.common.api.Status;

public final class ReviewError extends Exception {
    public final Status status;

    public ReviewError(Status status) {
        super(status.getStatusMessage());
        this.status = status;
    }
}
