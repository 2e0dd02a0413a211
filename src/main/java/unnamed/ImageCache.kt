/*
 * Completes and sends report events. fillReportBuilder adds optional details and records a counter
 * keyed on the trigger or status code, with the event time in microseconds. It then sets app info
 * looked up by the session key, and sends the built event in an envelope from a coroutine on the
 * sender's scope. runRequest starts a coroutine starter with this object and drops any Exception
 * it throws.
 */
package unnamed

import java.util.UUID

class ImageCache(
    private val reportConfig: ReportConfig,
    private val repository: LookupCache,
    private val sessionInfo: Holder
) {
    val sessionId = UUID.randomUUID().toString()

    suspend fun runRequest(starter: CoroutineStarter) {
        try {
            starter.start(this)
        } catch (ignored: Exception) {}
    }

    /**
     * Completes the event in [builder] with codes, timing and app info, then sends it wrapped in an envelope.
     */
    fun fillReportBuilder(builder : ReportBuilderHelper, details: EventDetails?) {
        val key = sessionInfo.key

        if (details != null) {
            builder.setDetails(details)
        }

        for (entry in reportConfig.codes.items) {
            if (entry == null) {
                builder.addEntryCode(0)
                continue
            }
            Failures.unexpected()
            return
        }

        if (builder.hasTriggerCode()) {
            val code = builder.triggerCode
            val timestamp = builder.timestamp
            TimestampChecks.validate(timestamp)
            // Milliseconds come from seconds plus truncated nanos, then are multiplied by 1000: 2
            // s and 500,000,000 ns give 2,500,000, and trigger code 3 is recorded as 20003.
            EventCounters.record(
                code + 20000,
                Math.addExact(Math.multiplyExact(timestamp.seconds, 1000L), (timestamp.nanos / 1000000).toLong()) * 1000L
            )
        } else {
            var code = builder.statusCode
            val timestamp = builder.timestamp
            TimestampChecks.validate(timestamp)
            val micros =
                Math.addExact(Math.multiplyExact(timestamp.seconds, 1000L), (timestamp.nanos / 1000000).toLong()) * 1000L
            // Status 1 throws before anything is recorded; other codes shift by 9998, so 5 becomes
            // 10003.
            if (code == 1) {
                throw StatusErrors.unsupportedStatus()
            }
            code += 9998
            EventCounters.record(code, micros)
        }

        val appInfo = reportConfig.appInfoSource.infoFor(key)
        builder.setAppInfo(appInfo)

        val envelope = ReportEnvelope.newBuilder().setEvent(builder.build()).build()

        val sender = reportConfig.sender
        CoroutineLauncher.launch((sender.scopeHolder as ScopeHolder).scope as EventScope) {
            sender.send(envelope)
        }
    }

}
