/*
 * Serializable screen action for starting a new conversation. It carries the action to take on
 * exit, which defaults to returning to the conversation list. The two-argument constructor serves
 * deserialization and takes a bitmask of the fields present. Equality and hashing depend only on
 * onExit.
 */
package unnamed;

@SerializableAnnotation
public final class NewConversation extends ScreenAction {
    public static final NewConversationCompanion Companion = new NewConversationCompanion();
    /**
     * Holds the serializer for the onExit field, created lazily on first access rather than at
     * class load.
     */
    public static final Lazy[] childSerializers = {LazyFactory.lazy(LazyMode.PUBLICATION, new ObjectSerializer((byte) 29))};
    public final ChatScreenAction onExit;

    /**
     * With bit 0 clear, any onExit argument is ignored and the default is used; for example,
     * seenFields 0 yields ReturnToConversationList.
     */
    public NewConversation(int seenFields, ChatScreenAction onExit) {
        // bit 0 clear: onExit was not in the serialized data
        if ((seenFields & 1) == 0) {
            this.onExit = ChatScreenAction.ReturnToConversationList;
            return;
        }
        this.onExit = onExit;
    }

    public NewConversation() {
        ChatScreenAction returnToConversationList = ChatScreenAction.ReturnToConversationList;
        this.onExit = returnToConversationList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewConversation)) {
            return false;
        }
        // Compares onExit by reference, so two actions are equal only when they hold the same
        // ChatScreenAction instance.
        if (this.onExit == ((NewConversation) obj).onExit) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.onExit.hashCode();
    }

    @Override
    public final String toString() {
        return "NewConversation(onExit=" + this.onExit + ')';
    }
}
