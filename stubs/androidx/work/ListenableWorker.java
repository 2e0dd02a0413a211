// Stand-in for androidx.work.ListenableWorker (WorkManager): base of the workers WorkManager runs.
package androidx.work;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext.getApplicationContext();
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final UUID getId() {
        return params.getId();
    }

    public final Data getInputData() {
        return params.getInputData();
    }

    public final Set<String> getTags() {
        return params.getTags();
    }

    public final boolean isStopped() {
        return stopped;
    }

    /**
     * Only sets the flag; AndroidX's stop also calls the worker's onStopped().
     */
    final void stop() {
        stopped = true;
    }

    /** Runs the work on the calling thread (the WorkManager stand-in's executor). */
    abstract Result runWork() throws Exception;

    /** Shows the foreground notification, as the foreground service would. */
    public final Future<Void> setForegroundAsync(ForegroundInfo info) {
        appContext.getSystemService(NotificationManager.class).notify(info.getNotificationId(), info.getNotification());
        return CompletableFuture.completedFuture(null);
    }

    public abstract static class Result {
        private final Data outputData;

        Result(Data outputData) {
            this.outputData = outputData;
        }

        public Data getOutputData() {
            return outputData;
        }

        public static Result success() {
            return new Success(Data.EMPTY);
        }

        public static Result success(Data outputData) {
            return new Success(outputData);
        }

        public static Result failure() {
            return new Failure(Data.EMPTY);
        }

        public static Result failure(Data outputData) {
            return new Failure(outputData);
        }

        public static Result retry() {
            return new Retry();
        }

        public static final class Success extends Result {
            Success(Data outputData) {
                super(outputData);
            }
        }

        public static final class Failure extends Result {
            Failure(Data outputData) {
                super(outputData);
            }
        }

        public static final class Retry extends Result {
            Retry() {
                super(Data.EMPTY);
            }
        }
    }
}
