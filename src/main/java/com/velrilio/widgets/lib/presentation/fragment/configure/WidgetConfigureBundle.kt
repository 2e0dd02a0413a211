/*
 * An immutable value grouping locale, widget row, update period, loading preview and app theme, so
 * they travel and compare as one data class instance.
 */
package com.velrilio.widgets.lib.presentation.fragment.configure

import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.WidgetDrawStatePreview
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.db.WidgetItem

import java.util.Locale

internal data class WidgetConfigureBundle(
    val locale: Locale,
    val widget: WidgetItem,
    val updatePeriod: WidgetUpdatePeriod,
    val loading: WidgetDrawStatePreview,
    val appTheme: WidgetAppTheme,
)
