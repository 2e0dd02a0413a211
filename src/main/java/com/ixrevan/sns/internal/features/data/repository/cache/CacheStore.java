/*
 * Holds the Android Context whose cache directory CacheFileLambda uses for new files.
 */
package com.ixrevan.sns.internal.features.data.repository.cache;

import android.content.Context;

public final class CacheStore {
    public final Context context;

    public CacheStore(final Context context) {
        this.context = context;
    }
}
