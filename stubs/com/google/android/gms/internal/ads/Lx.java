// Stand-in for the Play Core request clean-up listener (com.google.android.gms.internal.ads.Lx):
// a finished request leaves the service's pending set. Kind 1 is the only kind the app uses.
package com.google.android.gms.internal.ads;

import reviewservice.ServiceConnectionManager;
import tasks.TaskSource;

public final class Lx implements m1.b {
    private final ServiceConnectionManager service;
    private final TaskSource source;

    public Lx(int kind, ServiceConnectionManager service, TaskSource source) {
        this.service = service;
        this.source = source;
    }

    @Override
    public void f(m1.k_2 task) {
        synchronized (this.service.lock) {
            this.service.pendingTasks.remove(this.source);
        }
    }
}
