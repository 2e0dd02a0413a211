/*
 * Chooses how a widget's view is built. It first resolves the widget's light or dark resource set
 * from its color setting and the app theme. It then hands STATUS_DATA layouts to NormalBuilder and
 * every other layout to SpecialBuilder.
 */
package com.velrilio.widgets.lib.widget.builder

import android.content.Context
import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.WidgetDrawState
import com.velrilio.widgets.lib.domain.model.WidgetLayout
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.widget.type.WidgetColorRes
import com.velrilio.widgets.lib.widget.views.UniversalView

internal class UniversalBuilder {

    companion object {

        suspend fun buildUniversalView(
            context: Context,
            formatter: FormatProvider,
            linker: Linker,
            widgetItem: WidgetItem,
            updatePeriod: WidgetUpdatePeriod,
            remote: Boolean,
            state: WidgetDrawState,
            appTheme: WidgetAppTheme,
        ): UniversalView {
            // The resource set is resolved once here, so either builder gets the same set. The
            // appTheme argument is used only at this point and is not forwarded.
            val res = WidgetColorRes.fromModelColor(context, widgetItem.color, appTheme)
            return when (widgetItem.appearance.layout) {
                WidgetLayout.STATUS_DATA -> {
                    NormalBuilder.buildUniversalView(
                        context, formatter, linker, widgetItem, res, updatePeriod, remote, state
                    )
                }

                else -> {
                    // Unlike the STATUS_DATA path, updatePeriod is not passed on here, so this
                    // builder gets no update period.
                    SpecialBuilder.buildUniversalView(
                        context, formatter, linker, widgetItem, res, remote, state
                    )
                }
            }
        }


    }

}
