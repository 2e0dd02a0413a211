/*
 * Immutable pairing of a conversation id with its DataBundle2 config, read through plain getters.
 */
package unnamed;

public final class ConversationRef {
    public final String conversationId;
    public final DataBundle2 config;

    public ConversationRef(String conversationId, DataBundle2 config) {
        this.conversationId = conversationId;
        this.config = config;
    }


    public final DataBundle2 getConfig() {
        return config;
    }


    public final String getConversationId() {
        return conversationId;
    }
}
