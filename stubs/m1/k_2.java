// Stand-in for the Play Core task (obfuscated m1.k_2): completes once, with a result or an
// exception, and then calls its listeners on the completing thread.
package m1;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    private boolean complete;
    private boolean successful;
    private Object result;
    private Exception exception;
    private final List<b> listeners = new ArrayList<>();

    public void f(Object result) {
        complete(true, result, null);
    }

    protected final void complete(boolean successful, Object result, Exception exception) {
        List<b> waiting;
        synchronized (this) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.successful = successful;
            this.result = result;
            this.exception = exception;
            waiting = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (b listener : waiting) {
            listener.f(this);
        }
    }

    public synchronized boolean d() {
        return this.successful;
    }

    public synchronized Object c() {
        return this.result;
    }

    public synchronized Exception getException() {
        return this.exception;
    }

    // A listener added to a complete task is called at once.
    public void a(b listener) {
        synchronized (this) {
            if (!this.complete) {
                this.listeners.add(listener);
                return;
            }
        }
        listener.f(this);
    }
}
