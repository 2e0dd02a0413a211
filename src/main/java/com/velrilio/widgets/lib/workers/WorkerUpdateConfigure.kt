/*
 * Runs the shared single update with reason AFTER_CONFIGURE, passing input data through as a
 * bundle.
 */
package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType

class WorkerUpdateConfigure(appContext: Context, params: WorkerParameters) :
    BaseSingleWorker(appContext, params) {

    override fun getUpdateReason(): WidgetUpdateType {
        return WidgetUpdateType.AFTER_CONFIGURE
    }
}
