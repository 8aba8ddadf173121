// Stand-in for the consent SDK's instance factory (obfuscated B.f_2): a provider of one fixed instance.
package B;

public final class f_2 implements f1.E_2 {
    private final Object instance;

    public f_2(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object c() {
        return this.instance;
    }
}
