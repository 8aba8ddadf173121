// Stand-in for the consent SDK's form-load listener pair (obfuscated f1.i_2).
package f1;

public final class i_2 {
    public final J1.e_2 a;
    public final J1.d_2 b;

    public i_2(J1.e_2 onLoaded, J1.d_2 onFailed) {
        this.a = onLoaded;
        this.b = onFailed;
    }
}
