/*
 * Bundles optional authentication details: channel, the possession, knowledge and inherence
 * factors, flow and challenge outcome. Every field defaults to null, and the authentication value
 * and challenge time stay plain strings.
 */
package me.jallafen.link.android

data class Authentication(
    val authentication_channel: AuthenticationChannel? = null,
    val possession_factor: PossessionFactor? = null,
    val knowledge_factor: KnowledgeFactor? = null,
    val inherence_factor: InherenceFactor? = null,
    val challenge_outcome: ChallengeOutcome? = null,
    val authentication_flow: AuthenticationFlow? = null,
    val authentication_value: String? = null,
    val challenge_date_time: String? = null
)
