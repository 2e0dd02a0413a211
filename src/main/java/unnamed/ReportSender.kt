/*
 * Builds a report payload from the user id, the device id, a description and a new random UUID,
 * then submits it through the report service. The description is read on the description source's
 * own dispatcher.
 */
package unnamed

import java.util.UUID

import kotlinx.coroutines.withContext

class ReportSender(
    val reportService: ReportService,
    val idGenerator: IdGenerator,
    val descriptionSource: DescriptionSource,
    val userIdProvider: UserIdProvider,
    valueHolder: ValueHolder2,
    options: ReportOptions
) {

    suspend fun sendReport(data: ReportData) {
        val description =
            withContext(descriptionSource.dispatcher) { descriptionSource.readDescription() }
        // A missing user id is sent as an empty string.
        val uid = userIdProvider.userId() ?: ""
        val deviceId = DeviceId.get()
        // A new UUID is drawn for each call, so every report sent gets its own id.
        val uuid = UUID.randomUUID().toString()

        val dm = ReportPayload(uid, deviceId, description, uuid, data)
        try {
            reportService.submit("YOUR_REPORT_APP_ID", dm)
        } catch (e: Exception) {
            // Send failures are swallowed.
            ErrorLog.level
        }
    }
}
