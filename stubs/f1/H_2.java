// Stand-in for the consent SDK's internal error (obfuscated f1.H_2); a() turns it into the form
// error the listeners get.
package f1;

public final class H_2 extends Exception {
    public H_2(String message) {
        super(message);
    }

    public Q0.i_2 a() {
        return new Q0.i_2(getMessage());
    }
}
