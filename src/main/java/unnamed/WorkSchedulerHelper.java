package unnamed;

import android.app.job.JobScheduler;

public abstract class WorkSchedulerHelper {
  // Returns the scheduler scoped to WorkManager's job namespace.
  public static JobScheduler namespacedScheduler(JobScheduler jobScheduler) {
    // Jobs outside this namespace are not visible through the returned scheduler.
    JobScheduler outJobScheduler = jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    // Throws if forNamespace returns null.
    outJobScheduler.getClass();
    return outJobScheduler;
  }
}
