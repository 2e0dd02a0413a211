package com.ixrevan.sns.internal.core.exception;

import android.content.Context;

import com.ixrevan.sentry.SentryClient;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.log.cacher.LogCacher;

import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * Installs a single process-wide default uncaught-exception handler that reports crashes from the
 * listed packages and then hands off to the previous handler.
 */
public final class ExceptionHandlerInstaller {
    /**
     * Only crashes with a frame under one of these prefixes are reported. Other crashes are left
     * entirely to the previous handler.
     */
    public static final Set IGNORED_PACKAGES = SetsKt.setOf(new String[]{"com.ixrevan", "de.authada", "org.jmrtd", "com.kinegram", "com.twilio"});
    public boolean installed;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public final Object lock = new Object();

    /**
     * Needs a started session, whose service log is where the crash's line goes: its cacher keeps
     * the line in the cache dir until the session's server has it, and joined the running sinks
     * when the SDK started, so what is cached is sent later.
     */
    public static LogExceptionSink createExceptionSink(Context context, CameraUseCases sdk) {
        return new LogExceptionSink(sdk.getLogCacher());
    }

    /**
     * Repeated calls are ignored. The lock and the installed flag make sure the handler is wrapped
     * only once, so the earlier handler is not chained twice.
     */
    public final void install(Context context, CameraUseCases sdk) {
        synchronized (this.lock) {
            if (!this.installed) {
                ExceptionFilter exceptionFilter = new ExceptionFilter(IGNORED_PACKAGES);
                // The previous handler is read before the replacement is set, so the new handler
                // can delegate to it.
                Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                // Reports go to Sentry first and then to the cached log sink. createExceptionSink
                // fails if the SDK is not yet initialized.
                Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(exceptionFilter, CollectionsKt.listOf(new ExceptionSink[]{new SentryExceptionSink(new SentryClient(sdk.getScope()), sdk.getLogCacher()), createExceptionSink(context, sdk)}), new SdkCleanupLambda(sdk), defaultUncaughtExceptionHandler));
                this.defaultHandler = defaultUncaughtExceptionHandler;
                this.installed = true;
            }
        }
    }
}
