/*
 * Protocol-buffer-lite message with two int fields, value_ and flags_. It registers its default
 * instance at class load, parses through LiteMessageBase with that instance as the prototype, and
 * answers framework requests in dynamicMethod after mapping the request code through
 * ProtoMessageMethods.ordinalMap.
 */
package unnamed;

public final class ProtoMessage extends LiteMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile LiteParser PARSER;
    private int value_;
    private int flags_;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        LiteMessageBase.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    public static ProtoMessage parseFrom(LiteInputStream input, LiteExtensionRegistry extensionRegistry) throws LiteParseException {
        return (ProtoMessage) LiteMessageBase.parseMessage(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Writes straight into the given message rather than returning a modified copy.
     */
    public static void setValue(ProtoMessage protoMessage, int i) {
        protoMessage.value_ = i;
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The code is one-based and mapped through ordinalMap before the switch, so case numbers
        // are mapped ordinals, not raw codes; any unmapped result reaches the throw.
        switch (ProtoMessageMethods.ordinalMap[i - 1]) {
            case 1:
                return new ProtoMessage();
            case 2:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", ""};
                ProtoMessage protoMessage = DEFAULT_INSTANCE;
                return new LiteMessageInfo(protoMessage, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                LiteParser parser = PARSER;
                // Creates one DefaultLiteParser under the class lock, rechecking the volatile
                // field so concurrent callers share the same parser.
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultLiteParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getValue() {
        return this.value_;
    }

    public final int getFlags() {
        return this.flags_;
    }

}
