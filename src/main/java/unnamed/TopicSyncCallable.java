/*
 * Callable that produces a TopicSyncTask while reusing one shared TopicStore. call() holds the
 * TopicStore class lock while it looks up the store through a static weak reference. When no store
 * is cached or the old one has been collected, it builds a fresh store from shared preferences.
 * The store is then combined with a new ServiceHolder built over the config, messaging and
 * settings fields.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TopicSyncCallable implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final TaskRunner taskRunner;
    public final ConfigHolder config;
    public final FirebaseMessaging messaging;
    public final SettingsHolder settings;

    public TopicSyncCallable(Context context, ScheduledThreadPoolExecutor executor, TaskRunner core, ConfigHolder formatGuideImpl, FirebaseMessaging nativeFormatProvider, SettingsHolder formatGuideImplSerializer) {
        this.context = context;
        this.executor = executor;
        this.taskRunner = core;
        this.config = formatGuideImpl;
        this.messaging = nativeFormatProvider;
        this.settings = formatGuideImplSerializer;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledThreadPoolExecutor executor = this.executor;
        TaskRunner core = this.taskRunner;
        ConfigHolder formatGuideImpl = this.config;
        FirebaseMessaging nativeFormatProvider = this.messaging;
        SettingsHolder formatGuideImplSerializer = this.settings;
        TopicStore store;
        // Reuse the cached store while it is still reachable, otherwise create and cache a new one
        synchronized (TopicStore.class) {
            Reference instanceRef = TopicStore.instanceRef;
            // instanceRef stays null until the first store is cached.
            if (instanceRef != null) {
                store = (TopicStore) instanceRef.get();
            } else {
                store = null;
            }
            if (store == null) {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new TopicStore();
                // The queue is assigned while holding the store's own monitor, so code that
                // synchronizes on the store sees it set.
                synchronized (store) {
                    store.queue = ServiceHolder.fromPreferences(sharedPreferences, executor);
                }
                // Only a weak reference is kept. Once nothing else holds the store it can be
                // collected, and the next call rebuilds it from preferences.
                TopicStore.instanceRef = new WeakReference<>(store);
            }
        }
        return new TopicSyncTask(core, store, new ServiceHolder(formatGuideImpl, nativeFormatProvider, formatGuideImplSerializer), context, executor);
    }
}
