/*
 * Posts a batch of client events, tagged with a client id query parameter.
 */
package unnamed

internal interface FrontendEventsApi {

    @Post(value = "/frontendevents/dl")
    suspend fun postFrontendEvents(
        @Query(value = "client") clientId: String,
        @Body events: ClientEvents
    )
}
