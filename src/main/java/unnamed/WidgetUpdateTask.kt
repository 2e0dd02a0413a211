/*
 * Runs one of several widget and report jobs inside a coroutine, chosen by kind, and casts the
 * three untyped arguments to whatever that job needs. The integer argument is a widget id for
 * kinds 0, 1 and 3, an index into the flow array for kind 2, a report reason for kind 4 and an
 * item index otherwise. If a kind is paired with the wrong arguments, it fails with a
 * ClassCastException at the first cast.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.widget.PrivacySettingToggleReceiver
import com.velrilio.widgets.lib.widget.type.WidgetType
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope

class WidgetUpdateTask(
    private val kind: Int,
    private val primary: Any,
    private val extra: Any,
    private val payload: Any,
    private val appWidgetId: Int
) {
    suspend fun run(scope: CoroutineScope) {
        when (kind) {
            // Kind 0 uses the given options bundle and passes true; kind 1 reads the current
            // options from the manager and passes false.
            0 -> (primary as BaseWidgetProvider).updateWidget(appWidgetId, extra as Context, payload as Bundle, true)
            1 -> (primary as BaseWidgetProvider).updateWidget(appWidgetId, extra as Context, (payload as AppWidgetManager).getAppWidgetOptions(appWidgetId), false)
            2 -> {
                val flows = primary as Array<kotlinx.coroutines.flow.Flow<Any?>>
                val activeCount = extra as AtomicInteger
                val kexCont = payload as ChannelRef
                // The finally block decrements the shared counter even when collection fails or is
                // cancelled. The channel therefore still closes once every collector has stopped.
                try {
                    flows[appWidgetId].collect(ChannelCollector(kexCont, appWidgetId))
                } finally {
                    // The last finished collector closes the shared channel.
                    if (activeCount.decrementAndGet() == 0) kexCont.close(null)
                }
            }
            3 -> {
                val context = extra as Context
                val receiver = primary as PrivacySettingToggleReceiver
                // The context is reconfigured from the app config for rendering, while the final
                // update uses the unconfigured context.
                val configuredContext = WidgetUtils
                    .applySettings(context, (receiver.appConfig.value as AppConfig).contextSettings())
                val universalView = WidgetRenderUseCase.render(
                    configuredContext,
                    receiver.textFormatter.value,
                    receiver.eventLogger.value as EventLogger,
                    payload as WidgetItem,
                    true,
                    ShowLoadingState(false),
                    (receiver.appConfig.value as AppConfig).displayConfig()
                )
                universalView.updateWidget(context, appWidgetId)
            }
            4 -> {
                val emitter = primary as ReportTarget
                // Each report gets a fresh temporary id.
                val tempId: String = ReportIds.newId()
                val senderId = emitter.senderId
                val request = ReportRequest(
                    topic = extra as String,
                    conversation = payload as ConversationDto,
                    tempId = tempId,
                    reasonId = appWidgetId,
                    senderId = senderId
                )
                emitter.reportSender.sendReport(request)
            }
            else -> {
                val bundle = primary as WidgetBuilderBundle
                val widgetItem = bundle.widgetItem
                val widgetType = widgetItem.widgetType
                val baseView = extra as UniversalView
                val trackedBundleParams = payload as WidgetDataItem
                val isPortfolioOrInstrument =
                    widgetType == com.velrilio.widgets.lib.widget.type.WidgetType.PORTFOLIO ||
                            widgetType == com.velrilio.widgets.lib.widget.type.WidgetType.INSTRUMENT_PNL
                val renderer = AppHolder.renderer
                // The final flag is true only for portfolio or instrument P&L widgets whose index
                // differs from the default index of the data list. For example, a portfolio widget
                // at the default index gets false.
                renderer.renderItem(
                    bundle,
                    baseView,
                    trackedBundleParams,
                    isPortfolioOrInstrument && appWidgetId != ArrayUtils.defaultItemIndex(
                        widgetItem.dataList.values
                    )
                )
            }
        }
    }
}
