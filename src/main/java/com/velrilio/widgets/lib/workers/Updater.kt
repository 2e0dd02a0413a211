/*
 * Runs a complete widget refresh and keeps the background update schedule in step with the chosen
 * update period. globalUpdate records the update, then reads credentials, locale and theme. When
 * the update type asks for progress, it draws every widget in a refreshing state first. It then
 * fetches data, retrying on connection errors, and applies the results to the shared WidgetsList
 * so that the final draw pass shows them. All entry points are companion suspend functions that
 * share lazily injected use cases and one formatter, and the load step must run between the two
 * draw passes.
 */
package com.velrilio.widgets.lib.workers

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.analytics.WidgetTrackingSession
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.FetchResults
import com.velrilio.widgets.lib.domain.model.WidgetAppTheme
import com.velrilio.widgets.lib.domain.model.WidgetDrawStateNormal
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.model.WidgetUpdateType
import com.velrilio.widgets.lib.domain.model.WidgetsList
import com.velrilio.widgets.lib.domain.model.capital.AvailableCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalCredentials
import com.velrilio.widgets.lib.domain.model.capital.Credentials
import com.velrilio.widgets.lib.domain.model.capital.EmptyCredentials
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.model.db.WidgetUpdate
import com.velrilio.widgets.lib.domain.tasks.WidgetDataFetcherTask
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.domain.usecase.CredentialsUseCase
import com.velrilio.widgets.lib.domain.usecase.MonitoringUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.utils.FormatProvider
import com.velrilio.widgets.lib.utils.Linker
import com.velrilio.widgets.lib.utils.getUpdatePeriod
import com.velrilio.widgets.lib.utils.isPortrait
import com.velrilio.widgets.lib.widget.builder.UniversalBuilder
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

@Suppress("BlockingMethodInNonBlockingContext")
class Updater {

