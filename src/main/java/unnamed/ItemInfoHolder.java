/*
 * Holder whose lock field carries either a private monitor object or an
 * AccessibilityNodeInfo.CollectionItemInfo, depending on the constructor. The no-argument
 * constructor also creates a main-looper Handler with a MainThreadCallback bound to this instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ItemInfoHolder {

    public static ItemInfoHolder sInstance;
    public final Object lock;

    public ItemInfoHolder() {
        lock = new Object();
        new Handler(Looper.getMainLooper(), new MainThreadCallback(this));
    }

    public Object requireContext() {
        if (FlagContext.provider == null) {
            FlagContext.provider = new FlagProvider((byte) 12);
        }

        // Only acquires and releases the shared lock
        synchronized (FlagContext.LOCK) {
        }

        // After creating FlagContext.provider on first use, this method ends by throwing on every
        // call.
        throw new IllegalStateException("Must call PhenotypeContext.setContext() first");
    }

    public static ItemInfoHolder create(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading) {
        return new ItemInfoHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, heading));
    }

    public ItemInfoHolder(Object info) {
        lock = info;
    }
}
