package com.ixrevan.sns.internal.core.exception;

import android.content.Context;

import com.ixrevan.sentry.SentryClient;
import com.ixrevan.sns.internal.core.common.LogSenderConfig;
import com.ixrevan.sns.internal.core.common.SNSSession;
import com.ixrevan.sns.internal.core.common.SdkState;
import com.ixrevan.sns.internal.core.domain.ServiceLocator;
import com.ixrevan.sns.internal.log.cacher.LogCacheRegistry;
import com.ixrevan.sns.internal.log.cacher.LogCacheSink;
import com.ixrevan.sns.internal.log.cacher.LogSender;

import java.io.File;
import java.util.Set;

import unnamed.ArrayUtils;
import unnamed.ListUtils;
import unnamed.Preconditions;

/**
 * Installs a single process-wide default uncaught-exception handler that reports crashes from the
 * listed packages and then hands off to the previous handler.
 */
public final class ExceptionHandlerInstaller {
    /**
     * Only crashes with a frame under one of these prefixes are reported. Other crashes are left
     * entirely to the previous handler.
     */
    public static final Set IGNORED_PACKAGES = ArrayUtils.toSet(new String[]{"com.ixrevan", "de.authada", "org.jmrtd", "com.kinegram", "com.twilio"});
    public boolean installed;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public final Object lock = new Object();

    /**
     * Requires an initialized SDK with a current session, because the session URL is where logs
     * are sent. Otherwise Preconditions.fail is called.
     */
    public static LogExceptionSink createExceptionSink(Context context, ServiceLocator sdk) {
        if (SdkState.isInitialized) {
            SNSSession session = SdkState.currentSession;
            String uri = session.getUrl();
            LogSenderConfig senderConfig = new LogSenderConfig(context, uri, sdk.config, sdk.shutdownUseCase);
            File cacheDir = context.getCacheDir();
            LogCacheSink logCacheSink = new LogCacheSink("SNSExceptionSink", senderConfig, cacheDir, 12);
            // The sink is registered globally so that cached log entries can be flushed later.
            LogCacheRegistry.sinks.add(logCacheSink);
            return new LogExceptionSink(logCacheSink);
        }
        Preconditions.fail("Failed requirement.");
        return null;
    }

    /**
     * Repeated calls are ignored. The lock and the installed flag make sure the handler is wrapped
     * only once, so the earlier handler is not chained twice.
     */
    public final void install(Context context, ServiceLocator sdk) {
        synchronized (this.lock) {
            if (!this.installed) {
                ExceptionFilter exceptionFilter = new ExceptionFilter(IGNORED_PACKAGES);
                // The previous handler is read before the replacement is set, so the new handler
                // can delegate to it.
                Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                // Reports go to Sentry first and then to the cached log sink. createExceptionSink
                // fails if the SDK is not yet initialized.
                Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(exceptionFilter, ListUtils.listOf(new ExceptionSink[]{new SentryExceptionSink(new SentryClient(sdk.scope), (LogSender) sdk.cacherLazy.getValue()), createExceptionSink(context, sdk)}), new CrashCallback(sdk, null), defaultUncaughtExceptionHandler));
                this.defaultHandler = defaultUncaughtExceptionHandler;
                this.installed = true;
            }
        }
    }
}
