/*
 * String preferences served through an in-memory cache that sits in front of the default shared
 * preferences. The shared preferences are loaded lazily on first use. Writes update the cache and
 * then apply asynchronously. reset replaces the cache, so later reads go back to the stored
 * preferences.
 */
package app.calc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore extends Component {
    public SharedPreferences prefs;
    public KeyedStore cache;

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final String getString(String key) {
        view = GameView.getDevice();

        KeyedStore keyedStore = this.cache;
        boolean gotVal = keyedStore.entries.containsKey(key);

        // A cache hit returns without touching the shared preferences.
        if (gotVal) {
            TextState value = (TextState) keyedStore.entries.get(key);
            return value.text;
        }

        if (this.prefs == null) {
            Context context = this.view.app.getBaseContext();
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        String val = this.prefs.getString(key, "");

        // A value equal to the default passed to getString is not cached, so it is read from
        // preferences again on every call.
        if (!val.equals("")) {
            keyedStore = this.cache;
            TextState text = new TextState(10);
            text.text = val;
            keyedStore.put(text, key);
        }

        return val;
    }

    public final void putString(String key, String value) {
        view = GameView.getDevice();
        KeyedStore keyedStore = this.cache;
        TextState text = new TextState(10);
        text.text = value;
        // The cache is updated before the write, so reads see the new value even while apply is
        // still pending.
        keyedStore.put(text, key);

        if (this.prefs == null) {
            Context context = this.view.app.getBaseContext();
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = this.prefs.edit();

        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public final void reset() {
        super.reset();
        this.cache = new KeyedStore(2);
    }

    public PreferenceStore(int kind) {
        super(kind);
    }
}
