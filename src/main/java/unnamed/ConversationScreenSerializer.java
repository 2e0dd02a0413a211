/*
 * Encodes and decodes a conversation screen value as a two-element structure: a string
 * conversationId at index 0 and an exit action at index 1. The single INSTANCE owns one
 * descriptor, built at class load, which deserialize and serialize pass to every element call. The
 * exit action's serializer is fetched lazily from slot 1 of ConversationScreen.CHILD_SERIALIZERS.
 */
package unnamed;

public final class ConversationScreenSerializer implements ChildSerializerProvider {
    public static final ConversationScreenSerializer INSTANCE;
    private static final TypeDescriptor descriptor;

    static {
        ConversationScreenSerializer conversationScreenSerializer = new ConversationScreenSerializer();
        INSTANCE = conversationScreenSerializer;
        GeneratedDescriptor builder = new GeneratedDescriptor("zendesk.android.messaging.MessagingScreen.Conversation", conversationScreenSerializer, 2);
        builder.addElement("conversationId", false);
        // The second argument marks whether an element is optional: conversationId is required,
        // and onExit may be absent from the input.
        builder.addElement("onExit", true);
        descriptor = builder;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazyArr = ConversationScreen.CHILD_SERIALIZERS;
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) lazyArr[1].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        TypeDescriptor typeDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(typeDescriptor);
        Lazy[] lazyArr = ConversationScreen.CHILD_SERIALIZERS;
        int i = 1;
        // Bit mask of the elements seen: bit 1 for conversationId and bit 2 for onExit. Input
        // holding only conversationId ends with mask 1 and a null action, and the mask goes to the
        // ConversationScreen constructor together with both values.
        int i2 = 0;
        ChatScreenAction chatScreenAction = null;
        String str = null;
        while (i != 0) {
            int i3 = compositeDecoder.decodeElementIndex(typeDescriptor);
            // A result of -1 from decodeElementIndex ends the loop. The loop accepts the elements
            // in any order.
            if (i3 != -1) {
                if (i3 == 0) {
                    str = compositeDecoder.decodeStringElement(typeDescriptor, 0);
                    i2 |= 1;
                } else {
                    if (i3 != 1) {
                        SerializationFailures.unknownIndex(i3);
                        return null;
                    }
                    // The previously decoded action is passed in, so a repeated index 1 is decoded
                    // against the value already read.
                    chatScreenAction = (ChatScreenAction) compositeDecoder.r(typeDescriptor, 1, (KSerializer) lazyArr[1].getValue(), chatScreenAction);
                    i2 |= 2;
                }
            } else {
                i = 0;
            }
        }
        compositeDecoder.endStructure(typeDescriptor);
        return new ConversationScreen(i2, str, chatScreenAction);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ConversationScreen screen = (ConversationScreen) obj;
        encoder.getClass();
        screen.getClass();
        TypeDescriptor typeDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(typeDescriptor);
        Lazy[] lazyArr = ConversationScreen.CHILD_SERIALIZERS;
        String str = screen.conversationId;
        ChatScreenAction chatScreenAction = screen.onExit;
        compositeEncoder.encodeStringElement(typeDescriptor, 0, str);
        // the default exit action is only written when defaults are encoded
        if (compositeEncoder.f(typeDescriptor) || chatScreenAction != ChatScreenAction.ReturnToConversationList) {
            compositeEncoder.p(typeDescriptor, 1, (KSerializer) lazyArr[1].getValue(), chatScreenAction);
        }
        compositeEncoder.endStructure(typeDescriptor);
    }
}
