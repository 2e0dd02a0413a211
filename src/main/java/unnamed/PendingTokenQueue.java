/*
 * Reads the head of a shared deque of pending entries without removing it, and parses that text
 * into a PendingEntry.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.regex.Pattern;

public final class PendingTokenQueue {
    public static WeakReference cachedInstance;
    public DownloadTask queue;

    public final synchronized PendingEntry peekPendingEntry() {
        DownloadTask downloadTask = this.queue;
        String str;
        // The peek holds the deque's own lock inside this method's lock on the instance.
        synchronized ((ArrayDeque) downloadTask.entries) {
            str = (String) ((ArrayDeque) downloadTask.entries).peek();
        }
        Pattern pattern = PendingEntry.pattern;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // A limit of -1 keeps empty trailing parts, so "a!" gives ["a", ""] and is accepted, while
        // "a!b!c" gives three parts and returns null.
        String[] split = str.split("!", -1);
        if (split.length != 2) {
            return null;
        }
        return new PendingEntry(split[0], split[1]);
    }
}
