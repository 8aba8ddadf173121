// Stand-in for the consent SDK's consent form (obfuscated f1.j_2): its web view, dialog, load
// listeners, show-once flag and lifecycle callback.
package f1;

import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class j_2 {
    public Application a;
    public q_2 b;
    public m_2 d;
    public p_2 e;
    public Dialog f;
    public o_2 g;
    public final AtomicBoolean h = new AtomicBoolean();
    public final AtomicReference<i_2> i = new AtomicReference<>();
    public final AtomicReference<Object> j = new AtomicReference<>(); // the dismiss listener
    public final AtomicReference<h_2> k = new AtomicReference<>();

    // Closes the form: dismisses its dialog and stops watching the activity.
    void dismiss() {
        if (this.f != null) {
            this.f.dismiss();
        }
        h_2 callbacks = this.k.getAndSet(null);
        if (callbacks != null) {
            this.a.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
