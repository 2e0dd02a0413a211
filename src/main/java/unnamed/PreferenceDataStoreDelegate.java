/*
 * Property delegate that lazily builds one preference store per delegate from the application
 * Context. getValue uses double-checked locking: the volatile instance is read without the lock,
 * and only a miss enters the synchronized block, checks again and builds the store once.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PreferenceDataStoreDelegate implements ReadOnlyProperty {
    public volatile PreferenceStore instance;
    public final String name;
    public final StageHandler failureHandler;
    public final Function1 listFactory;
    public final CoroutineScope scope;
    /**
     * Dedicated monitor guarding the creation of instance.
     */
    public final Object lock;

    public PreferenceDataStoreDelegate(String name, StageHandler failureHandler, Function1 listFactory, CoroutineScope scope) {
        this.name = name;
        this.failureHandler = failureHandler;
        this.listFactory = listFactory;
        this.scope = scope;
        lock = new Object();
    }

    @Override
    public final Object getValue(Object thisRef, KProperty property) {
        Context context = (Context) thisRef;
        // These getClass calls throw NullPointerException for a null receiver or a null property
        // before any work is done.
        context.getClass();
        property.getClass();
        PreferenceStore store = this.instance;
        if (store == null) {
            PreferenceStore created;
            synchronized (this.lock) {
                if (this.instance == null) {
                    // Everything below is built from the application context, not from thisRef
                    // itself.
                    Context applicationContext = context.getApplicationContext();
                    FailureHandler handler = this.failureHandler;
                    Function1 factory = this.listFactory;
                    applicationContext.getClass();
                    // listFactory receives the application context and must return a non-null
                    // List, which feeds the store's InitializeCoroutine.
                    List list = (List) factory.invoke(applicationContext);
                    CoroutineScope coroutineScope = this.scope;
                    StoreFileProvider fileProvider = new StoreFileProvider(applicationContext, this, (byte) 0);
                    list.getClass();
                    // The StoreFileProvider, built with the application context and this delegate,
                    // is wrapped in CompositeSupplier and SupplierWrapper to form the store's
                    // supplier.
                    SupplierWrapper supplier = new SupplierWrapper(new CompositeSupplier(fileProvider, (byte) 2));
                    // Fall back to a default handler when none was supplied
                    FailureHandler effectiveHandler = handler == null ? new DefaultFailureHandler((byte) 3) : handler;
                    List initializers = kotlin.collections.a.c(new InitializeCoroutine(list, null, (byte) 3));
                    DataStoreBuilder dataStoreBuilder = new DataStoreBuilder(supplier, initializers, effectiveHandler, coroutineScope);
                    PreferenceStore inner = new PreferenceStore(dataStoreBuilder);
                    // The built store is wrapped in a second PreferenceStore. The volatile field
                    // is assigned last, so readers see it only once it is fully constructed.
                    this.instance = new PreferenceStore(inner);
                }
                created = this.instance;
                created.getClass();
            }
            return created;
        }
        return store;
    }
}
