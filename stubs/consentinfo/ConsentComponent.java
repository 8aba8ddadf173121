// Stand-in for the consent SDK's component (named consentinfo.ConsentComponent): the graph
// of one Application, with its consent information and its executor.
package consentinfo;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.Executor;

public final class ConsentComponent extends f1.d_2 {
    public final LazyValue consentInfoProvider;
    // Runs the info update at once on the calling thread.
    public final Executor backgroundExecutor = Runnable::run;

    public ConsentComponent(Application app) {
        this.g = new B.f_2(app);
        this.h = f1.C_2.a(() -> new f1.PrefsStore(app));
        this.i = new B.f_2(f1.A_2.a);
        this.j = f1.C_2.a(() -> new f1.l_2(this));
        this.k = new B.f_2(this.backgroundExecutor);
        this.m = new f1.e_2(this);
        this.consentInfoProvider = (LazyValue) f1.C_2.a(this.m);
    }

    public static ConsentComponent of(Activity activity) {
        return (ConsentComponent) f1.d_2.c(activity);
    }
}
