/*
 * Maps each environment to the numeric analytics event-scheme id used for one event.
 */
package com.velrilio.widgets.lib.analytics

import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment

data class AnalyticsEventSchemeId(
  val ids: Map<CapitalEnvironment, Long>
)
