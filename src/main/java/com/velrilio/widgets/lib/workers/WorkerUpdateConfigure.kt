package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.WorkerParameters
import unnamed.UpdateReason

/**
 * Runs one update with reason AFTER_CONFIGURE.
 */
class WorkerUpdateConfigure(appContext: Context, params: WorkerParameters) :
    BaseSingleWorker(appContext, params) {

    override fun getUpdateReason(): UpdateReason {
        return UpdateReason.AFTER_CONFIGURE
    }
}
