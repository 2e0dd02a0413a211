/*
 * Routes a string from a settings screen to the view model, with the mode byte choosing the
 * action. Modes 0 to 2 first record an analytics event, then update the UI state: ticker, chart
 * time frame or chart type. The ticker and time-frame changes then reload; any other mode only
 * stores the symbol input.
 */
package unnamed

import com.velrilio.widgets.lib.domain.model.WidgetChartFrame
import com.velrilio.widgets.lib.domain.model.WidgetChartType
import kotlinx.coroutines.flow.update

public class SettingsActionHandler(
    private val viewModel: InstrumentHost,
    private val mode: Byte,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode.toInt()) {
            0 -> {
                val v = value as String
                val pipeRef = viewModel.analytics
                val aiPredictionService = SettingsEvent.EPIC
                pipeRef.trackSettingsInteraction(aiPredictionService, v)

                // Changing the ticker replaces the data list with a fresh state before the reload.
                viewModel.uiState.update { ig ->
                    ig.copy(
                        widgetConfig = ig.widgetConfig.copy(ticker = v),
                        dataList = DataListState(false),
                    )
                }
                viewModel.reload()
            }
            1 -> {
                val name = value as String
                val pipeRef = viewModel.analytics
                val invoker = SettingsEvent.CHART_TIME_FRAME
                pipeRef.trackSettingsInteraction(invoker, name)

                viewModel.setMessage(null)

                // Matched ignoring case; an unknown name still records analytics and clears the
                // message, but changes no state and does not reload.
                val selected = WidgetChartFrame.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
                if (selected != null) {
                    viewModel.uiState.update { ig ->
                        ig.copy(
                            widgetConfig = ig.widgetConfig.copy(chartFrame = selected),
                            dataList = ig.dataList.copyWith(null, 2),
                        )
                    }
                    viewModel.reload()
                }
            }
            2 -> {
                val name = value as String
                val pipeRef = viewModel.analytics
                val invoker = SettingsEvent.CHART_TYPE
                pipeRef.trackSettingsInteraction(invoker, name)

                viewModel.setMessage(null)

                val selected = WidgetChartType.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
                if (selected != null) {
                    // Unlike the other settings, a chart type change is applied without a reload.
                    viewModel.uiState.update { ig -> ig.copy(widgetConfig = ig.widgetConfig.copy(chartType = selected)) }
                }
            }
            else -> {
                // Stores the raw text only: no analytics, no reload.
                val symbol = value as String
                viewModel.symbolInput.value = symbol
            }
        }
        // Unit is returned for every mode.
        return Unit
    }
}
