/*
 * Generated-lite style message with string, byte-string and int fields. Each set or clear call
 * updates a presenceBits mask, which the has-methods read. A shared default instance is registered
 * when the class loads. dynamicMethod hands out that instance, new messages, builders, schema info
 * and a lazily created parser, chosen by operation code.
 */
package unnamed;

public final class ClientConfig extends GeneratedMessageLite {

    private static final ClientConfig DEFAULT_INSTANCE = new ClientConfig();
    private static volatile MessageParser PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(ClientConfig.class, DEFAULT_INSTANCE);
    }

    private String name = "";
    private String label = "";
    private ByteString keyBytes;
    private ByteString valueBytes;
    private ByteString extraBytes;
    private int syntaxVersion;
    private int flags;
    private Marker unknownFields;
    /**
     * Bit layout: 1 name, 2 label, 4 keyBytes, 8 valueBytes, 16 extraBytes, 32 syntaxVersion.
     */
    private int presenceBits;

    /**
     * Byte fields start as ByteString.EMPTY, so getKeyBytes returns a non-null value before any
     * set.
     */
    public ClientConfig() {
        ByteString empty = ByteString.EMPTY;
        this.keyBytes = empty;
        this.valueBytes = empty;
        this.extraBytes = empty;
        this.unknownFields = UnknownFields.EMPTY;
    }

    public static ClientConfigBuilder newBuilder() {
        return (ClientConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public ByteString getKeyBytes() {
        return this.keyBytes;
    }

    public void clearName() {
        // -2 has every bit set except 1, so this clears only the name bit; clearLabel uses -3 to
        // clear bit 2.
        this.presenceBits &= -2;
        this.name = DEFAULT_INSTANCE.name;
    }

    public void clearLabel() {
        this.presenceBits &= -3;
        this.label = DEFAULT_INSTANCE.label;
    }

    public void setKeyBytes(ByteString value) {
        // getClass() throws NullPointerException on a null value before the presence bit or field
        // changes; the other byte setters do the same.
        value.getClass();
        this.presenceBits |= 4;
        this.keyBytes = value;
    }

    public void setValueBytes(ByteString value) {
        value.getClass();
        this.presenceBits |= 8;
        this.valueBytes = value;
    }

    public void setExtraBytes(ByteString value) {
        value.getClass();
        this.presenceBits |= 16;
        this.extraBytes = value;
    }

    public void setSyntaxVersionTwo() {
        this.presenceBits |= 32;
        this.syntaxVersion = 2;
    }

    @Override
    public Object dynamicMethod(int code) {
        // Codes are shifted by one: 1 returns 1, 3 schema info, 4 a new message, 5 a builder, 6
        // the default instance, 7 the parser; 2 and any other code reach throw null, which throws
        // NullPointerException.
        switch (code - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ClientConfigDefaults.VALUE, "", "", "", ""});
            case 3:
                return new ClientConfig();
            case 4:
                return new ClientConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER: the first caller creates the
                // parser under the class lock, and later callers read it without locking.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ClientConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public boolean hasName() {
        return (this.presenceBits & 1) != 0;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasLabel() {
        return (this.presenceBits & 2) != 0;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean hasKeyBytes() {
        return (this.presenceBits & 4) != 0;
    }

}
