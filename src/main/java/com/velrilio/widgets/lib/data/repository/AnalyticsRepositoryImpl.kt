/*
 * Turns widget lifecycle, settings and error actions into analytics events and sends them in the
 * background. Each track method launches a coroutine on trackingScope and returns at once. Inside
 * it, the method builds one event from its arguments, the shared trackingEnvironment and a
 * per-type counter read from prefsRepository. It then passes the event to okHttpClient.track with
 * the caller's CapitalEnvironment. The class keeps no mutable state of its own, and callers supply
 * sessionId, which genSessionId can produce, and sessionEventNum on every call.
 */
package com.velrilio.widgets.lib.data.repository

import com.velrilio.widgets.lib.analytics.AnalyticsEvents
import com.velrilio.widgets.lib.analytics.EventConfiguratorOpened
import com.velrilio.widgets.lib.analytics.EventErrorWidget
import com.velrilio.widgets.lib.analytics.EventManualUpdateClicked
import com.velrilio.widgets.lib.analytics.EventSuccessfulWidgetsConnection
import com.velrilio.widgets.lib.analytics.EventWidgetAddAttempt
import com.velrilio.widgets.lib.analytics.EventWidgetAdded
import com.velrilio.widgets.lib.analytics.EventWidgetNotAdded
import com.velrilio.widgets.lib.analytics.EventWidgetReconfigured
import com.velrilio.widgets.lib.analytics.EventWidgetRemoved
import com.velrilio.widgets.lib.analytics.EventWidgetSettingsInteraction
import com.velrilio.widgets.lib.analytics.TrackingCapitalCommon
import com.velrilio.widgets.lib.analytics.TrackingEnvironment
import com.velrilio.widgets.lib.analytics.TrackingWidgetConfig
import com.velrilio.widgets.lib.analytics.TrackingWidgetIds
import com.velrilio.widgets.lib.data.network.track
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.model.WidgetLayout
import com.velrilio.widgets.lib.domain.model.toTracking
import com.velrilio.widgets.lib.domain.model.capital.CapitalEnvironment
import com.velrilio.widgets.lib.domain.model.tracking.ConfigureElement
import com.velrilio.widgets.lib.domain.model.tracking.TrackingInteractionSource
import com.velrilio.widgets.lib.domain.repository.AnalyticsRepository
import com.velrilio.widgets.lib.domain.repository.PrefsRepository

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

/**
 * All four dependencies come in through the constructor. trackingScope decides the thread and
 * lifetime of every send, so cancelling that scope drops events that have not yet been built or
 * sent. The class does not retry, queue or order events itself.
 */
