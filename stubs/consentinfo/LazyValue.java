// Stand-in for the consent SDK's lazy value (named consentinfo.LazyValue): creates its value
// once from a provider and returns the same value on every call.
package consentinfo;

public final class LazyValue implements f1.E_2 {
    private final f1.E_2 source;
    private Object value;

    public LazyValue(f1.E_2 source) {
        this.source = source;
    }

    public synchronized Object get() {
        if (this.value == null) {
            this.value = this.source.c();
        }
        return this.value;
    }

    @Override
    public Object c() {
        return get();
    }
}