    companion object {

        /**
         * Total fetch attempts, counting the first one: loadWithRetries starts at 3 and calls the
         * fetcher at most three times, retrying only when the result is ConnectionError.
         */
        private const val IO_RETRIES = 3
        /**
         * Shortest time, in milliseconds, that applyVisualDelay keeps the refreshing state on
         * screen for scheduled and manual updates.
         */
        private const val MIN_UI_UPDATE_TIME_MS = 1800 // minimal ui update time

        /**
         * Koin resolves these lazily on first access, so the use cases must be registered before
         * any companion function runs or the formatter below is initialised.
         */
        private val androidUseCase by inject<AndroidUseCase>(AndroidUseCase::class.java)
        private val credentialsUseCase by inject<CredentialsUseCase>(CredentialsUseCase::class.java)
        private val monitoringUseCase by inject<MonitoringUseCase>(MonitoringUseCase::class.java)
        private val roomUseCase by inject<RoomUseCase>(RoomUseCase::class.java)
        private val prefsUseCase by inject<PrefsUseCase>(PrefsUseCase::class.java)
        private val linker by inject<Linker>(Linker::class.java)
        /**
         * The FormatProvider takes the system locale once, when the companion is initialised. Later
         * changes to that locale are not picked up. Widget text contexts come from
         * prefsUseCase.appLocale instead.
         */
        private val formatter = FormatProvider(this.androidUseCase.getSystemLocale())

        /**
         * Steps run in a fixed order: the update record, then the optional progress draw, the data
         * load, the visual delay and the final draw. params is read only when tracking a manual
         * update.
         */
        suspend fun globalUpdate(type: WidgetUpdateType, params: Bundle = bundleOf()) {
            // save update time/type
            roomUseCase.insertUpdate(WidgetUpdate(type, System.currentTimeMillis()))
            // load credential data and init all dependent objects
            val credentials = credentialsUseCase.getAppCredentials()
            val trackingSession = WidgetTrackingSession(credentials.environment)
            val locale = prefsUseCase.appLocale
            val appLocalizedContext = androidUseCase.getLocalizedContext(locale)
            val appTheme = prefsUseCase.appTheme
            // The start time is taken after credentials and settings are loaded, so the visual
            // delay counts only the progress draw and the data load.
            val updateStart = System.currentTimeMillis()

            val widgetsList = WidgetsList(roomUseCase.getWidgets(), trackingSession)
            monitoringUseCase.logUpdateStart(type, credentials, widgetsList, locale, appTheme.name)

            // A manual refresh is tracked only when there is at least one widget to report.
            if (type == WidgetUpdateType.MANUAL && widgetsList.isNotEmpty()) {
                trackingSession.trackManualUpdateClicked(widgetsList, params)
            }

            val updatePeriod = getUpdatePeriod(androidUseCase, prefsUseCase)
            // With progress, options are refreshed with updateTime false, so wrappers get
            // currentTime 0. Widgets are drawn with refreshing true before the slow load, and the
            // final pass after it uses a real timestamp.
            if (type.progress) {
                // update widgets options
                refreshWidgetsOptions(appLocalizedContext, widgetsList, false)
                // updating widgets
                drawWidgets(appLocalizedContext, appTheme, widgetsList, updatePeriod, true)
            }

            // load data
            loadData(credentials, widgetsList, trackingSession)

            // force UI update delay
            if (type.progress) applyVisualDelay(type, updateStart)

            // update widgets options
            refreshWidgetsOptions(appLocalizedContext, widgetsList, true)
            // updating widgets
            drawWidgets(appLocalizedContext, appTheme, widgetsList, updatePeriod, false)
        } // globalUpdate

        /**
         * Example: if the draw and fetch took 500 ms, it suspends for 1800 - 500 = 1300 ms; at
         * 1800 ms or more it returns at once. Progress types other than SCHEDULED and MANUAL are
         * never delayed.
         */
        private suspend fun applyVisualDelay(type: WidgetUpdateType, updateStart: Long) {
            if (type == WidgetUpdateType.SCHEDULED || type == WidgetUpdateType.MANUAL) {
                val updateTime = System.currentTimeMillis() - updateStart
                if (updateTime < MIN_UI_UPDATE_TIME_MS) {
                    delay(MIN_UI_UPDATE_TIME_MS - updateTime)
                }
            }
        } // applyVisualDelay

        private suspend fun refreshWidgetsOptions(
            applicationContext: Context, widgets: WidgetsList, updateTime: Boolean = false
        ) {
            val widgetManager = AppWidgetManager.getInstance(applicationContext)
            // When updateTime is true, the current wall-clock time is passed to each wrapper;
            // otherwise 0L is passed.
            val currentTime = if (updateTime) Calendar.getInstance().timeInMillis else 0L
            widgets.widgets.forEach { wrapper ->
                val options = widgetManager.getAppWidgetOptions(wrapper.widgetId)
                // Orientation is read from the context for each widget and passed with that
                // widget's options to updateFromOptions.
                val isPortraitUI = applicationContext.isPortrait
                wrapper.updateFromOptions(roomUseCase, options, isPortraitUI, currentTime)
            }
        }

        private suspend fun drawWidgets(
            context: Context, appTheme: WidgetAppTheme, widgets: WidgetsList,
            updatePeriod: WidgetUpdatePeriod, refreshing: Boolean
        ) {
            // Each withContext suspends until its drawWidget call finishes, so widgets are drawn
            // one after another on the Default dispatcher, not in parallel.
            widgets.widgets.forEach { wrapper ->
                withContext(Dispatchers.Default) {
                    drawWidget(
                        context, AppWidgetManager.getInstance(context),
                        wrapper.widget, updatePeriod, appTheme, refreshing
                    )
                }
            }
        } // drawWidgets

        private suspend fun loadData(
            credentials: Credentials, widgets: WidgetsList, tracking: WidgetTrackingSession
        ) {
            // Empty credentials mark every widget as needing login without logging an update
            // result. Credentials of any other type leave the widgets untouched.
            if (credentials is EmptyCredentials) {
                widgets.applyFetchResult(
                    FetchResults.NeedLogin(WidgetErrorTypes.EMPTY_CREDENTIALS)
                )
            } else if (credentials is AvailableCredentials) {
                // check app connection
                if (!androidUseCase.isConnection()) {
                    // With no connection, the fetch is skipped entirely; the connection error is
                    // applied and logged, and the function returns early.
                    widgets.applyFetchResult(FetchResults.ConnectionError)
                    monitoringUseCase.logUpdateResult(FetchResults.ConnectionError, widgets)
                    return
                }
                // get the data
                val capitalCredentials = credentials.credentials
                val fetchResults =
                    loadWithRetries(IO_RETRIES, capitalCredentials, widgets, tracking)
                widgets.applyFetchResult(fetchResults)
                monitoringUseCase.logUpdateResult(fetchResults, widgets)
            }
        } // loadData

        private suspend fun loadWithRetries(
            retries: Int, credentials: CapitalCredentials, widgets: WidgetsList,
            tracking: WidgetTrackingSession
        ): FetchResults {
            // Each attempt runs the fetcher on a new IO-dispatcher scope and awaits it at once.
            // Starting from 3, the retries argument goes 3, 2, 1; at 1 the retry condition fails,
            // so the third result is returned whatever it is. There is no pause between attempts.
            val fetch = CoroutineScope(Dispatchers.IO).async {
                WidgetDataFetcherTask.fetchData(credentials, widgets, tracking)
            }
            return fetch.await().let { fetchResults ->
                if (fetchResults == FetchResults.ConnectionError && retries > 1) {
                    loadWithRetries(retries - 1, credentials, widgets, tracking)
                } else {
                    fetchResults
                }
            }
        } // loadWithRetries

        suspend fun drawWidget(
            applicationContext: Context, manager: AppWidgetManager, widgetItem: WidgetItem,
            updatePeriod: WidgetUpdatePeriod, appTheme: WidgetAppTheme, refreshing: Boolean
        ) {
            // The refreshing flag goes into the draw state, so the same builder produces both the
            // progress view and the final view.
            val drawState = WidgetDrawStateNormal(refreshing)
            val localeWidgeView = UniversalBuilder.buildUniversalView(
                applicationContext, formatter, linker, widgetItem,
                updatePeriod, true, drawState, appTheme
            )
            // The view is built with the companion's shared formatter and linker, then pushed to
            // the widget with this widget id.
            localeWidgeView.setupWidget(applicationContext, widgetItem.widgetId)

            // Below Android 12, the positions list collection is told its data changed so that it
            // reloads its items after the redraw.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                manager.notifyAppWidgetViewDataChanged(widgetItem.widgetId, R.id.widget_positions_list)
            }
        } // drawWidget

        /**
         * Scheduled work is scheduled in both branches. The frequent job is scheduled only for the
         * OFTEN period and is cancelled for every other period.
         */
        suspend fun checkAndScheduleUpdates(context: Context) {
            // Manage update jobs
            val updatePeriod = getUpdatePeriod(androidUseCase, prefsUseCase)
            if (updatePeriod == WidgetUpdatePeriod.OFTEN) {
                // try schedule job
                UpdatingWidgetsJob.checkAndScheduleJob(context)
                // also schedule usual scheduled work
                WorkerUpdateScheduled.scheduleWork(context)
            } else {
                // schedule usual scheduled work
                WorkerUpdateScheduled.scheduleWork(context)
                // cancel frequent jobs
                UpdatingWidgetsJob.cancelJob(context)
            }
        } // checkAndScheduleUpdates

    } // companion

}
