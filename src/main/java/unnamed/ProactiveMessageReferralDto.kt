package unnamed

import kotlinx.serialization.Serializable

/**
 * Body of postReferral: the campaign that opened the conversation.
 */
@Serializable
data class ProactiveMessageReferralDto(
    val author: AuthorDto,
    val signedCampaignData: String,
)
