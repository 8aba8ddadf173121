// Stand-in for the consent SDK's store (unnamed in the app; reached as f1.I_2.a): the shared
// preferences holding "consent_status" (0 unknown, 1 not required, 2 required, 3 obtained).
package f1;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public final SharedPreferences b;

    public PrefsStore(Context context) {
        this.b = context.getSharedPreferences("consent_info", Context.MODE_PRIVATE);
    }
}
