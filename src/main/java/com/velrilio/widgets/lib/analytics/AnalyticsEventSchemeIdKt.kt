/*
 * Declares one AnalyticsEventSchemeId per widget analytics event, each holding separate numeric
 * ids for the TEST and PROD environments. Only those two keys are present, so looking up any other
 * environment in ids yields null. The JvmName annotation fixes the name of the Java class that
 * these top-level values compile into, so Java callers can refer to it by that name.
 */
@file:JvmName("AnalyticsEventSchemeIdKt")

package com.velrilio.widgets.lib.analytics

import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment.PROD
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment.TEST

val EventWidgetAddAttemptIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19347L,
      PROD to 24630L
    )
  )

val EventWidgetSettingsInteractionIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19349L,
      PROD to 24631L,
    )
  )

val EventWidgetAddedIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19189L,
      PROD to 24632L,
    )
  )

val EventWidgetNotAddedIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19348L,
      PROD to 24633L,
    )
  )

val EventWidgetRemovedIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19190L,
      PROD to 24634L,
    )
  )

val EventConfiguratorOpenedIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19191L,
      PROD to 24635L,
    )
  )

val EventWidgetReconfiguredIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19192L,
      PROD to 24636L,
    )
  )

val EventManualUpdateClickedIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19193L,
      PROD to 24637L,
    )
  )

val EventSuccessfulWidgetsConnectionIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 17960L,
      PROD to 23254L,
    )
  )

val EventErrorWidgetsIds =
  AnalyticsEventSchemeId(
    mapOf(
      TEST to 19194L,
      PROD to 24638L,
    )
  )
