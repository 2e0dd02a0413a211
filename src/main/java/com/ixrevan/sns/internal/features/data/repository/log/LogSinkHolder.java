/*
 * Wraps one ServiceLogApi, fixed at construction, in the public final logSink field.
 */
package com.ixrevan.sns.internal.features.data.repository.log;

public final class LogSinkHolder {

    public final ServiceLogApi logSink;

    public LogSinkHolder(ServiceLogApi serviceLogApi) {
        this.logSink = serviceLogApi;
    }
}
