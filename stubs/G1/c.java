// Stand-in for the Play Core review info's implementation (obfuscated G1.c): the intent that shows
// the review, and whether no review is to be shown.
package G1;

import android.app.PendingIntent;

public final class c extends b {
    public final PendingIntent f;
    public final boolean g;

    public c(PendingIntent f, boolean g) {
        this.f = f;
        this.g = g;
    }
}
