/*
 * Turns a refresh broadcast into background work. The widget id read from the intent becomes the
 * input data of a one-time WorkerUpdateManual request.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velrilio.widgets.lib.workers.WorkerUpdateManual

/**
 * A widget's refresh button: runs one manual update for the widget tapped, the widget's id as the
 * update's input. A tap while one runs replaces it.
 */
open class WidgetRefreshBase : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val request = OneTimeWorkRequest.Builder(WorkerUpdateManual::class.java)
            .setInputData(Data.Builder().putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).build())
            .build()
        // Every widget uses the same unique name, so a tap on one widget replaces an update queued
        // for any widget, not only its own.
        WorkManager.getInstance(context).enqueueUniqueWork("WorkerUpdateManual", ExistingWorkPolicy.REPLACE, request)
    }
}
