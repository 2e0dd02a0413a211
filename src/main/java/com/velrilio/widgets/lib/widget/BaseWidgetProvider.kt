/*
 * Base app-widget receiver that redraws or removes stored widget instances in response to system
 * broadcasts; subclasses only supply the widget type used for ids with no stored instance.
 * onReceive starts the Koin-based library before dispatching, because the injected use cases are
 * resolved lazily on first access inside the callbacks. Update and options-change callbacks go
 * through refreshWidget, which computes the update period and calls renderWidget; renderWidget
 * loads or creates the WidgetItem, adjusts it to the current options and orientation, and hands it
 * to UniversalBuilder. Deletion goes through updateWidgets, which records and deletes each stored
 * instance. Each callback picks its threading by connectivity: background under goAsync when
 * connected, blocking otherwise.
 */
package com.velrilio.widgets.lib.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.res.Configuration
import android.content.Intent
import android.os.Bundle
import androidx.startup.AppInitializer
import com.velrilio.widgets.lib.KoinInitializer
import com.velrilio.widgets.lib.analytics.ProviderTrackingSession
import com.velrilio.widgets.lib.domain.model.WidgetDrawStateNormal
import com.velrilio.widgets.lib.domain.model.WidgetItemWrapper
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.getUpdatePeriod
import com.velrilio.widgets.lib.widget.builder.UniversalBuilder
import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

abstract class BaseWidgetProvider : AppWidgetProvider() {
    /**
     * Called only when no WidgetItem is stored for an id, to give the fresh instance its type.
     */
    abstract fun createWidgetData(): WidgetType

    /**
     * These inject delegates resolve on first access, which comes after onReceive has initialized
     * Koin.
     */
    private val updateUseCase: RoomUseCase by inject(RoomUseCase::class.java)
    internal val connectivityChecker: AndroidUseCase by inject(AndroidUseCase::class.java)

    internal val settingsProvider: PrefsUseCase by inject(PrefsUseCase::class.java)
    private val linker: Linker by inject(Linker::class.java)

    /**
     * Handler that discards whatever it receives; it is the context passed to every offline
     * runBlocking call.
     */
    val scope = CoroutineExceptionHandler { _, _ -> }

