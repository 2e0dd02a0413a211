/*
 * Pairs a displayed proactive message's numeric id with its campaign id.
 */
package unnamed

data class ProactiveMessageDisplayedDetails(val proactiveMessageId: Int, val campaignId: String)
