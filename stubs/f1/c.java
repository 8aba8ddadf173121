// Stand-in for the consent SDK's loader component (obfuscated f1.c): holds the graph.
package f1;

public final class c {
    public final d_2 a;

    public c(d_2 a) {
        this.a = a;
    }
}
