package unnamed;

public enum ConversationPageType {
    CONVERSATION,
    LOAD_MORE;

    ConversationPageType() {
    }
}
