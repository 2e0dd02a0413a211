package com.velrilio.widgets.lib.workers

import android.content.Context
import android.os.Bundle
import androidx.work.WorkerParameters
import unnamed.DispatcherHolder
import unnamed.ScheduledMarker
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType

/**
 * Extends the coroutine base directly, so it ignores input data and has no foreground
 * notification.
 */
class WorkerUpdateScheduled(appContext: Context, params: WorkerParameters) :
    BaseWidgetsCoroutineWorker(appContext, params), ScheduledMarker {
    override suspend fun runWidgetWork(): Result {
        // An empty bundle; a scheduled update takes no arguments.
        DispatcherHolder.instance.performUpdate(WidgetUpdateType.SCHEDULED, Bundle(0))

        return Result.success()
    }
}
