package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.WorkerParameters
import unnamed.HostNormalizer
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import unnamed.WidgetRepository
import unnamed.WidgetUtils

class WorkerUpdateFromWidget(appContext: Context, params: WorkerParameters) :
    BaseSingleWorker(appContext, params) {

    /**
     * The repository is resolved on first use inside runWidgetWork.
     */
    private val refreshServiceLazy = HostNormalizer.lazyLookup(WidgetRepository::class.java)

    override suspend fun runWidgetWork(): Result {
        val refreshService = refreshServiceLazy.value
        // Runs the regular update through the repository with a five minute limit
        WidgetUtils.runWithTimeout(refreshService, 300000L) {
            super.runWidgetWork()
        }
        // Success is returned whatever the block returns, so a failed update is not retried.
        return Result.success()
    }

    override fun getUpdateReason(): WidgetUpdateType {
        return WidgetUpdateType.FROM_WIDGET
    }
}
