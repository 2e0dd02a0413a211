/*
 * Runs the shared single update with reason FROM_WIDGET, cut off after a fixed time limit.
 */
package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import kotlinx.coroutines.withTimeoutOrNull

class WorkerUpdateFromWidget(appContext: Context, params: WorkerParameters) :
    BaseSingleWorker(appContext, params) {

    override suspend fun runWidgetWork(): Result {
        // Runs the regular update with a five minute limit
        withTimeoutOrNull(300000L) {
            super.runWidgetWork()
        }
        // Success is returned whether the update finished or the limit was hit.
        return Result.success()
    }

    override fun getUpdateReason(): WidgetUpdateType {
        return WidgetUpdateType.FROM_WIDGET
    }
}
