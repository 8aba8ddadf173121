// Stand-in for the Play Core review service calls (named review.ReviewRunnable). Kind 1 starts
// the call on the connected service and runs the next step; kind 0 asks the service for review info,
// and the stand-in Play Store answers with info whose intent opens the app's store page.
package review;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import tasks.TaskSource;

public final class ReviewRunnable implements Runnable {
    private final Object owner;
    private final TaskSource source;
    private final Object next;
    private final int kind;

    public ReviewRunnable(Object owner, TaskSource source, Object next, int kind) {
        this.owner = owner;
        this.source = source;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            ((Runnable) this.next).run();
            return;
        }
        // Answers with a store-page intent and no service call, unlike Play Core, which asks the
        // Play Store's review service.
        ReviewClient client = (ReviewClient) this.owner;
        Intent review = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + client.packageName));
        PendingIntent intent = PendingIntent.getActivity(client.context, 0, review, PendingIntent.FLAG_IMMUTABLE);
        this.source.task.f(new G1.c(intent, false));
    }
}
