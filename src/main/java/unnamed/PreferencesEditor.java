/*
 * In-memory SharedPreferences.Editor that stages changes in pendingValues and writes them into the
 * owner's map when apply or commit runs. The removedSentinel value marks a key for removal, clear
 * sets a flag acted on at the next apply, and apply holds the map's lock so a batch lands as one
 * unit.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PreferencesEditor implements SharedPreferences.Editor {
    public boolean clearRequested;
    public final SharedPreferencesImpl owner;
    public final LinkedHashMap pendingValues;

    public PreferencesEditor(SharedPreferencesImpl sharedPreferencesImpl) {
        this.owner = sharedPreferencesImpl;
        this.pendingValues = new LinkedHashMap();
    }

    /**
     * The argument order is value first, key second. A null key is dropped silently, and a
     * repeated key keeps only its last staged value.
     */
    public final void stage(Object obj, String str) {
        if (str != null) {
            this.pendingValues.put(str, obj);
        }
    }

    @Override
    public final void apply() {
        SharedPreferencesImpl sharedPreferencesImpl = this.owner;
        synchronized (sharedPreferencesImpl.map) {
            // Clearing runs before the staged entries, so clear() followed by putInt("a", 1) and
            // apply leaves the map holding only a = 1.
            if (this.clearRequested) {
                sharedPreferencesImpl.map.clear();
                this.clearRequested = false;
            }
            Iterator it = this.pendingValues.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                // Compared by identity, so only the exact sentinel object removes a key.
                if (value == SharedPreferencesImpl.removedSentinel) {
                    sharedPreferencesImpl.map.remove(str);
                } else {
                    sharedPreferencesImpl.map.put(str, value);
                }
            }
            // Emptying the staged map lets the editor be reused without replaying this batch.
            this.pendingValues.clear();
        }
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // The flag is reset by the apply that clears the map, so later applies do not clear it again.
        this.clearRequested = true;
        return this;
    }

    @Override
    public final boolean commit() {
        // commit returns true in every case, after the same in-memory apply.
        apply();
        return true;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String str, boolean z) {
        stage(z, str);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String str, float f) {
        stage(f, str);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String str, int i) {
        stage(i, str);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String str, long j) {
        stage(j, str);
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String str, String value) {
        // A null string stages removal of the key instead of storing null; putStringSet does the
        // same for a null set.
        if (value == null) {
            stage(SharedPreferencesImpl.removedSentinel, str);
        } else {
            stage(value, str);
        }
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String str, Set set) {
        if (set == null) {
            stage(SharedPreferencesImpl.removedSentinel, str);
        } else {
            stage(set, str);
        }
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String str) {
        stage(SharedPreferencesImpl.removedSentinel, str);
        return this;
    }
}
