/*
 * Gathers several callbacks chosen by kind and by which method is called, with source holding the
 * object each one works on. f carries on the in-app review request: when the review info task
 * succeeds it either completes at once or launches PlayCoreDialogWrapperActivity with a result
 * receiver. a is a row handler used with kind 5 to record old events as dropped. b runs database
 * jobs, each in one transaction: reading dropped-event metrics (kind 1), deleting events older
 * than a cutoff (kind 2), clearing dropped counts and stamping the upload time (kind 3), and
 * otherwise passing each stored transport context to the initializer.
 */
package app.calc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.HashMap;

public final class DbCallback implements m1.b, r0.b, q0.i_2 {
    public final int kind;
    public final Object source;

    @Override
    public void f(m1.k_2 task) {
        // A failed review info task is ignored.
        if (task.d()) {
            G1.b reviewInfo = (G1.b) task.c();
            Activity activity = GameView.getDevice().app;
            G1.e_2 reviewManager = (G1.e_2) this.source;
            G1.c info = (G1.c) reviewInfo;
            m1.k_2 flowTask;
            // When info.g is set, the flow task is one completed at once with null and no activity
            // is started.
            if (info.g) {
                flowTask = new m1.k_2();
                flowTask.f(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.f);
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                m1.e_2 completion = new m1.e_2();
                intent.putExtra("result_receiver", new G1.d_2(reviewManager.a, completion));
                activity.startActivity(intent);
                flowTask = completion.a;
            }
            // The listener is a CursorReader, whose f does nothing, so the flow's outcome is not
            // acted on.
            flowTask.a(new CursorReader(0));
        }
    }

    // Records every counted transport as dropped because its events were too old
    @Override
    public Object a(Object obj) {
        Cursor cursor = (Cursor) obj;
        q0.k_2 store = (q0.k_2) this.source;
        // Each row is one transport's count of old events, from the grouped query in kind 2.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String name = cursor.getString(1);
            store.f(count, m0.c.MESSAGE_TOO_OLD, name);
        }
        return null;
    }

    @Override
    public Object b() {
        Object source = this.source;
        switch (this.kind) {
            case 1:
            {
                q0.k_2 store = (q0.k_2) (q0.c) source;
                int sourceCount = m0.a_2.e;
                A0.m_2 aggregator = new A0.m_2(3);
                HashMap droppedEvents = new HashMap<>();
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                m0.a_2 metrics;
                try {
                    // Rows are read through q0.g_2 together with the droppedEvents map and the
                    // aggregator; the result is returned only after the transaction commits.
                    metrics = (m0.a_2) q0.k_2.i(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new q0.g_2(store, droppedEvents, aggregator, 1));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 2:
            {
                q0.k_2 store = (q0.k_2) (q0.d_2) source;
                // The cutoff is store.g.a() minus store.i.d; for example 1,000,000 and 600,000
                // give 400,000, so events stamped before 400,000 are counted and then deleted.
                long n = store.g.a() - store.i.d;
                SQLiteDatabase database = store.a();
                database.beginTransaction();
                int delete;
                try {
                    // The same argument array feeds the count and the delete, and both run in one
                    // transaction, so the recorded counts match the rows removed.
                    final String[] selectionArgs = new String[] { String.valueOf(n) };
                    q0.k_2.i(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            selectionArgs), new DbCallback(store, 5));
                    delete = database.delete("events", "timestamp_ms < ?", selectionArgs);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns the number of deleted rows.
                return delete;
            }
            case 3:
            {
                q0.k_2 store = (q0.k_2) ((p0.m_2) source).i;
                SQLiteDatabase sQLiteDatabase = store.a();
                sQLiteDatabase.beginTransaction();
                try {
                    // Clearing the dropped counts and writing the upload time commit together or
                    // not at all.
                    sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.g.a()).execute();
                    sQLiteDatabase.setTransactionSuccessful();
                } finally {
                    sQLiteDatabase.endTransaction();
                }
                return null;
            }
            default:
            {
                p0.o_2 initializer = (p0.o_2) source;
                // Each context returned by CursorReader kind 1 is passed to initializer.c.a with 1
                // and false.
                for (j0.i_2 context : (Iterable<j0.i_2>) ((q0.k_2) initializer.b).d(new CursorReader(1))) {
                    initializer.c.a(context, 1, false);
                }
                return null;
            }
        }
    }

    public DbCallback(Object fb, int n) {

        this.kind = n;
        this.source = fb;
    }
}
