// Stand-in for the Play Core logger (named AppContext.PlayLogger): logs under tag "PlayCore".
package AppContext;

import android.util.Log;

import java.util.Locale;

public final class PlayLogger {
    public final String prefix;

    public PlayLogger(String prefix) {
        this.prefix = prefix;
    }

    public void log(String fmt, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(this.prefix, fmt, args));
        }
    }

    public static String format(String prefix, String fmt, Object[] args) {
        String text = args.length > 0 ? String.format(Locale.US, fmt, args) : fmt;
        return prefix + " : " + text;
    }
}
