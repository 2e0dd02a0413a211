package unnamed

import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Loads the widget data and tracks deleted widgets side by side, then waits for both.
 */
fun loadWidgetDataBlock(
    provider: BaseWidgetProvider,
    context: Context,
    extras: Bundle?,
    appWidgetId: Int
): suspend CoroutineScope.() -> Unit = {
    listOf(
        launch {
            // The block finishes only after both jobs have completed.
            provider.loadWidgetData(
                context = context,
                extras = extras,
                widgetId = appWidgetId,
            )
        },
        launch {
            // Tracking runs at the same time as the load; a failure in either one cancels the
            // other through the shared scope.
            trackDeletedWidgets(context)
        }
    ).joinAll()
}

/**
 * Replaces the settings state with a freshly loaded one built from its current value.
 */
fun refreshSettingsBlock(model: WidgetSettingsModel): suspend CoroutineScope.() -> Unit = {
    model.settings.update { current ->
        model.settingsLoader.load(current, true, current.count)
    }
}
