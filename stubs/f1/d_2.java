// Stand-in for the consent SDK's object graph (obfuscated f1.d_2). One graph (a ConsentComponent)
// is kept per Application; r_2 makes client graphs that also carry the form provider.
package f1;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class d_2 {
    private static final Map<Application, d_2> graphs = new WeakHashMap<>();

    public B.f_2 g;         // the Application
    public E_2 h;           // the consent store (PrefsStore)
    public E_2 i;           // the main-thread handler
    public E_2 j;           // the form loader (l_2)
    public E_2 k;           // the background executor
    public e_2 m;           // the consent information
    public E_2 formProvider; // client graphs only: the form (j_2)

    public static synchronized d_2 c(Context context) {
        Application app = (Application) context.getApplicationContext();
        return graphs.computeIfAbsent(app, consentinfo.ConsentComponent::new);
    }
}
