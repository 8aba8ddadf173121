// Stand-in for the consent SDK's client factory (obfuscated f1.r_2): makes the graph the form's web
// view works with: the Application, the consent store and the form provider.
package f1;

public final class r_2 {
    private final B.f_2 app;
    private final E_2 store;
    private final g_2 form;

    public r_2(B.f_2 app, E_2 context, E_2 executor, e_2 info, g_2 form, E_2 store) {
        this.app = app;
        this.store = store;
        this.form = form;
    }

    public d_2 c() {
        d_2 client = new d_2();
        client.g = this.app;
        client.h = this.store;
        client.formProvider = this.form;
        return client;
    }
}
