// Stand-in for the Play Core review-service connection (named
// reviewservice.ServiceConnectionManager): the pending requests and the connection count, with
// calls posted on the main looper.
package reviewservice;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import AppContext.PlayLogger;
import tasks.TaskSource;

public final class ServiceConnectionManager {
    public final Object lock = new Object();
    public final Set<TaskSource> pendingTasks = new HashSet<>();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final PlayLogger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ServiceConnectionManager(PlayLogger logger) {
        this.logger = logger;
    }

    public Handler handler() {
        return this.handler;
    }
}
