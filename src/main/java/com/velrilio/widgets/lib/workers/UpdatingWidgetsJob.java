package com.velrilio.widgets.lib.workers;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;

/**
 * Job service that cancels the job with id Integer.MAX_VALUE whenever it is started or stopped.
 */
public final class UpdatingWidgetsJob extends JobService
{
    public static final int INITIAL_VALUE = 0;

    @Override
    public final boolean onStartJob(final JobParameters jobParameters)
    {
        ((JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE))
            .cancel(Integer.MAX_VALUE);
        // Returning false tells the scheduler no work continues on another thread, so the job
        // finishes as soon as this returns.
        return false;
    }

    @Override
    public final boolean onStopJob(final JobParameters jobParameters)
    {
        ((JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE))
            .cancel(Integer.MAX_VALUE);
        // Returning false asks the scheduler not to reschedule this job after it is stopped.
        return false;
    }
}
