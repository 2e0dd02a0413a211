/*
 * Runs one of three settings view-model tasks chosen by the variant byte: publishing a display
 * state, refreshing the update period, or handing the current session to the event dispatcher.
 */
package unnamed

import android.app.ActivityManager
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod

class UpdatePeriodRefreshAction(private val viewModel: WidgetSettingsViewModel, private val variant: Byte)
{
    suspend fun execute()
    {
        when (variant)
        {
            // The casts require the repository config, theme color and merged theme values to hold
            // these types; any other type throws ClassCastException.
            0.toByte() -> viewModel.eventFlow.emit(
                DisplayState(
                    viewModel.appConfig.snapshot(),
                    (viewModel.settingsRepository.config as AppConfig).settings(),
                    viewModel.themeColorFlow.value as DisplayConfig,
                    (viewModel.mergedThemeState.stateFlow.value as MergedThemeState).theme
                )
                                                  )

            1.toByte() ->
            {
                val repo = viewModel.settingsRepository
                val app = viewModel.appConfig
                val isRestricted =
                    (repo.config as AppConfig).context.getSystemService(ActivityManager::class.java)
                        ?.isBackgroundRestricted ?: false
                // Background restriction overrides the stored period; a missing ActivityManager
                // counts as unrestricted.
                viewModel.updatePeriodFlow.value = if (isRestricted) WidgetUpdatePeriod.RESTRICTED
                else (app.state.updatePeriod.value as WidgetUpdatePeriod).normalized()
            }

            else -> viewModel.eventDispatcher.handleEvent(viewModel.getSession())
        }
    }
}
