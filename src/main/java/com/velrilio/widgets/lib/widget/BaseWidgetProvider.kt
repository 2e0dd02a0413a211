package com.velrilio.widgets.lib.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.velrilio.widgets.lib.analytics.ProviderTrackingSession
import instance.WidgetInstance
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.ConfigChange
import model.DataPlanSettings
import model.WidgetInstanceUpdater
import org.koin.java.KoinJavaComponent.inject
import renderer.WidgetRenderer
import usecase.ConnectivityChecker
import usecase.SettingsProvider
import usecase.WidgetUpdateUseCase
import widgetdata.WidgetDataRepository
import widgetdata.initialWidgetState
import widgetdata.loadDataPlanSettings
import widgetdata.themedContext
import widgettype.WidgetType

abstract class BaseWidgetProvider : AppWidgetProvider() {
    abstract fun createWidgetData(): WidgetType

    private val updateUseCase: WidgetUpdateUseCase by inject(WidgetUpdateUseCase::class.java)
    protected val connectivityChecker: ConnectivityChecker by inject(ConnectivityChecker::class.java)

    protected val settingsProvider: SettingsProvider by inject(SettingsProvider::class.java)
    /**
     * Built when the provider object is constructed, so the injected connectivity checker must be
     * resolvable at that point and its current source value becomes the starting state.
     */
    private val widgetState = MutableStateFlow(initialWidgetState(connectivityChecker.source.value))
    private val widgetRepository: WidgetDataRepository by inject(WidgetDataRepository::class.java)

    /**
     * A handler that swallows every exception, so a failing refresh inside runBlocking does not
     * crash the broadcast; failures are dropped without any report.
     */
    val scope = CoroutineExceptionHandler { _, _ -> }

    companion object {
        /**
         * Despite the name, this removes widgets: each id with a stored instance is tracked as
         * removed and then deleted; ids without one, or a null array, are skipped.
         */
        private suspend fun updateWidgets(
            provider: BaseWidgetProvider,
            appWidgetIds: IntArray?,
        ) {
            val tracking = ProviderTrackingSession()
            appWidgetIds?.forEach { appWidgetId ->
                provider.updateUseCase
                    .getWidget(appWidgetId)
                    ?.let { widgetInstance ->
                        tracking.trackWidgetRemoved(widgetInstance)
                        // Tracking runs before the delete, while the instance still exists.
                        provider.updateUseCase.deleteWidget(appWidgetId)
                    }
            }
        }

        private suspend fun refreshWidget(
            provider: BaseWidgetProvider,
            context: Context,
            appWidgetOptions: Bundle?,
            appWidgetId: Int,
        ) {
            // Data plan settings are read once per widget refresh, not cached across the ids in a
            // batch.
            val dataPlanSettings =
                loadDataPlanSettings(
                    provider.connectivityChecker,
                    provider.settingsProvider
                )
            provider.renderWidget(
                context = context,
                appWidgetOptions = appWidgetOptions,
                appWidgetId = appWidgetId,
                dataPlanSettings = dataPlanSettings
            )
        }
    }

    /**
     * Loads the stored widget instance for the given appWidgetId and refreshes it with the
     * current options and orientation. Without a stored instance, a new one of this provider's
     * widget type is returned.
     */
    private suspend fun fetchWidgetData(
        context: Context,
        appWidgetId: Int,
        appWidgetOptions: Bundle?,
    ): WidgetInstance {
        // A widget with no stored instance gets a fresh default of this provider's type and skips
        // the options and orientation update.
        val widgetData =
            updateUseCase
                .getWidget(appWidgetId)
                ?: return WidgetInstance(appWidgetId, createWidgetData())

        val dataFetcher = WidgetInstanceUpdater(widgetData)

        // Orientation is reduced to a portrait flag; any other orientation value counts as not
        // portrait.
        dataFetcher.update(updateUseCase,
            appWidgetOptions,
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
            0L)
        return dataFetcher.build()
    }

    private suspend fun renderWidget(
        context: Context,
        appWidgetOptions: Bundle?,
        appWidgetId: Int,
        dataPlanSettings: DataPlanSettings,
    ) {
        val remoteViewsResult =
            WidgetRenderer.render(
                themedContext(context, settingsProvider.theme()),
                widgetState,
                widgetRepository,
                fetchWidgetData(
                    context = context,
                    appWidgetOptions = appWidgetOptions,
                    appWidgetId = appWidgetId,
                ),
                dataPlanSettings,
                true,
                ConfigChange(false),
                settingsProvider.options()
            )

        // When rendering yields no views, the widget is left untouched.
        remoteViewsResult.remoteViews?.let {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            appWidgetManager.updateAppWidget(appWidgetId, it)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Online, work moves to a background coroutine under goAsync; offline, it runs
        // synchronously on the broadcast thread with failures swallowed by the handler.
        if (connectivityChecker.isConnected()) {
            // Keeps the broadcast alive while the widgets are refreshed in the background
            val pendingResult = goAsync()
            val coroutineScope = CoroutineScope(Dispatchers.Default)

            // Widgets are refreshed one after another; if one throws, the ones after it in the
            // array are skipped.
            coroutineScope.launch {
                try {
                    for (appWidgetId in appWidgetIds) {
                        refreshWidget(
                            provider = this@BaseWidgetProvider,
                            context = context,
                            appWidgetOptions = null,
                            appWidgetId = appWidgetId
                        )
                    }
                } finally {
                    // Always called, even on failure, so the pending broadcast is released.
                    pendingResult.finish()
                }
            }
        } else {
            runBlocking(scope) {
                for (appWidgetId in appWidgetIds) {
                    refreshWidget(
                        provider = this@BaseWidgetProvider,
                        context = context,
                        appWidgetOptions = null,
                        appWidgetId = appWidgetId
                    )
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?,
    ) {
        if (connectivityChecker.isConnected()) {
            // The new options are passed through so the render uses the size the host just
            // reported.
            val pendingResult = goAsync()

            CoroutineScope(Dispatchers.Default)
                .launch {
                    try {
                        // Re-render the widget with the new options
                        refreshWidget(
                            provider = this@BaseWidgetProvider,
                            context = context,
                            appWidgetOptions = newOptions,
                            appWidgetId = appWidgetId
                        )
                    } finally {
                        // Releases the broadcast whether or not the refresh succeeded.
                        pendingResult.finish()
                    }
                }
        } else {
            runBlocking(scope) {
                // Re-render the widget with the new options
                refreshWidget(
                    provider = this@BaseWidgetProvider,
                    context = context,
                    appWidgetOptions = newOptions,
                    appWidgetId = appWidgetId
                )
            }
        }
    }

    override fun onDeleted(
        context: Context,
        appWidgetIds: IntArray,
    ) {
        // Deletion follows the same connected and offline split as updates.
        if (connectivityChecker.isConnected()) {
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.Default)
                .launch {
                    try {
                        updateWidgets(
                            provider = this@BaseWidgetProvider,
                            appWidgetIds = appWidgetIds
                        )
                    } finally {
                        // Finishes the pending broadcast even if a delete fails.
                        pendingResult.finish()
                    }
                }
        } else {
            runBlocking(scope) {
                // Remove the stored widget instances
                updateWidgets(
                    provider = this@BaseWidgetProvider,
                    appWidgetIds = appWidgetIds
                )
            }
        }
    }
}
