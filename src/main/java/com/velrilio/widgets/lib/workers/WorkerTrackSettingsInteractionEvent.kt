/*
 * Tracks a settings interaction like its base. Changing the widget's sub-type also cancels pending
 * size-change tracking work before the event is sent.
 */
package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement

class WorkerTrackSettingsInteractionEvent(appContext: Context, params: WorkerParameters) :
    BaseTrackEventWorker(appContext, params) {

    override suspend fun runWidgetWork(): Result {
        // Missing title fails at once; the base would fail on it too.
        val elementTitle = inputData.getString("KEY_ELEMENT_TITLE") ?: return Result.failure()
        val elementType = ConfigureElement.BACKGROUND
        if (elementTitle == "widgetSubType") {
            // Cancels any unique work enqueued under this name; it has no effect when none exists.
            WorkManager.getInstance(applicationContext).cancelUniqueWork("WorkerTrackSizeChanges")
        }
        return super.runWidgetWork()
    }
}
