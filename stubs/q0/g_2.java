// Stand-in for the event transport's metrics reader (obfuscated q0.g_2): groups the dropped-event
// rows (log_source, reason, count) by log source and returns them with the metrics window, from the
// last upload to now.
package q0;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class g_2 implements i_2 {
    private final k_2 store;
    private final HashMap<String, List<m0.a_2.Drop>> drops;

    public g_2(k_2 store, HashMap<String, List<m0.a_2.Drop>> drops, A0.m_2 builder, int kind) {
        this.store = store;
        this.drops = drops;
    }

    @Override
    public Object a(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            m0.a_2.Drop drop = new m0.a_2.Drop(cursor.getLong(2), m0.c.of(cursor.getInt(1)));
            this.drops.computeIfAbsent(cursor.getString(0), k -> new ArrayList<>()).add(drop);
        }
        long start = (Long) k_2.i(this.store.a().rawQuery(
                "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                c -> ((Cursor) c).moveToFirst() ? ((Cursor) c).getLong(0) : 0L);
        return new m0.a_2(start, this.store.g.a(), this.drops);
    }
}
