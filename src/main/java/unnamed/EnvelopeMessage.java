/*
 * Protobuf-lite style message with an optional config submessage tracked by a presence bit, an int
 * version and a byte payload. One default instance is created and registered when the class loads,
 * and parser(), parseFrom and newBuilder all work through it. dynamicMethod dispatches on an int
 * to return new instances, builders, schema info, the default instance or a shared parser.
 */
package unnamed;

public final class EnvelopeMessage extends CompactMessage {

    /**
     * Built lazily by dynamicMethod with double-checked locking; volatile so other threads see a
     * fully constructed parser.
     */
    private static volatile MessageParser PARSER;
    /**
     * Presence bits; bit 1 is set by setConfig.
     */
    private int bitField;
    private EnvelopeConfig config;
    private int version;
    /**
     * Starts as the empty block, so a fresh message never returns null from getData.
     */
    private ByteBlock data = ByteBlock.EMPTY;
    private static final EnvelopeMessage DEFAULT_INSTANCE;

    static {
        EnvelopeMessage defaultInstance = new EnvelopeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        CompactMessage.registerDefaultInstance(EnvelopeMessage.class, defaultInstance);
    }

    public static MessageParser parser() {
        // Argument 7 becomes case 6 in dynamicMethod after the minus one, which yields the shared
        // parser.
        return (MessageParser) DEFAULT_INSTANCE.dynamicMethod(7);
    }

    public static EnvelopeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EnvelopeMessage parseFrom(ByteBlock bytes, ExtensionLookup extensions) throws InvalidMessageException {
        return (EnvelopeMessage) CompactMessage.parseFrom(DEFAULT_INSTANCE, bytes, extensions);
    }

    public static EnvelopeMessageBuilder newBuilder() {
        return (EnvelopeMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setConfig(EnvelopeConfig config) {
        this.config = config;
        // The bit is set even when config is null, and getConfig then falls back to the default
        // instance.
        this.bitField |= 1;
    }

    public final void setData(ByteBlock data) {
        // getClass() throws NullPointerException on null, so null data is rejected before
        // assignment.
        data.getClass();
        this.data = data;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Cases are numbered from i - 1, so i = 7 lands on case 6; i = 2, which gives case 1, and
        // any unlisted value reach the default and throw a NullPointerException via throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new CompactSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new EnvelopeMessage();
            case 4:
                return new EnvelopeMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Read the volatile field once, and take the lock only while it is still null.
                MessageParser parser = PARSER;
                if (parser == null) {
                    MessageParser lockedParser;
                    synchronized (EnvelopeMessage.class) {
                        // Re-read under the lock, since another thread may have created the parser
                        // after the first check.
                        lockedParser = PARSER;
                        if (lockedParser == null) {
                            lockedParser = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = lockedParser;
                        }
                    }
                    return lockedParser;
                }
                return parser;
            default:
                throw null;
        }
    }

    public final int getVersion() {
        return this.version;
    }

    public final EnvelopeConfig getConfig() {
        EnvelopeConfig config = this.config;
        // An unset config reads as the default instance, never null.
        return config == null ? EnvelopeConfig.getDefaultInstance() : config;
    }

    public final ByteBlock getData() {
        return this.data;
    }
}
