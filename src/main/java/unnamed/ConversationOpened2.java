/*
 * Singleton event with equality by type alone: every instance equals every other and all share one
 * fixed hash code, whatever name and variant were passed to the parent, and toString gives a fixed
 * label.
 */
package unnamed;

/**
 * Event indicating an existing conversation opened.
 */
public final class ConversationOpened2 extends ConversationEvent {
    /**
     * The event instance.
     */
    public static final ConversationOpened2 INSTANCE = new ConversationOpened2("conversationOpened", "existingConversation");

    public ConversationOpened2(String name, String variant) {
        super(name, variant);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof ConversationOpened2)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return -248578921;
    }

    @Override
    public final String toString() {
        return "ConversationOpenedExistingConversation";
    }
}
