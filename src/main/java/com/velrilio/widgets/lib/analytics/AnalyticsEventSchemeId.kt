package com.velrilio.widgets.lib.analytics

import unnamed.EnvironmentType

/**
 * Scheme id per environment; an environment without an entry has no id.
 */
data class AnalyticsEventSchemeId(
  val ids: Map<EnvironmentType, Long>
)
