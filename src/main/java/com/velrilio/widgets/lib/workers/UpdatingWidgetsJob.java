/*
 * A job service plus static helpers that all use the one job id Integer.MAX_VALUE:
 * checkAndScheduleJob schedules it once, unless it is already pending, and cancelJob removes it.
 * When the job runs or is stopped, the service cancels that same id and reports no further work,
 * so each scheduled run fires at most once.
 */
package com.velrilio.widgets.lib.workers;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod;

/**
 * Job service that cancels the job with id Integer.MAX_VALUE whenever it is started or stopped.
 */
public final class UpdatingWidgetsJob extends JobService
{
    public static final int INITIAL_VALUE = 0;

    /** Schedules the job (id Integer.MAX_VALUE) one frequent period ahead unless it is pending already. */
    public static void checkAndScheduleJob(Context context)
    {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // A pending job under the same id means nothing new is scheduled, so calling again creates
        // no duplicates.
        if (scheduler.getPendingJob(Integer.MAX_VALUE) != null) return;
        // The period in minutes is converted to milliseconds, so 15 minutes gives 900,000 ms; only
        // a minimum latency is set, making this a one-off job.
        scheduler.schedule(new JobInfo.Builder(Integer.MAX_VALUE, new ComponentName(context, UpdatingWidgetsJob.class))
            .setMinimumLatency(WidgetUpdatePeriod.OFTEN.getPeriodMin() * 60_000L)
            .build());
    }

    public static void cancelJob(Context context)
    {
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(Integer.MAX_VALUE);
    }

    @Override
    public final boolean onStartJob(final JobParameters jobParameters)
    {
        ((JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE))
            .cancel(Integer.MAX_VALUE);
        // Returning false tells the system the work is done and holds no wakelock for it.
        return false;
    }

    @Override
    public final boolean onStopJob(final JobParameters jobParameters)
    {
        ((JobScheduler) getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE))
            .cancel(Integer.MAX_VALUE);
        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }
}
