/*
 * Moves a work item into the foreground by posting an action on the background executor. It uses
 * the processor and the work spec DAO taken at construction.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

public final class WorkForegroundUpdater {
    public final WorkProcessor processor;
    public final TaskExecutor taskExecutor;
    public final WorkSpecDao workSpecDao;

    static {
        LoggerFactory.getLogger("WMFgUpdater");
    }

    /**
     * The DAO is fetched once here from the database and reused by every later call.
     */
    public WorkForegroundUpdater(WorkDatabase workDatabase, WorkProcessor workProcessor, TaskExecutor taskExecutor) {
        this.processor = workProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.workSpecDao();
    }

    public final ListenableFuture setForegroundAsync(Context context, UUID id, ForegroundInfo foregroundInfo) {
        // Returns a future at once; the action gets this updater, the id, the foreground info and
        // the context, and runs on the background executor.
        return AppUtils.executeAsync(this.taskExecutor.backgroundExecutor, "setForegroundAsync", new CheckRegistrationAction(this, id, foregroundInfo, context, (byte) 10));
    }
}