internal class AnalyticsRepositoryImpl(
    private val trackingEnvironment: TrackingEnvironment,
    private val okHttpClient: OkHttpClient,
    private val trackingScope: CoroutineScope,
    private val prefsRepository: PrefsRepository,
) : AnalyticsRepository {
    /**
     * The device id and a random UUID are joined with no separator. With deviceId "dev1", the
     * result is "dev1" followed by the 36-character UUID text. Each call gives a new id, so a
     * session stays stable only if the caller keeps and reuses the returned string.
     */
    override fun genSessionId(deviceId: String): String = "$deviceId${UUID.randomUUID()}"

    /**
     * Unlike most events here, this one and trackWidgetNotAdded take no config, because they carry
     * only the widget ids and the common session fields.
     */
    override fun trackWidgetAddAttempt(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
    ) {
        // The function returns before anything is sent, and the launched Job is discarded. The
        // caller cannot wait for the send or learn whether it failed; any exception is handled by
        // trackingScope's context.
        trackingScope.launch {
            // This event is the only one that reports userLoggedIn, always false here; the widget
            // type stands for its sub type.
            val event = EventWidgetAddAttempt(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventWidgetAddAttempt),
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType,
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
                userLoggedIn = false,
                widgetSubType = widgetType,
            )

            // Two different environments are in play. The CapitalEnvironment argument goes to
            // track, while the injected trackingEnvironment travels inside the event body.
            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * widgetStatus is nullable because the configurator can open before a layout is known.
     */
    override fun trackConfiguratorOpened(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
        widgetStatus: WidgetLayout?,
    ) {
        // The counter lookup runs inside the coroutine, so it reads prefsRepository when the
        // coroutine runs, not when this method is called.
        trackingScope.launch {
            // widgetStatus.toTracking() is called on a possibly null receiver, so a null layout is
            // still passed to toTracking instead of being skipped. The same holds in
            // trackWidgetReconfigured and trackManualUpdateClicked.
            val event = EventConfiguratorOpened(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventConfiguratorOpened),
                config = config,
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
                widgetStatus = widgetStatus.toTracking(),
            )

            // Sends through the shared OkHttpClient, so connection reuse and timeouts come from
            // how that client was built.
            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * The arguments match trackConfiguratorOpened exactly; only the event class and its counter
     * key differ.
     */
    override fun trackWidgetReconfigured(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
        widgetStatus: WidgetLayout?,
    ) {
        trackingScope.launch {
            // eventTypeCounter is looked up under this event's own AnalyticsEvents key.
            // sessionEventNum, by contrast, is the caller's number and is sent unchanged.
            val event = EventWidgetReconfigured(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventWidgetReconfigured),
                config = config,
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
                widgetStatus = widgetStatus.toTracking(),
            )

            // When two track calls are made back to back, this class does not fix which of them
            // reaches track first.
            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * Removal reports the last config but no widgetStatus, unlike the configurator and reconfigure
     * events.
     */
    override fun trackWidgetRemoved(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
    ) {
        trackingScope.launch {
            // This body has the same shape as the one in trackWidgetAdded. Changing a common field
            // means editing every event builder in the class.
            val event = EventWidgetRemoved(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventWidgetRemoved),
                config = config,
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
            )

            // Nothing here checks the result of track, so a failed send leaves no trace in this
            // class.
            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * Sent with the full config, so the reported added widget carries its settings as well as its
     * ids.
     */
    override fun trackWidgetAdded(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
    ) {
        trackingScope.launch {
            // The counter key must match the event class. Passing another event's key here would
            // silently mix the two counts.
            val event = EventWidgetAdded(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventWidgetAdded),
                config = config,
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
            )

            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * Reports a failed add, so it carries no config and no layout.
     */
    override fun trackWidgetNotAdded(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
    ) {
        trackingScope.launch {
            // widgetSubType repeats widgetType, as EventWidgetAddAttempt does, so both add-flow
            // events fill the sub type the same way.
            val event = EventWidgetNotAdded(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventWidgetNotAdded),
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
                widgetSubType = widgetType,
            )

            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * element and source arrive as typed values but are sent as lowercased name strings.
     */
    override fun trackWidgetSettingsInteraction(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        element: ConfigureElement,
        elementValue: String,
        source: TrackingInteractionSource,
    ) {
        trackingScope.launch {
            // element.name.lowercase() turns a name such as ABC_DEF into abc_def. Kotlin's
            // lowercase() does not depend on the device locale, so the text sent is the same on
            // every device. elementValue is sent exactly as given.
            val event = EventWidgetSettingsInteraction(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventWidgetSettingsInteraction),
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
                element = element.name.lowercase(),
                elementValue = elementValue,
                source = source.name.lowercase(),
            )

            // The interaction is sent after the event is built, so a change to element or source
            // after this call does not affect what is sent.
            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * This is the only event that takes both config and widgetStatus and lists them after
     * environment; it uses named arguments, so the order does not matter.
     */
    override fun trackManualUpdateClicked(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
        widgetStatus: WidgetLayout?,
    ) {
        trackingScope.launch {
            // The counter is read under EventManualUpdateClicked. Repeated clicks each launch
            // their own coroutine and their own counter read.
            val event = EventManualUpdateClicked(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventManualUpdateClicked),
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
                config = config,
                widgetStatus = widgetStatus.toTracking(),
            )

            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * Built like trackWidgetAdded, with config and no widgetStatus.
     */
    override fun trackSuccessfulWidgetsConnection(
        environment: CapitalEnvironment,
        widgetId: String,
        widgetType: String,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig,
    ) {
        trackingScope.launch {
            // The counter key is EventSuccessfulWidgetsConnection, which keeps success counts
            // apart from EventErrorWidget counts.
            val event = EventSuccessfulWidgetsConnection(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventSuccessfulWidgetsConnection),
                config = config,
                widget = TrackingWidgetIds(
                    widgetId = widgetId,
                    widgetType = widgetType
                ),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
            )

            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }

    /**
     * This is the only method whose widget ids are nullable. It also takes errorType, extras and a
     * numeric code.
     */
    override fun trackWidgetsErrorConnection(
        environment: CapitalEnvironment,
        widgetId: String?,
        widgetType: String?,
        errorType: WidgetErrorTypes,
        extras: String?,
        code: Int,
        sessionId: String,
        sessionEventNum: Long,
        userId: Long?,
        deviceId: String?,
        config: TrackingWidgetConfig
    ) {
        // widgetId and widgetType may be null here, because the error can happen before a widget
        // exists. They are replaced with empty strings, so a missing id and a real empty id look
        // the same once sent. The Int code is sent as a Long.
        trackingScope.launch {
            // errorType is sent as its raw name, without the lowercasing used for the
            // settings-interaction fields. extras may be null and is passed through as null.
            val event = EventErrorWidget(
                sessionEventNum = sessionEventNum,
                eventTypeCounter = prefsRepository.getEventCounter(AnalyticsEvents.EventErrorWidget),
                errorType = errorType.name,
                extras = extras,
                code = code.toLong(),
                config = config,
                widget = TrackingWidgetIds(widgetId.orEmpty(), widgetType.orEmpty()),
                common = TrackingCapitalCommon(
                    sessionId = sessionId,
                    userId = userId,
                    deviceId = deviceId,
                ),
                environment = trackingEnvironment,
            )

            // The error report goes through the same background send as the other events, so an
            // error in sending it is not reported here either.
            okHttpClient.track(
                environment = environment,
                event = event,
            )
        }
    }
}
