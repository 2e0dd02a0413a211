/*
 * Records analytics for one widget configuration screen. It keeps a TrackingBundle in a
 * MutableStateFlow holding the user, widget and environment, and sends events through
 * analyticsUseCase. setupUser and trackConfigureStarted fill the bundle, so they should run before
 * the other calls; otherwise events carry TrackingBundle's defaults. trackConfigureStarted sends
 * an open or add-attempt event, trackSettingsInteraction reports edits, setSuccessful reports an
 * added or reconfigured widget, and finish reports a widget that was not added. editMode picks
 * between the add and edit variants of these events.
 */
package com.velrilio.widgets.lib.analytics

import com.velrilio.widgets.lib.widget.type.WidgetType
import kotlinx.coroutines.flow.MutableStateFlow
import com.velrilio.widgets.lib.domain.model.tracking.TrackingInteractionSource
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

internal class ConfigureTrackingSession : BaseTrackingSession() {

  /**
   * Updated only with compareAndSet loops, so concurrent writers retry instead of overwriting each
   * other.
   */
  private val state = MutableStateFlow(TrackingBundle())

  fun finish(success: Boolean) {
    val state = state.value
    // Only a failed add produces an event. A failure in edit mode and any success send nothing
    // here, because successes are reported by setSuccessful.
    if (!success && !state.editMode) {
      with(state) {
        analyticsUseCase.trackWidgetNotAdded(
          environment = environment,
          widgetId = widgetId,
          widgetType = widgetType,
          sessionId = sessionId,
          sessionEventNum = sessionEventNum.getAndIncrement(),
          userId = userId,
          deviceId = deviceId
        )
      }
    }
  }

  fun setSuccessful(widgetItem: WidgetItem) {
    val state = state.value
    with(state) {
      // The event depends on the editMode stored by trackConfigureStarted: reconfigured when
      // editing, added otherwise.
      if (editMode) {
        analyticsUseCase.trackWidgetReconfigured(
          environment = environment,
          widgetId = widgetId,
          widgetType = widgetType,
          sessionId = sessionId,
          sessionEventNum = sessionEventNum.getAndIncrement(),
          config = widgetItem.toTracking(),
          widgetStatus = widgetItem.appearance.layout,
          userId = userId,
          deviceId = deviceId
        )
      } else {
        analyticsUseCase.trackWidgetAdded(
          environment = environment,
          widgetId = widgetId,
          widgetType = widgetType,
          sessionId = sessionId,
          sessionEventNum = sessionEventNum.getAndIncrement(),
          config = widgetItem.toTracking(),
          userId = userId,
          deviceId = deviceId
        )
      }
    }
  }

  @Suppress("TooGenericExceptionCaught")
  fun setupUser(userId: String) {
    // Only the digits are kept: "ab-12c3" becomes 123. A string with no digits, or a number too
    // large for a Long, throws NumberFormatException, which is caught, and the state stays
    // unchanged.
    try {
      var old: TrackingBundle
      var new: TrackingBundle
      // If another thread changed the state between the read and the write, compareAndSet fails
      // and the copy is rebuilt from the newer value.
      do {
        old = state.value
        new = old.copy(
          userId = userId.filter(Char::isDigit).toLong()
        )
      } while (!state.compareAndSet(old, new))
    } catch (expected: Exception) { //NumberFormatException, IllegalArgumentException
      // DO NOTHING
    }
  }

  fun trackConfigureStarted(
    environment: CapitalEnvironment,
    widgetId: Int,
    widgetType: WidgetType,
    editMode: Boolean,
    widgetSubType: String,
    widgetItem: WidgetItem? = null,
  ) {
    var old: TrackingBundle
    var new: TrackingBundle

    do {
      old = state.value
      new = old.copy(
        editMode = editMode,
        widgetId = widgetId.toString(),
        widgetType = widgetType.name,
        widgetSubType = widgetSubType,
        environment = environment,
      )
    } while (!state.compareAndSet(old, new))

    // The events read from new, so they already see the widget fields set just above.
    if (editMode) {
      // In edit mode, no event is sent when widgetItem is null.
      if (widgetItem != null) {
        analyticsUseCase.trackConfiguratorOpened(
          environment = environment,
          widgetId = widgetId.toString(),
          widgetType = new.widgetType,
          sessionId = sessionId,
          sessionEventNum = sessionEventNum.getAndIncrement(),
          config = widgetItem.toTracking(),
          widgetStatus = widgetItem.appearance.layout,
          userId = new.userId,
          deviceId = deviceId
        )
      }
    } else {
      analyticsUseCase.trackWidgetAddAttempt(
        environment = environment,
        widgetId = widgetId.toString(),
        widgetType = new.widgetType,
        sessionId = sessionId,
        sessionEventNum = sessionEventNum.getAndIncrement(),
        userId = new.userId,
        deviceId = deviceId
      )
    }
  }

  /**
   * Sends the current state as it is, with no update, and always tags the configurator as the
   * source.
   */
  fun trackSettingsInteraction(element: ConfigureElement, value: String = "") {
    val state = state.value
    with(state) {
      analyticsUseCase.trackWidgetSettingsInteraction(
        environment = environment,
        widgetId = widgetId,
        widgetType = widgetType,
        sessionId = sessionId,
        sessionEventNum = sessionEventNum.getAndIncrement(),
        userId = userId,
        deviceId = deviceId,
        element = element,
        elementValue = value,
        source = TrackingInteractionSource.CONFIGURATOR,
      )
    }
  }
}
