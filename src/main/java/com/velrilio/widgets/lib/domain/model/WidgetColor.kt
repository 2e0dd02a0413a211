/*
 * Widget color scheme options, each labeled by a string resource id.
 */
package com.velrilio.widgets.lib.domain.model

import androidx.annotation.StringRes
import com.velrilio.trading.R

/**
 * Represents the predefined color setting options for the widget.
 */
public enum class WidgetColor(@StringRes public val text: Int) : StableSerializedModel {
    /**
     * Declaration order sets the ordinals, from APP at 0 to DARK at 3.
     */
    APP(R.string.com_intent_option_same_as_app),
    SYSTEM(R.string.com_intent_schema_name_system),
    LIGHT(R.string.com_intent_schema_name_light),
    DARK(R.string.com_intent_schema_name_dark);

    public companion object
}
