package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import unnamed.WidgetUtils

/**
 * Common parent for widget workers; subclasses implement runWidgetWork instead of doWork.
 */
abstract class BaseWidgetsCoroutineWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    abstract suspend fun runWidgetWork(): Result

    /**
     * Final so WidgetUtils.prepare always runs before any subclass work.
     */
    final override suspend fun doWork(): Result {
        WidgetUtils.prepare(applicationContext)
        return runWidgetWork()
    }
}
