/*
 * Serves as a query helper chosen by kind. Kind 1 takes a database and returns one j0.i_2 per
 * distinct transport context that has at least one event, built from backend name, priority and
 * Base64-decoded extras. Other kinds take a cursor and report whether it has rows. The task
 * listener method does nothing.
 */
package app.calc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;

public final class CursorReader implements m1.b, q0.i_2 {

    public final int kind;


    @Override
    public Object a(Object obj){
        switch (this.kind){
            case 1:
            {
                Cursor cursor =  ((SQLiteDatabase)obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList arrl;
                try{
                    arrl = new ArrayList<>();

                    while (cursor.moveToNext()){
                        A0.B0_2 builder = j0.i_2.a();

                        builder.r(cursor.getString(1));
                        builder.s(t0.a_2.b(cursor.getInt(2)));
                        String extras = cursor.getString(3);
                        // Null extras stay null instead of being decoded.
                        builder.g = extras == null ? null : Base64.decode(extras, 0);
                        arrl.add(builder.e());
                    }
                }finally{
                    // The cursor is closed even when reading a row throws.
                    cursor.close();
                }
                return arrl;
            }
            default:
                return ((Cursor)obj).getCount() > 0;
        }
    }

    @Override
    public void f(m1.k_2 task){}

    public CursorReader(int kind){this.kind = kind;}
}
