/*
 * Gets a screen model lazily and keeps it. On the first getValue call it invokes the three
 * suppliers for store, factory and extras, builds a ServiceFactory from them and gets or creates
 * the model under a key derived from the class's qualified name. It then caches that model, and
 * later calls return the cached one without invoking the suppliers again. isInitialized reports
 * whether this has happened.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyViewModel implements Lazy {
    public final KClass owner;
    public final Function0 storeFactory;
    public final Function0 initializer;
    public final Function0 extrasProvider;
    public ScreenModel cached;

    public LazyViewModel(KClass owner, Function0 storeFactory,
                         Function0 initializer, Function0 extrasProvider) {
        this.owner = owner;
        this.storeFactory = storeFactory;
        this.initializer = initializer;
        this.extrasProvider = extrasProvider;
    }

    @Override
    public final Object getValue() {
        ScreenModel existing = this.cached;
        if (existing == null) {
            ModelStore store = (ModelStore) this.storeFactory.invoke();
            ModelFactory factory = (ModelFactory) this.initializer.invoke();
            ModelExtras extras = (ModelExtras) this.extrasProvider.invoke();

            // These getClass calls throw NullPointerException if any supplier returned null,
            // before any factory is built.
            store.getClass();
            factory.getClass();
            extras.getClass();

            ServiceFactory serviceFactory = new ServiceFactory(store, factory, extras);
            KClass kClass = this.owner;
            String canonicalName = kClass.getQualifiedName();
            if (canonicalName != null) {
                ScreenModel created = serviceFactory.getOrCreateViewModel(kClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
                this.cached = created;
                return created;
            }
            CoroutineErrors.illegalArgument("Local and anonymous classes can not be ViewModels");
            return null;
        }
        return existing;
    }

    @Override
    public final boolean isInitialized() {
        return this.cached != null;
    }
}
