/*
 * Exercises the q0.k_2 store on its own SQLite database, with a clock read from the now array and
 * a Config of 60000. Jobs run through DbCallback, built from a target and an int, against the
 * store or against a p0 object wrapped around it. Results are checked with raw SQL through rows()
 * and with drops(), which renders the drop metrics sorted by key.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import t0.a_2.Priority;

/** The event store's jobs: cleaning old events into drop counts, the drop metrics, clearing them, pending contexts. */
@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    /**
     * A one-element array lets the clock lambda read a time the test changes between jobs.
     */
    private final long[] now = {5000};
    private final q0.k_2 store = new q0.k_2(RuntimeEnvironment.getApplication(), null, () -> now[0], new q0.k_2.Config(60000));
    /**
     * The test writes rows directly into the same database the store uses.
     */
    private final SQLiteDatabase db = store.a();

    @After
    public void close() {
        store.close();
    }

    /**
     * Joins each row's columns with commas and ends every row with ';', so an empty result is "".
     */
    private String rows(String sql) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    b.append(i == 0 ? "" : ",").append(c.getString(i));
                }
                b.append(';');
            }
        }
        return b.toString();
    }

    private String drops(m0.a_2 metrics) {
        StringBuilder b = new StringBuilder(metrics.windowStartMs + "-" + metrics.windowEndMs);
        // The TreeMap sorts the keys so the output order is stable; each drop is appended as
        // key:count followed by the reason, for example " b:2MESSAGE_TOO_OLD".
        new java.util.TreeMap<>(metrics.drops).forEach((k, v) -> v.forEach(d -> b.append(' ').append(k).append(':').append(d.count).append(d.reason)));
        return b.toString();
    }

    @Test
    public void oldEventsBecomeDropsThatAreReadAndClearedAfterUpload() {
        // The events below refer to context id 1, so that context is inserted first.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 0, NULL)");
        for (Object[] e : new Object[][] {{"a", 10000}, {"b", 20000}, {"b", 30000}, {"a", 50000}}) {
            db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (1, ?, ?)", e);
        }
        // The cut-off is 100000 − 60000 = 40000, so the events at 10000, 20000 and 30000 go and
        // the one at 50000 stays.
        now[0] = 100000;
        // Older than 100000 - 60000: three events go, counted per transport as too old.
        assertEquals(3, new DbCallback(store, 2).b());
        assertEquals("a,50000;", rows("SELECT transport_name, timestamp_ms FROM events"));
        // A second run finds nothing older than the cut-off and returns 0.
        assertEquals(0, new DbCallback(store, 2).b());
        // The metrics window runs from the store's creation time, 5000, to now, 100000.
        assertEquals("5000-100000 a:1MESSAGE_TOO_OLD b:2MESSAGE_TOO_OLD", drops((m0.a_2) new DbCallback(store, 1).b()));
        now[0] = 120000;
        // After the int-3 job through p0.m_2, the drop table is empty and the window restarts at
        // the current time, 120000.
        new DbCallback(new p0.m_2(store), 3).b();
        assertEquals("", rows("SELECT * FROM log_event_dropped"));
        assertEquals("120000-120000", drops((m0.a_2) new DbCallback(store, 1).b()));
        // No job leaves a transaction open.
        assertFalse(db.inTransaction());
    }

    @Test
    public void contextsWithEventsGoToTheScheduler() {
        List<j0.i_2> scheduled = new ArrayList<>();
        // Only attempt 1 without force records the context; any other call records null, which
        // would break the set comparison below.
        p0.o_2 initializer = new p0.o_2(store, (ctx, attempt, force) -> scheduled.add(attempt == 1 && !force ? ctx : null));
        // An empty store schedules nothing, and its cursor has no rows.
        new DbCallback(initializer, 4).b();
        assertTrue(scheduled.isEmpty());
        // q0.k_2.i with CursorReader(0) returns false for the empty events table and true once it
        // has rows.
        assertEquals(false, q0.k_2.i(db.rawQuery("SELECT * FROM events", null), new CursorReader(0)));
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'AQI='), (2, 'flg', 0, NULL), (3, 'idle', 1, NULL)");
        db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (1, 'a', 1), (1, 'b', 2), (2, 'a', 3)");
        new DbCallback(initializer, 4).b();
        // Contexts 1 and 2 have events and are scheduled with the priorities and extras given
        // here; context 3 has no events and is skipped.
        assertEquals(Set.of(new j0.i_2("cct", Priority.HIGHEST, new byte[] {1, 2}), new j0.i_2("flg", Priority.DEFAULT, null)),
                new HashSet<>(scheduled));
        // Together with the set check, a size of 2 shows that context 1 is scheduled once even
        // though it has two events.
        assertEquals(2, scheduled.size());
        assertEquals(true, q0.k_2.i(db.rawQuery("SELECT * FROM events", null), new CursorReader(0)));
    }
}
