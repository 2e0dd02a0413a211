/*
 * A lite message holding a flags int and an optional InnerMessage, with the message's presence
 * recorded in bit 0 of bitField. One default instance, made in the static block, backs parseFrom,
 * newBuilder and parser. dynamicMethod dispatches on a mode code to return a new instance, a
 * builder, message info, the default instance or a lazily created shared parser.
 */
package unnamed;

public final class ConfigMessage2 extends LiteMessage {

    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private int flags;
    private InnerMessage innerMessage;

    /**
     * Stores inner and sets bit 0 of bitField, so the field is marked present even though
     * getInnerMessage only tests for null.
     */
    public static void setInnerMessage(ConfigMessage2 message, InnerMessage inner) {
        message.innerMessage = inner;
        message.bitField |= 1;
    }

    public static ConfigMessage2 parseFrom(ByteInput input, ExtensionLookup extensions) throws InvalidMessageException {
        return (ConfigMessage2) LiteMessage.parseFrom(DEFAULT_INSTANCE, input, extensions);
    }

    public static ConfigMessage2Builder newBuilder() {
        return (ConfigMessage2Builder) ConfigMessage2.DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser parser() {
        // Mode 7 must map through ConfigMessage2Methods.ordinals to the parser branch, or the cast
        // to MessageParser fails.
        return (MessageParser) ConfigMessage2.DEFAULT_INSTANCE.dynamicMethod(7);
    }

    @Override
    public final Object dynamicMethod(int mode) {
        // The mode is turned into a branch by indexing ordinals at mode - 1, so mode 1 reads the
        // table's first slot.
        switch (ConfigMessage2Methods.ordinals[mode - 1]) {
            case 1:
                return new ConfigMessage2();
            case 2:
                return new ConfigMessage2Builder(ConfigMessage2.DEFAULT_INSTANCE);
            case 3:
                Object[] objects = new Object[]{"", "", ""};
                return new MessageInfo(ConfigMessage2.DEFAULT_INSTANCE, "", objects);
            case 4:
                return ConfigMessage2.DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy creation: the volatile PARSER is read once without the lock
                // and again under the class lock, so concurrent first calls publish a single
                // DefaultMessageParser.
                MessageParser parser = ConfigMessage2.PARSER;

                if (parser == null) {
                    synchronized (ConfigMessage2.class) {
                        parser = ConfigMessage2.PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            ConfigMessage2.PARSER = parser;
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

    public final int getFlags() { return flags; }

    /**
     * An unset field returns InnerMessage.getDefaultInstance() instead of the stored null.
     */
    public final InnerMessage getInnerMessage() {
        InnerMessage inner = innerMessage;

        return inner == null ? InnerMessage.getDefaultInstance() : inner;
    }

    static {
        // Every static entry point goes through DEFAULT_INSTANCE, so it is created and registered
        // with LiteMessage when the class initializes.
        ConfigMessage2 instance = new ConfigMessage2();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(ConfigMessage2.class, instance);
    }
}
