/*
 * Starts configuration for one widget id. It loads the stored widget and acquires a tracking
 * session first. With no stored widget, the state may take its size from a saved entry for the
 * tracking session. Otherwise the stored widget becomes the state and the existing-widget flag is
 * set. Either way, a configure-started event is tracked, the view model's start hook runs and the
 * final state is logged.
 */
package unnamed

import android.util.Size
import com.velrilio.widgets.lib.widget.type.WidgetType

class ConfigureWidgetCoroutine(private val viewModel: WidgetSettingsViewModel, private val widgetIdValue: Int, private val widgetTypeValue: WidgetType, private val trackingSession: SessionKey, private val size: Size) {

    suspend fun run() {
        val widget = this.viewModel
        val repository = widget.widgetRepository
        val stateFlow = widget.widgetState
        val storedWidget = repository.findWidget(this.widgetIdValue)

        val session = widget.sessionProvider.acquire()

        if (storedWidget == null) {
            val dao = repository.sizeDao
            val storedSize = DatabaseCalls.runQuery(dao.database, true, false, SizeLookup(dao, trackingSession, 1)) as StoredSize?
            if (storedSize != null) {
                // Retries until compareAndSet succeeds against an unchanged value. Each side takes
                // the larger of the saved and requested size, so saved 300x200 and requested
                // 250x400 give 300x400. sized is reset to null.
                do {
                    val current = stateFlow.value
                    val updated = current.copy(currentWidth = if (storedSize.width < size.width) size.width else storedSize.width, currentHeight = if (storedSize.height < size.height) size.height else storedSize.height, sized = null)
                } while (!stateFlow.compareAndSet(current, updated))
            }
            widget.configureTracking.trackConfigureStarted(session.environment(), this.widgetIdValue, this.widgetTypeValue, false, stateFlow.value.info().id)
        } else {
            // The existing-widget case tracks with true and passes the stored widget itself.
            stateFlow.replaceState(null, storedWidget)
            widget.hasExistingWidget.replaceState(null, true)
            widget.configureTracking.trackConfigureStarted(session.environment(), this.widgetIdValue, this.widgetTypeValue, true, storedWidget.info().id, storedWidget)
        }

        widget.onConfigureStart()
        widget.logger.output.log("ConfigureStart:\n widget=" + stateFlow.value)
    }
}
