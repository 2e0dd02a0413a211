/*
 * Base AppWidgetProvider that turns system widget broadcasts into named blocks launched on its
 * scope. An update loads the stored widget, refreshes it through WidgetStateHolder, builds views
 * with WidgetViewBuilder using a theme-wrapped context, and applies them to the widget id. Option
 * changes take the startup path, which also reports sub-type changes, either directly or through a
 * delayed WorkManager job that needs a network. Deletions report each stored widget that is
 * removed and then run a database call with a listener for that id. Dependencies come from
 * Injector as lazy handles read through .value.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.velrilio.widgets.lib.analytics.ProviderTrackingSession
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.velrilio.widgets.lib.workers.WorkerTrackSizeChanges
import java.util.concurrent.TimeUnit

/**
 * Abstract class for all Widget types. Handles updating of Widgets.
 */
abstract class BaseWidgetProvider : AppWidgetProvider() {
    val scope = MultiRoleHolder(11.toByte())
    /**
     * Injector hands back lazy handles, so the repository and its database are only reached
     * through .value when a method runs, not when the provider is constructed.
     */
    private val widgetRepository = Injector.inject(WidgetRepository::class.java)
    private val settingsStore = Injector.inject(SettingsRepository::class.java)
    private val appConfig: Lazy<AppConfig> = Injector.inject(AppConfig::class.java)
    /**
     * The renderer is created through LazyFactory from an initializer that holds this provider,
     * and is read through .value only when views are built.
     */
    private val renderer = LazyFactory.create(RendererInitializer(this, 5.toByte()))
    private val eventLogger = Injector.inject(EventLogger::class.java)

    companion object {
        const val NONE = 0
    }

    /**
     * Cleanup resources when a widget is deleted (e.g. deleting configuration).
     */
    final override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        // Deletion work runs in the provider's scope under a name label, and trackDeletedWidgets
        // copes with a null id array.
        scope.launch(this, "BaseWidgetProvider.onDeleted") {
            trackDeletedWidgets(appWidgetIds)
        }
    }

    /**
     * Subclasses override this, and the value sets the type of the placeholder item returned when
     * no stored widget matches an id.
     */
    open fun getWidgetType(): WidgetType {
        return WidgetType.CHART
    }

    final override fun onReceive(context: Context, intent: Intent) {
        // Theme setup must come before super.onReceive, because the base class dispatches the
        // broadcast to onUpdate, onDeleted or onAppWidgetOptionsChanged, and those build themed
        // views.
        ThemeUtils.initialize(context)
        // Obtains the WorkManager instance so it is initialized before the broadcast is handled
        WorkManager.getInstance(context)
        super.onReceive(context, intent)
    }

    /**
     * Update all of the widgets created by this provider
     */
    final override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Ids are updated one after another in a single launched block, with no options and
        // isStartup false, so plain updates never report sub-type changes.
        scope.launch(this, "BaseWidgetProvider.onUpdate") {
            appWidgetIds.forEach { appWidgetId ->
                updateWidget(appWidgetId, context, null, false)
            }
        }
    }

    suspend fun updateWidget(
        appWidgetId: Int,
        context: Context,
        widgetOptions: Bundle?,
        isStartup: Boolean,
    ) {
        // The result is either a fresh placeholder or the stored item after its state update, as
        // decided in loadWidgetData.
        val widgetItem = loadWidgetData(appWidgetId, context, widgetOptions, isStartup)

        // Views are built with a context that carries the current theme, while applyTo below
        // receives the original context.
        val refreshCtx = ThemeUtils.wrapContext(context, appConfig.value.currentTheme())
        val widgetUpdate = WidgetViewBuilder.build(
            refreshCtx,
            renderer.value,
            eventLogger.value,
            widgetItem,
            true,
            RenderOptions(widgetItem.lastUpdateTime == 0L),
            appConfig.value.widgetStyle(),
        )

        widgetUpdate.applyTo(context, appWidgetId)
    }

    suspend fun trackDeletedWidgets(appWidgetIds: IntArray?) {
        val tracker = ProviderTrackingSession()
        // A null id array returns before any tracking, although the session object is already
        // constructed.
        if (appWidgetIds == null) return

        // Ids with no stored widget are skipped without any report.
        appWidgetIds.forEach { appWidgetId ->
            widgetRepository.value.getWidget(appWidgetId)?.let { item ->
                tracker.trackWidgetRemoved(item)

                // After the removal event, a database call runs with flags false and true and a
                // listener bound to this id.
                PluginCallResolver.performSuspending(
                    widgetRepository.value.database,
                    false,
                    true,
                    WidgetChangeListener(appWidgetId, 4.toByte()),
                )
            }
        }
    }

    suspend fun loadWidgetData(
        appWidgetId: Int,
        context: Context,
        widgetOptions: Bundle?,
        isStartup: Boolean,
    ): WidgetItem {
        // Without a stored widget, a bare item of this provider's type is returned, and no state
        // update or tracking runs.
        val widgetItem = widgetRepository.value.getWidget(appWidgetId)
            ?: return WidgetItem(appWidgetId, getWidgetType())
        val widgetState = WidgetStateHolder(widgetItem)
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val widgetProviderInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId)

        // Refreshes the stored item from the current options, orientation and provider info, and
        // reports the sub-type before and after.
        val subTypeChange = widgetState.update(
            context,
            widgetRepository.value,
            widgetOptions,
            isPortrait,
            widgetProviderInfo,
            0L,
        )

        // Only onAppWidgetOptionsChanged passes true here.
        if (isStartup) {
            val item = widgetState.currentItem()
            // A changed sub-type is reported at once; otherwise a tracking job carrying the
            // unchanged sub-type is queued.
            if (subTypeChange.previousSubType != subTypeChange.newSubType) {
                WidgetEventTracker.trackElementChange(
                    context,
                    item.userId,
                    item.id.toString(),
                    item.widgetType.name,
                    TrackedElement.WIDGET_SUB_TYPE,
                    subTypeChange.newSubType,
                )
            } else {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
                val inputData = workDataOf(
                    "KEY_USER_ID" to item.userId,
                    "KEY_WIDGET_ID" to item.id.toString(),
                    "KEY_WIDGET_TYPE" to item.widgetType.name,
                    "KEY_ELEMENT_TITLE" to "widgetSubType",
                    "KEY_ELEMENT_VALUE" to subTypeChange.newSubType,
                )
                // The job runs at least three seconds later, and only once a network is connected.
                val request = OneTimeWorkRequestBuilder<WorkerTrackSizeChanges>()
                    .setInputData(inputData)
                    .setInitialDelay(3000L, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .addTag("WorkerTrackSizeChanges")
                    .build()
                // REPLACE under one unique name keeps only the newest request: two option changes
                // one second apart leave one job, which runs about three seconds after the second
                // change.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork("WorkerTrackSizeChanges", ExistingWorkPolicy.REPLACE, request)
            }
        }

        // Returns the item after the state update, not the one read at the start.
        return widgetState.currentItem()
    }

    final override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        scope.launch(this, "BaseWidgetProvider.onAppWidgetOptionsChanged") {
            // Option changes take the startup path so that sub-type changes get tracked.
            updateWidget(appWidgetId, context, newOptions, true)
        }
    }
}
