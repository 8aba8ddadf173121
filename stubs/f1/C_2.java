// Stand-in for the consent SDK's scoping helper (obfuscated f1.C_2): wraps a provider so that it
// creates its value once.
package f1;

public final class C_2 {
    public static E_2 a(E_2 provider) {
        return new consentinfo.LazyValue(provider);
    }
}