    companion object {
        /**
         * For each id with a stored instance, records the removal and deletes it; ids without one
         * are skipped and a null array does nothing.
         */
        private suspend fun updateWidgets(
            provider: BaseWidgetProvider,
            appWidgetIds: IntArray?,
        ) {
            // One tracking session covers the whole batch of ids.
            val tracking = ProviderTrackingSession()
            appWidgetIds?.forEach { appWidgetId ->
                provider.updateUseCase
                    .getWidget(appWidgetId)
                    ?.let { widgetInstance: WidgetItem ->
                        tracking.trackWidgetRemoved(widgetInstance)
                        // Deletion follows tracking so the instance is still loaded when the
                        // removal is recorded.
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
            // The update period is recomputed from connectivity and settings on every refresh,
            // once per widget id.
            val dataPlanSettings =
                getUpdatePeriod(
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
    ): WidgetItem {
        // A missing stored instance short-circuits: the new item skips the options and orientation
        // update below.
        val widgetData =
            updateUseCase
                .getWidget(appWidgetId)
                ?: return WidgetItem(widgetId = appWidgetId, widgetType = createWidgetData())

        val dataFetcher = WidgetItemWrapper(widgetData)

        // Null options (as onUpdate passes) fall back to the options the AppWidgetManager holds
        // for this id; orientation is read from the current configuration.
        dataFetcher.updateFromOptions(updateUseCase,
            appWidgetOptions ?: AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId),
            context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
            0L)
        // Returns the wrapper's widget rather than the item loaded above.
        return dataFetcher.widget
    }

    private suspend fun renderWidget(
        context: Context,
        appWidgetOptions: Bundle?,
        appWidgetId: Int,
        dataPlanSettings: WidgetUpdatePeriod,
    ) {
        // Text uses a context localized to the app locale setting, while formatting follows the
        // system locale; the widget data is loaded only after those two arguments are built.
        val remoteViewsResult =
            UniversalBuilder.buildUniversalView(
                connectivityChecker.getLocalizedContext(settingsProvider.appLocale),
                FormatProvider(connectivityChecker.getSystemLocale()),
                linker,
                fetchWidgetData(
                    context = context,
                    appWidgetOptions = appWidgetOptions,
                    appWidgetId = appWidgetId,
                ),
                dataPlanSettings,
                true,
                WidgetDrawStateNormal(false),
                settingsProvider.theme()
            )

        // When rendering yields no remote views, the widget is left untouched.
        remoteViewsResult.setupWidget(context, appWidgetId)
    }

    /** The widgets library is started (once per app) before a broadcast is handled. */
    override fun onReceive(context: Context, intent: Intent) {
        // Must precede super.onReceive, which dispatches to the callbacks that touch the injected
        // use cases.
        AppInitializer.getInstance(context).initializeComponent(KoinInitializer::class.java)
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        // Online, work moves to a background coroutine under goAsync; offline, it runs
        // synchronously on the broadcast thread with failures swallowed.
        if (connectivityChecker.isConnection()) {
            // Keeps the broadcast alive while the widgets are refreshed in the background
            val pendingResult = goAsync()
            // A fresh scope per broadcast; its work is bounded by the pendingResult it finishes.
            val coroutineScope = CoroutineScope(Dispatchers.Default)

            coroutineScope.launch {
                try {
                    // Ids are refreshed one after another; an exception for one id ends the loop
                    // for the rest.
                    for (appWidgetId in appWidgetIds) {
                        refreshWidget(
                            provider = this@BaseWidgetProvider,
                            context = context,
                            appWidgetOptions = null,
                            appWidgetId = appWidgetId
                        )
                    }
                } finally {
                    // Releases the broadcast even after a failure, so the system does not keep
                    // waiting for it.
                    pendingResult.finish()
                }
            }
        } else {
            // Blocks the broadcast thread until every id has been rendered or one throws.
            runBlocking(scope) {
                try {
                    for (appWidgetId in appWidgetIds) {
                        refreshWidget(
                            provider = this@BaseWidgetProvider,
                            context = context,
                            appWidgetOptions = null,
                            appWidgetId = appWidgetId
                        )
                    }
                } catch (e: Exception) {
                    // runBlocking rethrows, so failures are dropped here to keep the broadcast alive.
                }
            }
        }
    }

    /**
     * Redraws a single widget after a resize or other options change.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?,
    ) {
        if (connectivityChecker.isConnection()) {
            // Same connectivity split as onUpdate, for one widget id.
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
                        pendingResult.finish()
                    }
                }
        } else {
            // Offline, the redraw runs synchronously and any exception is swallowed by the catch
            // below.
            runBlocking(scope) {
                try {
                    // Re-render the widget with the new options
                    refreshWidget(
                        provider = this@BaseWidgetProvider,
                        context = context,
                        appWidgetOptions = newOptions,
                        appWidgetId = appWidgetId
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Removes stored data for widgets the user has deleted from the home screen.
     */
    override fun onDeleted(
        context: Context,
        appWidgetIds: IntArray,
    ) {
        if (connectivityChecker.isConnection()) {
            // Keeps the broadcast alive while the database deletions run in the background.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.Default)
                .launch {
                    try {
                        updateWidgets(
                            provider = this@BaseWidgetProvider,
                            appWidgetIds = appWidgetIds
                        )
                    } finally {
                        // Runs whether or not the deletions succeed.
                        pendingResult.finish()
                    }
                }
        } else {
            // Offline, the deletions block the broadcast thread; exceptions are dropped so the
            // broadcast completes.
            runBlocking(scope) {
                try {
                    // Remove the stored widget instances
                    updateWidgets(
                        provider = this@BaseWidgetProvider,
                        appWidgetIds = appWidgetIds
                    )
                } catch (e: Exception) {
                }
            }
        }
    }
}
