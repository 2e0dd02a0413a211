/*
 * Serializable enum with two values; its child serializers come from a lazy value created in
 * publication mode, beside a companion.
 */
package unnamed;

@SerializableAnnotation
public enum ChatScreenAction {
    Close,
    ReturnToConversationList;

    public static final ChatScreenActionCompanion Companion = new ChatScreenActionCompanion();
    public static final LazyValue _childSerializers$delegate = LazyFactory.create(LazyMode.PUBLICATION, new SerializerFactory((byte) 27));

    ChatScreenAction() {
    }
}
