/*
 * Runs the SCHEDULED widget update with no input, and provides a helper to enqueue it as one named
 * periodic job. WorkManager then starts this worker at each period.
 */
package com.velrilio.widgets.lib.workers

import android.content.Context
import android.os.Bundle
import androidx.work.WorkerParameters
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import java.util.concurrent.TimeUnit

class WorkerUpdateScheduled(appContext: Context, params: WorkerParameters) :
    BaseWidgetsCoroutineWorker(appContext, params) {
    override suspend fun runWidgetWork(): Result {
        // Scheduled runs carry no input data, so an empty bundle is passed.
        Updater.globalUpdate(WidgetUpdateType.SCHEDULED, Bundle(0))

        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "WorkerUpdateScheduled"

        /** Keeps one periodic update at the usual period; scheduling again keeps the one there. */
        fun scheduleWork(context: Context) {
            // The interval is WidgetUpdatePeriod.MEDIUM's minute count; WorkManager raises
            // periodic intervals below 15 minutes to that minimum.
            val request = PeriodicWorkRequest.Builder(
                WorkerUpdateScheduled::class.java, WidgetUpdatePeriod.MEDIUM.periodMin, TimeUnit.MINUTES
            ).build()
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
