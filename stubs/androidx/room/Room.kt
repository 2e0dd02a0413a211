// Stand-in for Room's runtime (androidx.room, an AAR): opens the database through Android's SQLite,
// creates the tables with the generated open delegate, runs migrations, and gives the generated DAO
// code the helpers it calls (insertion adapters, shared statements, queries, coroutine execution).
package androidx.room

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.FrameworkSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the generated database hands back from createOpenDelegate: its schema. */
interface RoomOpenDelegateMarker {
    val version: Int
    fun createAllTables(db: SupportSQLiteDatabase)
    fun dropAllTables(db: SupportSQLiteDatabase)
}

class InvalidationTracker(
    val database: RoomDatabase,
    val shadowTablesMap: Map<String, String>,
    val viewTables: Map<String, Set<String>>,
    vararg val tableNames: String,
)

abstract class RoomDatabase {
    lateinit var openHelper: SupportSQLiteDatabase
        private set
    private lateinit var raw: SQLiteDatabase
    private val typeConverters = mutableMapOf<Class<*>, Any>()
    /**
     * Stored but never checked; the library throws when a query runs on the main thread without
     * this flag.
     */
    var allowMainThreadQueries = false
        internal set

    protected abstract fun createOpenDelegate(): RoomOpenDelegateMarker
    protected abstract fun createInvalidationTracker(): InvalidationTracker
    open fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()
    open fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()
    open fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = emptyMap()

    internal fun open(context: Context, name: String?, converters: List<Any>, migrations: List<Migration>, destructive: Boolean) {
        converters.forEach { typeConverters[it.javaClass] = it }
        raw = if (name == null) SQLiteDatabase.create(null)
        else SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile?.mkdirs() }, null)
        openHelper = FrameworkSQLiteDatabase(raw)
        val delegate = createOpenDelegate()
        // The tracker is made and dropped, so writes notify no one; the library's tracker makes
        // observed queries run again.
        createInvalidationTracker()
        val current = raw.version
        // Only the user version is compared; the library also checks a schema identity hash stored
        // in the database and fails on a mismatch.
        if (current == delegate.version) return
        raw.beginTransaction()
        try {
            if (current == 0) {
                delegate.createAllTables(openHelper)
            } else {
                var from = current
                val all = migrations + createAutoMigrations(emptyMap())
                while (from != delegate.version) {
                    val step = all.filter { it.startVersion == from }
                        .maxByOrNull { if (from < delegate.version) it.endVersion else -it.endVersion }
                    if (step == null) break
                    step.migrate(openHelper)
                    from = step.endVersion
                }
                if (from != delegate.version) {
                    check(destructive) { "A migration from $current to ${delegate.version} was required but not found." }
                    delegate.dropAllTables(openHelper)
                    delegate.createAllTables(openHelper)
                }
            }
            raw.version = delegate.version
            raw.setTransactionSuccessful()
        } finally {
            raw.endTransaction()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getTypeConverter(klass: Class<T>): T =
        typeConverters.getOrPut(klass) { klass.getDeclaredConstructor().newInstance() as Any } as T

    fun beginTransaction() = raw.beginTransaction()
    fun setTransactionSuccessful() = raw.setTransactionSuccessful()
    fun endTransaction() = raw.endTransaction()
    fun inTransaction(): Boolean = raw.inTransaction()
    fun compileStatement(sql: String): SupportSQLiteStatement = openHelper.compileStatement(sql)
    fun query(sql: String, args: Array<out Any?>): Cursor = openHelper.query(sql, args)
    fun close() = raw.close()
    fun isOpen(): Boolean = ::raw.isInitialized && raw.isOpen

    class Builder<T : RoomDatabase>(
        private val context: Context,
        private val klass: Class<T>,
        private val name: String?,
    ) {
        private val converters = mutableListOf<Any>()
        private val migrations = mutableListOf<Migration>()
        private var destructive = false
        private var mainThread = false

        fun fallbackToDestructiveMigration() = apply { destructive = true }
        fun allowMainThreadQueries() = apply { mainThread = true }
        fun addTypeConverter(converter: Any) = apply { converters += converter }
        fun addMigrations(vararg migrations: Migration) = apply { this.migrations += migrations }

        /** Builds the generated `<Name>_Impl` class, as Room does, and opens it. */
        fun build(): T {
            @Suppress("UNCHECKED_CAST")
            val impl = Class.forName(klass.name + "_Impl").getDeclaredConstructor().newInstance() as T
            impl.allowMainThreadQueries = mainThread
            impl.open(context, name, converters, migrations, destructive)
            return impl
        }
    }
}

object Room {
    @JvmStatic
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> =
        RoomDatabase.Builder(context, klass, name)

    @JvmStatic
    fun <T : RoomDatabase> inMemoryDatabaseBuilder(context: Context, klass: Class<T>): RoomDatabase.Builder<T> =
        RoomDatabase.Builder(context, klass, null)
}

abstract class EntityInsertionAdapter<T>(private val database: RoomDatabase) {
    protected abstract fun createQuery(): String
    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun insertAndReturnId(entity: T): Long {
        val statement = database.compileStatement(createQuery())
        bind(statement, entity)
        return statement.executeInsert()
    }

    fun insert(entity: T) {
        insertAndReturnId(entity)
    }
}

abstract class SharedSQLiteStatement(private val database: RoomDatabase) {
    protected abstract fun createQuery(): String
    private var cached: SupportSQLiteStatement? = null

    @Synchronized
    fun acquire(): SupportSQLiteStatement = cached?.also { cached = null } ?: database.compileStatement(createQuery())

    @Synchronized
    fun release(statement: SupportSQLiteStatement) {
        cached = statement
    }
}

/** A query with its arguments, bound by position as the DAO code does. */
class RoomSQLiteQuery private constructor(val sql: String, argCount: Int) {
    val args = arrayOfNulls<Any>(argCount)

    fun bindLong(index: Int, value: Long) { args[index - 1] = value }
    fun bindDouble(index: Int, value: Double) { args[index - 1] = value }
    fun bindString(index: Int, value: String) { args[index - 1] = value }
    fun bindBlob(index: Int, value: ByteArray) { args[index - 1] = value }
    fun bindNull(index: Int) { args[index - 1] = null }
    fun release() {}

    companion object {
        @JvmStatic
        fun acquire(sql: String, argumentCount: Int) = RoomSQLiteQuery(sql, argumentCount)
    }
}

object CoroutinesRoom {
    @JvmStatic
    suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R =
        withContext(Dispatchers.IO) { callable.call() }

    @JvmStatic
    suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, cancellationSignal: CancellationSignal?, callable: Callable<R>): R =
        withContext(Dispatchers.IO) { callable.call() }
}
