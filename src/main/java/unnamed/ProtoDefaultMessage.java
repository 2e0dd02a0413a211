/*
 * Message type with one int field, value_, built on GeneratedMessage's dynamicMethod dispatch. A
 * static initializer creates DEFAULT_INSTANCE and registers it with GeneratedMessage. newBuilder
 * and the builder case both start from that instance. dynamicMethod maps its index through
 * MethodSwitchMap.ORDINALS to choose what to return.
 */
package unnamed;

public final class ProtoDefaultMessage extends GeneratedMessage {
    private static volatile Parser PARSER;
    private static final ProtoDefaultMessage DEFAULT_INSTANCE;
    private int value_;

    public int getValue() {
        return this.value_;
    }

    public static void setValue(ProtoDefaultMessage message, int value) {
        message.value_ = value;
    }

    public static ProtoDefaultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FactoryWrapper newBuilder() {
        return (FactoryWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is 1-based: ORDINALS[i - 1] selects the case, and an unmapped ordinal reaches default,
        // where throw null raises NullPointerException.
        switch (MethodSwitchMap.ORDINALS[i - 1]) {
            case 1:
                return new ProtoDefaultMessage();
            case 2:
                return new FactoryWrapper(DEFAULT_INSTANCE);
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser parser;
                Parser parser2 = PARSER;
                // PARSER is volatile and rechecked under the class lock, so concurrent first calls
                // create exactly one ReflectionParser.
                if (parser2 == null) {
                    synchronized (ProtoDefaultMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectionParser();
                            PARSER = parser;
                        }
                    }
                    return parser;
                }
                return parser2;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    static {
        // Registration happens during class initialization, so the default instance exists before
        // any dynamicMethod call.
        ProtoDefaultMessage defaultInstance = new ProtoDefaultMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage.registerDefaultInstance(ProtoDefaultMessage.class, defaultInstance);
    }
}
