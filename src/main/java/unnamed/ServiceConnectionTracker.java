/*
 * Process-wide tracker for binding and unbinding Android services. Binding is refused when the
 * target component's package is marked stopped. Each tracked connection is recorded in a
 * concurrent map, keyed and valued by itself, so that unbinding knows what to release. Connections
 * that are UntrackedServiceConnection bypass the map in both directions. Call bindService before
 * unbindService for the same connection, so the map entry exists.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionTracker {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance without
     * locking on later calls.
     */
    public static volatile ServiceConnectionTracker instance;
    public static final Object lock = new Object();
    public final ConcurrentHashMap connections;

    /**
     * Variant 1 sets an initial capacity of 16, and any other byte uses the default. getInstance
     * always passes 0.
     */
    public ServiceConnectionTracker(byte variant) {
        switch (variant) {
            case 1:
                this.connections = new ConcurrentHashMap<>(16);
                return;
            default:
                this.connections = new ConcurrentHashMap<>();
                return;
        }
    }

    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker((byte) 0);
                }
            }
        }
        ServiceConnectionTracker serviceConnectionTracker = instance;
        CoroutineUtils.checkNotNull(serviceConnectionTracker);
        return serviceConnectionTracker;
    }

    public boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        // Uses the context's class name only as the label in the duplicate-binding warning. No
        // executor is passed.
        return bindInternal(context, context.getClass().getName(), intent, serviceConnection, i, null);
    }

    public void unbindService(Context context, ServiceConnection serviceConnection) {
        // For tracked connections, the stored value is unbound. The finally block removes the
        // entry even if unbindService throws something other than the three swallowed exception
        // types.
        if (!(serviceConnection instanceof UntrackedServiceConnection) && this.connections.containsKey(serviceConnection)) {
            try {
                ConcurrentHashMap concurrentHashMap = this.connections;
                ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.get(serviceConnection);
                try {
                    context.unbindService(serviceConnection2);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                }
            } finally {
                this.connections.remove(serviceConnection);
            }
        } else {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused2) {
            }
        }
    }

    public boolean bindInternal(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        boolean z;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            try {
                // Tests bit 2097152 (1 << 21) of ApplicationInfo.flags, which the warning below
                // reports as a stopped package. An unknown package, or an intent with no
                // component, counts as not stopped.
                z = (PackageManagerWrappers.get(context).getApplicationInfo(0, packageName).flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException unused) {
                z = false;
            }
        } else {
            z = false;
        }
        if (z) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
        }
        if (!(serviceConnection instanceof UntrackedServiceConnection)) {
            ConcurrentHashMap concurrentHashMap = this.connections;
            boolean z2;
            // putIfAbsent keeps the first registration. A duplicate of another key is only logged,
            // and binding still proceeds.
            ServiceConnection serviceConnection2 = (ServiceConnection) concurrentHashMap.putIfAbsent(serviceConnection, serviceConnection);
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                if (executor != null) {
                    z2 = context.bindService(intent, i, executor, serviceConnection);
                } else {
                    z2 = context.bindService(intent, serviceConnection, i);
                }
            } catch (Throwable th) {
                // remove(key, value) deletes the entry only while it still maps to this same
                // connection. Then the exception propagates.
                this.connections.remove(serviceConnection, serviceConnection);
                throw th;
            }
            if (z2) {
                return z2;
            }
            // A false result from bindService means nothing was bound, so the entry is dropped
            // before returning false.
            this.connections.remove(serviceConnection, serviceConnection);
            return false;
        }
        if (executor == null) {
            executor = null;
        }
        // Untracked connections are bound directly, with no map entry and no rollback.
        return executor != null ? context.bindService(intent, i, executor, serviceConnection) : context.bindService(intent, serviceConnection, i);
    }
}
