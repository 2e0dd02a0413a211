// Stand-in for androidx.room.util (Room runtime, AAR only): the query helpers generated DAOs call.
package androidx.room.util

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

object DBUtil {
    @JvmStatic
    fun query(db: RoomDatabase, query: RoomSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
        db.query(query.sql, query.args)

    @JvmStatic
    fun createCancellationSignal(): CancellationSignal = CancellationSignal()
}

object CursorUtil {
    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int = c.getColumnIndexOrThrow(name)
}
