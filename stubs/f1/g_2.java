// Stand-in for the consent SDK's delegating provider (obfuscated f1.g_2). Kind 2 makes the web
// view context; the no-argument form hands on to g, which may be bound once.
package f1;

import android.content.Context;

public final class g_2 implements E_2 {
    public E_2 g;
    private final B.f_2 app;
    private final int kind;

    public g_2() {
        this(null, 0);
    }

    public g_2(B.f_2 app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public Object c() {
        if (this.kind == 2) {
            return new q_2((Context) this.app.c());
        }
        if (this.g == null) {
            throw new IllegalStateException();
        }
        return this.g.c();
    }
}
