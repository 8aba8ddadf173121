// Stand-in for the consent SDK's form factory (obfuscated f1.k_2): builds the consent form from the
// providers the app binds.
package f1;

import android.app.Application;

public final class k_2 implements E_2 {
    public B.f_2 f_3; // the Application
    public E_2 g;     // the main-thread handler
    public E_2 h;     // the web view context (q_2)
    public E_2 i_3;   // the consent store
    public B.f_2 j;   // the form data (m_2)
    public p_2 k;     // the web view factory

    @Override
    public Object c() {
        j_2 form = new j_2();
        form.a = (Application) this.f_3.c();
        form.b = (q_2) this.h.c();
        form.d = (m_2) this.j.c();
        form.e = this.k;
        return form;
    }
}
