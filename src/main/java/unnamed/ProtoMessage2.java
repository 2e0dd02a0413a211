/*
 * Protocol buffer lite message with an int version and a nested info message, whose presence is
 * tracked in bit 1 of bitField. Parsing, builders, schema data and the parser all go through the
 * shared default instance registered in the static block. dynamicMethod answers the runtime's
 * requests for these.
 */
package unnamed;

public final class ProtoMessage2 extends LiteMessage {

    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private int version;
    private ProtoDefaultMessage info;

    static {
        ProtoMessage2 protoMessage = new ProtoMessage2();
        DEFAULT_INSTANCE = protoMessage;
        // The default instance is registered at class load, before any parse or builder call can
        // ask for it.
        LiteMessage.registerDefaultInstance(ProtoMessage2.class, protoMessage);
    }

    public static ProtoMessage2 parseFrom(ByteData data,ExtensionLookup registry) throws ProtoParseException {
        return (ProtoMessage2) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public static void setVersion(ProtoMessage2 message,int value) {
        // Version is a plain scalar, so no presence bit is set.
        message.version = value;
    }

    public static void setInfo(ProtoMessage2 message,ProtoDefaultMessage value) {
        message.info = value;
        // Bit 1 records that info was set; version has no bit of its own.
        message.bitField |= 1;
    }

    public static ProtoMessage2Builder newBuilder() {
        return (ProtoMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int what) {
        // The what code is mapped through ProtoMethodSwitch.ordinals to a case number. Unmapped
        // values reach the default branch and throw NullPointerException.
        switch (ProtoMethodSwitch.ordinals[what - 1]) {
            case 1:
                return new ProtoMessage2();
            case 2:
                return new ProtoMessage2Builder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // Double-checked locking: the volatile read above skips the lock once PARSER is
                // set. The second read inside the lock stops two threads from each storing a
                // parser.
                synchronized (ProtoMessage2.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultParser();
                        PARSER = parser;
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getVersion() {
        return this.version;
    }

    public final ProtoDefaultMessage getInfo() {
        ProtoDefaultMessage result;
        ProtoDefaultMessage current = this.info;
        if (current == null) {
            // Unset info reads as the default instance instead of null.
            result = ProtoDefaultMessage.getDefaultInstance();
        } else {
            result = current;
        }
        return result;
    }

}
