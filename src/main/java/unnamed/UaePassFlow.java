/*
 * Holds a context provider and lazily created service settings, and maps a callback's id, type and
 * data to a flow result. processRegistry separately gathers the items of all ServiceRegistry
 * entries into one list and registers that list with FlowRegistry.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class UaePassFlow {
    
    public final ContextProvider contextProvider;
    public final LazyValue lazy;
    
    public UaePassFlow(ContextProvider contextProvider, ContextProvider contextProvider2) {
        this.contextProvider = contextProvider;
        this.lazy = LazyFactory.create(new ActionInvoker(contextProvider2, (byte) 16));
    }
    
    // Collects the items of every registry entry and hands them over in one list.
    public static void processRegistry() {
        ProviderList entries = ServiceRegistry.all();
        ArrayList items = new ArrayList<>();
        IndexedIterator iterator = new IndexedIterator(entries, (byte) 0);
        
        while (iterator.hasNext()) {
            CollectionUtils.addAll((Iterable) ((ServiceRegistry) iterator.next()).items(), items);
        }
        
        FlowRegistry.register(items);
    }
    
    public ServiceSettings getSettings() {
        return (ServiceSettings) lazy.getValue();
    }
    
    public Context getContext() {
        return (Context) this.contextProvider.invoke();
    }
    
    /**
     * Only an id equal to the settings id is considered. Any other id, a null type or an unlisted
     * type yields UnknownResult.
     */
    public FlowResult parseResult(String id, String type, String data) {
        if (this.getSettings().id.equals(id)) {
            if (type != null) {
                switch (type) {
                    case "success":
                        // Success and failure both pass the data to the redirect handler, or an
                        // empty string when the data is null, and return the same CompletedResult.
                        AppUtils.handleRedirectUrl(data == null ? "" : data);
                        return CompletedResult.INSTANCE;

                    case "failure":
                        AppUtils.handleRedirectUrl(data == null ? "" : data);
                        return CompletedResult.INSTANCE;

                    // The ds variants return their own results without touching the data.
                    case "failureds":
                        return FailureDsResult.INSTANCE;

                    case "successds":
                        return SuccessDsResult.INSTANCE;

                    default:
                        break;
                }
            }
        }

        return UnknownResult.INSTANCE;
    }
}
