/*
 * Sends one settings-interaction tracking event. It requires five string inputs and fails without
 * tracking if any is missing. It then looks up the app credentials and passes their environment to
 * a new WidgetTrackingSession.
 */
package com.velrilio.widgets.lib.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.velrilio.widgets.lib.analytics.WidgetTrackingSession
import com.velrilio.widgets.lib.domain.usecase.CredentialsUseCase
import org.koin.java.KoinJavaComponent.inject

abstract class BaseTrackEventWorker(appContext: Context, params: WorkerParameters) :
    BaseWidgetsCoroutineWorker(appContext, params) {

    /**
     * The lookup is lazy, so Koin is resolved only at the first value access, after doWork has
     * started the library.
     */
    private val trackerLazy = inject<CredentialsUseCase>(CredentialsUseCase::class.java)

    override suspend fun runWidgetWork(): Result {
        // Every key is required; the first absent one ends the work with failure before any
        // credentials are fetched.
        val currentUserId = inputData.getString("KEY_USER_ID") ?: return Result.failure()
        val widgetId = inputData.getString("KEY_WIDGET_ID") ?: return Result.failure()
        val widgetType = inputData.getString("KEY_WIDGET_TYPE") ?: return Result.failure()
        val elementTitle = inputData.getString("KEY_ELEMENT_TITLE") ?: return Result.failure()
        val elementValue = inputData.getString("KEY_ELEMENT_VALUE") ?: return Result.failure()

        val tracker = trackerLazy.value
        val fetchResult = tracker.getAppCredentials()
        WidgetTrackingSession(fetchResult.environment).trackSettingsInteraction(
            userId = currentUserId,
            widgetId = widgetId,
            widgetType = widgetType,
            element = elementTitle,
            elementValue = elementValue
        )
        return Result.success()
    }
}
