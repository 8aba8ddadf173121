// Stand-in for the consent SDK's delayed form task (obfuscated A0.G0_2); kind 22, the only one the
// app posts, is the form-load timeout: a form whose page has not loaded fails.
package A0;

public final class G0_2 implements Runnable {
    private final Object target;

    public G0_2(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        f1.i_2 listeners = ((f1.j_2) this.target).i.getAndSet(null);
        if (listeners != null) {
            listeners.b.b(new f1.H_2("The form page did not load in time.").a());
        }
    }
}
