/*
 * Starts or joins a widget refresh, and runs app-triggered widget updates one at a time under a
 * shared mutex.
 */
package unnamed

import android.os.Bundle

import com.velrilio.widgets.lib.utils.WidgetsHelper

import kotlinx.coroutines.sync.withLock

/**
 * A refresh already in progress is returned as is. Otherwise refresh() runs, any throwable becomes
 * a Failure with code -1, and the result comes from awaitResult(false).
 */
internal suspend fun WidgetRefreshController.refreshAndWait(): WidgetRefreshResult {
    val resultState = holder.state
    val result = when {
        resultState is RefreshInProgress -> holder.state
        else -> {
            try {
                refresh()
            } catch (throwable: Throwable) {
                return WidgetRefreshResult.Failure(
                    errorCode = -1,
                    cause = throwable,
                )
            }

            awaitResult(false)
        }
    }
    return result
}

suspend fun refreshWidgets() {
    val mutex = WidgetsHelper.refreshMutex

    mutex.withLock {
        WidgetDispatchers.dispatcher.performUpdate(UpdateSource.FROM_APP, Bundle(0))
    }
}
