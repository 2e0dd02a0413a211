/*
 * Builds the placeholder view a widget shows instead of data: a login prompt, an error notice or a
 * maintenance notice. buildUniversalView creates a ViewAccessor on a layout picked from the widget
 * type and appearance, then applies coloring and the bottom panel. Next it writes the title, text
 * and click intent for the appearance kind. Last, it sets the visibility of the body text and
 * action button from the widget type and its height thresholds. The accessor's UniversalView is
 * returned to the caller.
 */
package com.velrilio.widgets.lib.widget.builder

import android.app.PendingIntent
import android.content.Context
import android.view.View
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetDrawState
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.domain.model.db.AppearanceMaintenance
import com.velrilio.widgets.lib.domain.model.db.AppearanceWrong
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.isThresholdActivated
import com.velrilio.widgets.lib.widget.type.WidgetColorRes
import com.velrilio.widgets.lib.widget.type.WidgetType
import com.velrilio.widgets.lib.widget.type.WidgetTypeThresholds
import com.velrilio.widgets.lib.widget.views.UniversalView
import com.velrilio.widgets.lib.widget.views.ViewAccessor

class SpecialBuilder {

    companion object {

        fun buildUniversalView(
            context: Context,
            formatter: FormatProvider,
            linker: Linker?,
            widgetItem: WidgetItem,
            coloration: WidgetColorRes,
            remote: Boolean,
            state: WidgetDrawState
        ): UniversalView {
            val layoutRes = widgetItem.widgetType.getLayout(widgetItem.appearance.layout)
            // The remote flag goes straight to the accessor; this method does nothing else with
            // it.
            val viewAccessor = ViewAccessor(context, remote, layoutRes)

            coloration.applyToSpecialWidget(context, widgetItem, viewAccessor)

            buildBottomPanel(context, linker, widgetItem, state, formatter, viewAccessor)

            // isLoginType is also read by the visibility step below, because only login
            // appearances may show the action button.
            val isLoginType = widgetItem.appearance is AppearanceLogin
            // This fallback is always null. When linker is null, or returns null, setIntent
            // receives null.
            val layoutIntent: PendingIntent? = null

            if (isLoginType) {
                // NO_TRADING_ACCOUNT gets the create-trading-account wording. Every other login
                // type falls to the generic create-or-login wording.
                when ((widgetItem.appearance as AppearanceLogin).loginType) {
                    WidgetErrorTypes.NO_TRADING_ACCOUNT -> {
                        viewAccessor.setTexts(
                            R.id.widget_special_title to R.string.com_title_create_trading_account,
                            R.id.widget_special_text to R.string.com_title_create_live_or_demo_to_track_performance,
                            R.id.widget_special_action_button to R.string.com_button_title_open_app
                        )
                    }
                    else -> {
                        viewAccessor.setTexts(
                            R.id.widget_special_title to R.string.com_title_create_account_or_login,
                            R.id.widget_special_text to R.string.com_title_setup_account_or_login,
                            R.id.widget_special_action_button to R.string.widget_special_action_create_or_login
                        )
                    }
                }
                // Login binds the intent to both the button and the whole content area. The wrong
                // and maintenance branches bind only the content area.
                viewAccessor.setIntent(
                    linker?.getActionIntent(widgetItem) ?: layoutIntent,
                    R.id.widget_special_action_button,
                    R.id.widget_content
                )
            } else if (widgetItem.appearance is AppearanceWrong) {
                viewAccessor.setIntent(
                    linker?.getActionIntent(widgetItem) ?: layoutIntent,
                    R.id.widget_content
                )
                // These texts set only the title and body. An appearance that matches none of the
                // three branches gets no text or intent from this method.
                viewAccessor.setTexts(
                    R.id.widget_special_title to R.string.com_title_something_wrong,
                    R.id.widget_special_text to R.string.com_title_could_not_update_widget
                )

            } else if (widgetItem.appearance is AppearanceMaintenance) {
                viewAccessor.setIntent(
                    linker?.getActionIntent(widgetItem) ?: layoutIntent,
                    R.id.widget_content
                )
                viewAccessor.setTexts(
                    R.id.widget_special_title to R.string.com_maintenance_title_planned_maintenance,
                    R.id.widget_special_text to R.string.com_maintenance_title_wait_will_return_soon
                )
            }


            // W3 has three height steps. Large shows text and (login only) button, normal shows text only, and
            // below normal shows only the title. The large check must come first because a large
            // widget presumably also passes the normal threshold.
            if (widgetItem.widgetType == WidgetType.W3) {
                if (widgetItem.isThresholdActivated(WidgetTypeThresholds.W3_NOT_DATA_APPEARANCE_LARGE_HEIGHT)) {
                    viewAccessor.setViewVisibility(R.id.widget_special_text, View.VISIBLE)
                    viewAccessor.setViewVisibility(
                        R.id.widget_special_action_button,
                        if (isLoginType) View.VISIBLE else View.GONE
                    )
                } else {
                    // Below the large step, the button is always GONE, even for login appearances.
                    // Only the body text depends on the normal threshold.
                    if (widgetItem.isThresholdActivated(
                            WidgetTypeThresholds.W123_NOT_DATA_APPEARANCE_NORMAL_HEIGHT
                        )
                    ) {
                        viewAccessor.setViewVisibility(R.id.widget_special_text, View.VISIBLE)
                        viewAccessor.setViewVisibility(
                            R.id.widget_special_action_button,
                            View.GONE
                        )
                    } else {
                        viewAccessor.setViewVisibility(R.id.widget_special_text, View.GONE)
                        viewAccessor.setViewVisibility(
                            R.id.widget_special_action_button,
                            View.GONE
                        )
                    }
                }
            } else if (widgetItem.widgetType == WidgetType.W1 || widgetItem.widgetType == WidgetType.W2) {
                // W1 and W2 never change the body text here. Only the button is toggled, and it
                // appears only for a login appearance at normal height. Other widget types get no
                // visibility changes at all.
                if (widgetItem.isThresholdActivated(
                        WidgetTypeThresholds.W123_NOT_DATA_APPEARANCE_NORMAL_HEIGHT
                    )
                ) {
                    viewAccessor.setViewVisibility(R.id.widget_special_action_button, if (isLoginType) View.VISIBLE else View.GONE)
                } else {
                    viewAccessor.setViewVisibility(R.id.widget_special_action_button, View.GONE)
                }
            }

            return viewAccessor.universalView
        }
    }
}
