// Stand-in for androidx.sqlite (SupportSQLiteDatabase, SupportSQLiteStatement): thin wrappers over
// Android's own android.database.sqlite classes, only the members the project calls.
package androidx.sqlite.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

interface SupportSQLiteStatement {
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
    fun bindNull(index: Int)
    fun executeInsert(): Long
    fun executeUpdateDelete(): Int
}

interface SupportSQLiteDatabase {
    fun execSQL(sql: String)
    fun execSQL(sql: String, bindArgs: Array<out Any?>)
    fun query(sql: String, bindArgs: Array<out Any?> = emptyArray()): Cursor
    fun compileStatement(sql: String): SupportSQLiteStatement
    var version: Int
}

class FrameworkSQLiteDatabase(val db: SQLiteDatabase) : SupportSQLiteDatabase {
    override fun execSQL(sql: String) = db.execSQL(sql)
    override fun execSQL(sql: String, bindArgs: Array<out Any?>) = db.execSQL(sql, bindArgs)
    override fun query(sql: String, bindArgs: Array<out Any?>): Cursor {
        return db.rawQueryWithFactory({ _, driver, table, q ->
            bindArgs.forEachIndexed { i, a ->
                when (a) {
                    // Arguments of any other type bind as their toString() text here; AndroidX's
                    // SimpleSQLiteQuery throws IllegalArgumentException for them.
                    null -> q.bindNull(i + 1)
                    is ByteArray -> q.bindBlob(i + 1, a)
                    is Double, is Float -> q.bindDouble(i + 1, (a as Number).toDouble())
                    is Number -> q.bindLong(i + 1, a.toLong())
                    is Boolean -> q.bindLong(i + 1, if (a) 1 else 0)
                    else -> q.bindString(i + 1, a.toString())
                }
            }
            android.database.sqlite.SQLiteCursor(driver, table, q)
        }, sql, null, "")
    }
    override fun compileStatement(sql: String): SupportSQLiteStatement = FrameworkStatement(db.compileStatement(sql))
    override var version: Int
        get() = db.version
        set(value) { db.version = value }
}

class FrameworkStatement(private val st: SQLiteStatement) : SupportSQLiteStatement {
    override fun bindLong(index: Int, value: Long) = st.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = st.bindDouble(index, value)
    override fun bindString(index: Int, value: String) = st.bindString(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = st.bindBlob(index, value)
    override fun bindNull(index: Int) = st.bindNull(index)
    override fun executeInsert(): Long = st.executeInsert()
    override fun executeUpdateDelete(): Int = st.executeUpdateDelete()
}
