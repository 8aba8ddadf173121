// Stand-in for the consent SDK's consent-information provider (obfuscated f1.e_2).
package f1;

public final class e_2 implements E_2 {
    private final consentinfo.ConsentComponent component;

    public e_2(consentinfo.ConsentComponent component) {
        this.component = component;
    }

    @Override
    public Object c() {
        return new consentinfo.ConsentInfo(this.component);
    }
}
