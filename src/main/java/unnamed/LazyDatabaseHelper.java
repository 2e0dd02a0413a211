/*
 * Database helper that delays building its OpenHelper until the writable database is first
 * requested. A LambdaWrapper bound to this object supplies the helper. close and
 * setWriteAheadLoggingEnabled only reach the OpenHelper if it already exists, so neither forces it
 * to be created. The latest WAL choice is kept in walEnabled.
 */
package unnamed;

import android.content.Context;

public final class LazyDatabaseHelper implements DatabaseHelper {
    public final Context context;
    public final String databaseName;
    public final ObjectPool callback;
    public final boolean useNoBackup;
    public final boolean allowDataLoss;
    public final LazyValue lazyDatabase;
    public boolean walEnabled;

    public LazyDatabaseHelper(final Context context,final String databaseName,final ObjectPool callback,final boolean useNoBackup,final boolean allowDataLoss){
        super();
        context.getClass();
        callback.getClass();
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.useNoBackup = useNoBackup;
        this.allowDataLoss = allowDataLoss;
        // Nothing is opened here; the first getValue call runs the wrapper.
        this.lazyDatabase = RuntimeChecksKt.lazy(new LambdaWrapper(this,(byte) 6));
    }

    @Override public MigrationDatabase getWritableDatabase(){
        // The first call creates the OpenHelper through lazyDatabase, and later calls reuse the
        // same one.
        return ((OpenHelper) this.lazyDatabase.getValue()).getSupportDatabase(true);
    }

    @Override public void close(){
        final LazyValue lazyDatabase = this.lazyDatabase;
        if(lazyDatabase.isInitialized()){
            ((OpenHelper) lazyDatabase.getValue()).close();
        }
    }

    @Override public String getDatabaseName(){
        return this.databaseName;
    }

    @Override public void setWriteAheadLoggingEnabled(final boolean walEnabled){
        final LazyValue lazyDatabase = this.lazyDatabase;
        if(lazyDatabase.isInitialized()){
            ((OpenHelper) lazyDatabase.getValue()).setWriteAheadLoggingEnabled(walEnabled);
        }
        // The value is stored even when no helper exists yet, so it is kept for later.
        this.walEnabled = walEnabled;
    }
}
