/*
 * Value event carrying a conversation id, a timestamp and AgentRequestData, with equality over all
 * three fields.
 */
package unnamed;

public final class ConversationWithAgentRequested extends MessagingEvent {

    public final String id;
    public final long timestamp;
    public final AgentRequestData data;

    public ConversationWithAgentRequested(String id, long timestamp, AgentRequestData data) {
        this.id = id;
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ConversationWithAgentRequested)) {
                return false;
            }
            final ConversationWithAgentRequested that = (ConversationWithAgentRequested) other;
            // id and data are dereferenced directly, so equals needs both to be non-null on this
            // object.
            if (!this.id.equals(that.id) || this.timestamp != that.timestamp || !this.data.equals(that.data)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from id times 31, mixes in the timestamp through HashMath.mixLong, then
        // adds the hash of data.value.
        int result = this.id.hashCode() * 31;
        int mixed = HashMath.mixLong(this.timestamp, result, 31);
        return this.data.value.hashCode() + mixed;
    }

    @Override
    public final String toString() {
        final String conversationId = this.id;
        final long timestamp = this.timestamp;
        final AgentRequestData data = this.data;
        // The helper receives the timestamp and the leading label fragments; the data part and the
        // closing parenthesis are appended here.
        return com.appsflyer.internal.q.a(timestamp, "ConversationWithAgentRequested(id=", conversationId, ", timestamp=") + ", data=" + data + ")";
    }
}
