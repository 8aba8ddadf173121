// Stand-in for the consent SDK's form error (obfuscated Q0.i_2).
package Q0;

public final class i_2 {
    public final String message;

    public i_2(String message) {
        this.message = message;
    }
}
