/*
 * Inverts a map from observer methods to lifecycle events into lists of methods per event, and
 * calls such a list reflectively on an observer. The handler list's order follows the source map's
 * iteration order, and dispatch walks it backwards.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventObserverRegistry {
    public final HashMap observerToEvent;
    public final HashMap eventToObservers;

    public EventObserverRegistry(HashMap observerToEvent) {
        this.observerToEvent = observerToEvent;
        this.eventToObservers = new HashMap();
        // Several methods may share one event; the first one seen creates the list for that event.
        for (Map.Entry entry : (Set<Map.Entry>) observerToEvent.entrySet()) {
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            List list = (List) eventToObservers.get(event);
            if (list == null) {
                list = new ArrayList();
                eventToObservers.put(event, list);
            }
            list.add((MethodKey) entry.getKey());
        }
    }

    public static void dispatchEvent(List handlers, ViewLifecycle lifecycle, LifecycleEvent event, ObserverTarget observer) {
        if (handlers != null) {
            // Runs from the last handler to the first; a null list dispatches nothing.
            for (int i = handlers.size() - 1; i >= 0; i--) {
                MethodKey call = (MethodKey) handlers.get(i);
                Method method = call.method;
                try {
                    // The index tells how many arguments the observer method takes.
                    switch (call.index) {
                        // An index other than 0, 1 or 2 matches no case, so that method is skipped
                        // without error.
                        case 0:
                            method.invoke(observer, null);
                            break;
                        case 1:
                            method.invoke(observer, lifecycle);
                            break;
                        case 2:
                            method.invoke(observer, lifecycle, event);
                            break;
                    }
                } catch (IllegalAccessException e) {
                    ElementAssertions.fail(e);
                    return;
                } catch (InvocationTargetException e2) {
                    // A throwing observer method is reported with its own exception and ends the
                    // loop, so the handlers still ahead in the walk are not called.
                    ErrorLogger.report("Failed to call observer method", e2.getCause());
                    return;
                }
            }
        }
    }
}
