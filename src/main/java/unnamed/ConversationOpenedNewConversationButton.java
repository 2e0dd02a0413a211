/*
 * A ConversationEvent built from two fixed strings, with a shared INSTANCE that callers can reuse
 * instead of constructing new ones.
 */
package unnamed;

public final class ConversationOpenedNewConversationButton extends ConversationEvent {
    public static final ConversationOpenedNewConversationButton INSTANCE = new ConversationOpenedNewConversationButton("conversationOpened", "newConversationButton");

    public ConversationOpenedNewConversationButton(String str, String str2) {
        super(str, str2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConversationOpenedNewConversationButton)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 91082124;
    }

    @Override
    public final String toString() {
        return "ConversationOpenedNewConversationButton";
    }
}
