/*
 * Analytics event that sends three fixed strings and an ExtensionPayload built from launchType and
 * size; the same two values also drive its equality, hash and text form.
 */
package unnamed

class ConversationExtensionDisplayed(
        val launchType: String,
        val size: String
) : AnalyticsEvent("extension", "extensionDisplayed", "extension", ExtensionPayload(launchType, size)) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationExtensionDisplayed) return false

        if (launchType != other.launchType) return false
        if (size != other.size) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold over the two fields, so events that are equal under equals
     * also hash alike.
     */
    override fun hashCode(): Int {
        var result = launchType.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConversationExtensionDisplayed(launchType=$launchType, size=$size)"
    }
}
