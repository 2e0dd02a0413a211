/*
 * Holds an integration's id, two conversation-permission flags and a wait-time configuration, with
 * hand-written value equality, hashing and text form over those four fields.
 */
package unnamed

class Integration(
    val id: String,
    val canUserCreateMoreConversations: Boolean,
    val canUserSeeConversationList: Boolean,
    val waitTimeConfig: WaitTimeConfig,
) {
    /**
     * Two integrations are equal only when all four fields match, with waitTimeConfig compared
     * through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Integration) return false

        if (id != other.id) return false
        if (canUserCreateMoreConversations != other.canUserCreateMoreConversations) return false
        if (canUserSeeConversationList != other.canUserSeeConversationList) return false
        if (waitTimeConfig != other.waitTimeConfig) return false

        return true
    }

    /**
     * Mixes the same four fields as equals with the usual 31 multiplier, so equal objects hash
     * alike; a new field must be added to equals, hashCode and toString together.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + canUserCreateMoreConversations.hashCode()
        result = 31 * result + canUserSeeConversationList.hashCode()
        result = 31 * result + waitTimeConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "Integration(id=$id, " +
            "canUserCreateMoreConversations=$canUserCreateMoreConversations, " +
            "canUserSeeConversationList=$canUserSeeConversationList, " +
            "waitTimeConfig=$waitTimeConfig)"
    }
}
