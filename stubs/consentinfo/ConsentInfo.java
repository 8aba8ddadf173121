// Stand-in for the consent SDK's public consent information (named consentinfo.ConsentInfo).
package consentinfo;

public final class ConsentInfo extends f1.I_2 {
    public final ConsentComponent component;

    public ConsentInfo(ConsentComponent component) {
        super(component);
        this.component = component;
    }
}
