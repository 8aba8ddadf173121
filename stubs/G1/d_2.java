// Stand-in for the Play Core review-flow result receiver (obfuscated G1.d_2): any result completes
// the flow task.
package G1;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class d_2 extends ResultReceiver {
    public final m1.e_2 completion;

    public d_2(Handler handler, m1.e_2 completion) {
        super(handler);
        this.completion = completion;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        this.completion.a.f(null);
    }
}
