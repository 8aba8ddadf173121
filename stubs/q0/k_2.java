// Stand-in for the event transport's SQLite event store (obfuscated q0.k_2): a real SQLite database
// with transport contexts, events, dropped-event counts and the last metrics upload time, plus its
// clock (g) and its retention setting (i).
package q0;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class k_2 extends SQLiteOpenHelper implements c, d_2 {

    public interface Clock {
        long a();
    }

    public static final class Config {
        public final long d; // the maximum event age in ms

        public Config(long d) {
            this.d = d;
        }
    }

    public final Clock g;
    public final Config i;

    // name null keeps the database in memory.
    public k_2(Context context, String name, Clock g, Config i) {
        super(context, name, null, 1);
        this.g = g;
        this.i = i;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL"
                + " REFERENCES transport_contexts(_id) ON DELETE CASCADE, transport_name TEXT NOT NULL,"
                + " timestamp_ms INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] { this.g.a() });
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase a() {
        return getWritableDatabase();
    }

    // Runs fn on the database in one transaction and returns its result.
    public Object d(i_2 fn) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = fn.a(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    // Adds count dropped events of logSource for reason; joins a transaction the caller has open.
    public void f(int count, m0.c reason, String logSource) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)",
                    new Object[] { logSource, reason.code });
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                    + " WHERE log_source = ? AND reason = ?", new Object[] { count, logSource, reason.code });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static Object i(Cursor cursor, i_2 fn) {
        try {
            return fn.a(cursor);
        } finally {
            cursor.close();
        }
    }
}
