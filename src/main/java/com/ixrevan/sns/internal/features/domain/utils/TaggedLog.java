/*
 * Pairs a fixed tag with a DomainLogger and writes debug lines to AppLogger under that tag.
 */
package com.ixrevan.sns.internal.features.domain.utils;

import com.ixrevan.sns.internal.log.AppLogger;

public final class TaggedLog {
    public final String tag;

    public final DomainLogger logger;

    public TaggedLog(String tag, DomainLogger logger) {
        this.tag = tag;
        this.logger = logger;
    }

    public final void debug(String message) {
        d(this, message);
    }

    /**
     * Reads only log.tag and sends no throwable, so each line carries just the message.
     */
    public static void d(TaggedLog log, String message) {
        AppLogger.d(log.tag, message, null);
    }
}
