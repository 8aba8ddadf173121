// Stand-in for the consent SDK's web view factory (obfuscated f1.p_2): the web view context
// provider and the client factory.
package f1;

public final class p_2 {
    public final E_2 f;
    public final r_2 g;

    public p_2(E_2 f, r_2 g) {
        this.f = f;
        this.g = g;
    }
}
