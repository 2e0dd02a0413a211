/*
 * Carries a LogCacher reference in a final public field that is set once, at construction.
 */
package com.ixrevan.sns.internal.features.data.repository.analytics;

import com.ixrevan.sns.internal.log.cacher.LogCacher;

public final class CacherHolder {
    public final LogCacher cacher;

    public CacherHolder(LogCacher cacher) {
        this.cacher = cacher;
    }
}
