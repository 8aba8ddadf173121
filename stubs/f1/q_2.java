// Stand-in for the consent SDK's web view context (obfuscated f1.q_2): a MutableContextWrapper that
// also remembers the activity the form is shown on.
package f1;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;

public final class q_2 extends MutableContextWrapper {
    public Activity a;

    public q_2(Context base) {
        super(base);
    }
}
