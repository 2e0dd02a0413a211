/*
 * Base for all the widget workers here: it makes sure the library's Koin setup runs before the
 * subclass's runWidgetWork does its work.
 */
package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.startup.AppInitializer
import com.velrilio.widgets.lib.KoinInitializer

abstract class BaseWidgetsCoroutineWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    abstract suspend fun runWidgetWork(): Result

    /**
     * Final so the widgets library is always started before any subclass work.
     */
    final override suspend fun doWork(): Result {
        // AppInitializer runs a component only once per process and reuses the result afterwards.
        AppInitializer.getInstance(applicationContext).initializeComponent(KoinInitializer::class.java)
        return runWidgetWork()
    }
}
