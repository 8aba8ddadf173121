// Stand-in for the Play Core review manager base (obfuscated G1.e_2): its handler.
package G1;

import android.os.Handler;

public class e_2 {
    public final Handler a;

    public e_2(Handler a) {
        this.a = a;
    }
}
