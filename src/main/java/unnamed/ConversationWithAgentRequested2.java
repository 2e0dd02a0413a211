/*
 * Conversation action built from three fixed strings and handed to ConversationActionBase, exposed
 * through the CONVERSATION constant.
 */
package unnamed;

public final class ConversationWithAgentRequested2 extends ConversationActionBase {

    public static final ConversationWithAgentRequested2 CONVERSATION = new ConversationWithAgentRequested2("conversation", "conversationRequested", "conversation");

    public ConversationWithAgentRequested2(String name, String templateName, String args) {
        super(name, templateName, args);
    }

    /**
     * Any two instances are equal whatever their constructor arguments, and hashCode returns one
     * constant, so equal objects hash alike.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConversationWithAgentRequested2)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1959336244;
    }

    @Override
    public final String toString() {
        return "ConversationWithAgentRequested";
    }
}
