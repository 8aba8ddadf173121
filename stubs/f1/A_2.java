// Stand-in for the consent SDK's main-thread handler holder (obfuscated f1.A_2).
package f1;

import android.os.Handler;
import android.os.Looper;

public final class A_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
