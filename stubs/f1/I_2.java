// Stand-in for the consent SDK's consent information (obfuscated f1.I_2): its store and its form
// loader.
package f1;

public class I_2 {
    public final PrefsStore a;
    public final l_2 c;

    public I_2(d_2 graph) {
        this.a = (PrefsStore) graph.h.c();
        this.c = (l_2) graph.j.c();
    }
}
