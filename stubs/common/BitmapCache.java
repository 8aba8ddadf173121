// Stand-in for the consent SDK's consent-info update (named common.BitmapCache), run against a
// local stand-in of the consent service. Reachable (the default), it answers as the service does:
// consent is required unless already obtained, and a form is available (the local page of f1.l_2);
// then the success listener runs on the main thread. A test may set reachable=false: the failure
// listener then gets an error on the main thread.
package common;

import android.app.Activity;

public final class BitmapCache implements Runnable {
    public static boolean reachable = true;

    private final consentinfo.ConsentComponent component;
    private final J1.f_2 onUpdated;
    private final J1.d_2 onFailed;

    public BitmapCache(consentinfo.ConsentComponent component, Activity activity,
            consentrequest.RequestOptions options, J1.f_2 onUpdated, J1.d_2 onFailed) {
        this.component = component;
        this.onUpdated = onUpdated;
        this.onFailed = onFailed;
    }

    @Override
    public void run() {
        if (!reachable) {
            f1.A_2.a.post(() -> this.onFailed.b(new f1.H_2("The consent service cannot be reached.").a()));
            return;
        }
        consentinfo.ConsentInfo info = (consentinfo.ConsentInfo) this.component.consentInfoProvider.get();
        if (info.a.b.getInt("consent_status", 0) != 3) {
            info.a.b.edit().putInt("consent_status", 2).apply();
        }
        info.c.b.set(new f1.m_2(f1.l_2.BASE_URL, f1.l_2.FORM_PAGE));
        f1.A_2.a.post(this.onUpdated::a);
    }
}
