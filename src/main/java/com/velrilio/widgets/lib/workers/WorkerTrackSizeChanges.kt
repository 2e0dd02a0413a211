/*
 * Base tracking behaviour unchanged; nothing is added.
 */
package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.WorkerParameters

class WorkerTrackSizeChanges(appContext: Context, params: WorkerParameters) :
    BaseTrackEventWorker(appContext, params)
