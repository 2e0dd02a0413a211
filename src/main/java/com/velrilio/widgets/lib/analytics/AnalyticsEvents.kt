/*
 * Enumerates ten widget analytics event kinds, declared in the same order as the id constants in
 * the file beside this one.
 */
package com.velrilio.widgets.lib.analytics

enum class AnalyticsEvents {
  EventWidgetAddAttempt,
  EventWidgetSettingsInteraction,
  EventWidgetAdded,
  EventWidgetNotAdded,
  EventWidgetRemoved,
  EventConfiguratorOpened,
  EventWidgetReconfigured,
  EventManualUpdateClicked,
  EventSuccessfulWidgetsConnection,
  EventErrorWidget,
}
