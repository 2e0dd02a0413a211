/*
 * Wraps a data store named by the given name. The constructor resolves the store once through a
 * property delegate bound to the context. edit and fetchValue each hand a coroutine task to
 * WorkAwaiter.runBlocking with an empty coroutine context, and fetchValue returns that call's
 * result. The static block builds the property descriptor the constructor reads, and class
 * initialization runs it before any instance exists.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

public final class SettingsStore {

    public static final KProperty[] $$delegatedProperties;

    /**
     * The name for this storage instance
     */
    public final String name;

    public final ThreadLocal activeScope;

    public final DataProvider dataStore$delegate;

    public SettingsStore(Context context, String name) {
        context.getClass();

        this.name = name;
        this.activeScope = new ThreadLocal<>();
        // Both ValueFactory instances capture this store and differ only in their trailing byte.
        this.dataStore$delegate = (DataProvider) HostNormalizer.dataStoreDelegate(
                name,
                new FunctionAdapter(new ValueFactory(this, (byte) 0), (byte) 14),
                new ValueFactory(this, (byte) 1),
                8
        ).getValue(context, $$delegatedProperties[0]);
    }

    /**
     * The snapshot from the blocking call is discarded, so edit gives callers no result.
     */
    public final void edit(Function1 scopeBlock) {
        InitializeCoroutine task = new InitializeCoroutine(this, scopeBlock, null, (byte) 7);
        StoreSnapshot snapshot = (StoreSnapshot) WorkAwaiter.runBlocking(EmptyCoroutineContext.INSTANCE, task);
    }

    /**
     * tc is null-checked; defaultValue may be null and is passed to the task as given.
     */
    public final Object fetchValue(PreferenceKey tc, Long defaultValue) {
        tc.getClass();

        FetchValueCoroutine task = new FetchValueCoroutine(this, tc, defaultValue, null);
        return WorkAwaiter.runBlocking(EmptyCoroutineContext.INSTANCE, task);
    }

    static {
        // Describes the delegated dataStore property by name and JVM signature; the constructor
        // reads it at index 0 of $$delegatedProperties.
        DataStoreProperty qo = new DataStoreProperty(
                CallableReferenceBase.NO_RECEIVER,
                SettingsStore.class,
                "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;",
                0
        );

        ReflectionHelper2.factory.getClass();
        $$delegatedProperties = new KProperty[]{qo};
    }
}
