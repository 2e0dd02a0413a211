/*
 * Lite message with two fields: an int version (field 1) and a byte-sequence key value (field 2).
 * One default instance is created when the class loads and registered with LiteMessage. Builders,
 * parsing and the parser accessor all go through that instance. dynamicMethod answers the base
 * class's requests by ordinal, creating the parser lazily and only once.
 */
package unnamed;

public final class VersionedKeyValue extends LiteMessage {
    private int version_;
    /**
     * A new instance starts with the empty byte sequence rather than null.
     */
    private ByteSequence keyValue_ = ByteSequence.EMPTY;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;

    static {
        VersionedKeyValue instance = new VersionedKeyValue();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(VersionedKeyValue.class, instance);
    }

    public static VersionedKeyValueBuilder newBuilder() {
        // Builders come from the default instance, so each starts from default field values.
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue parseFrom(ByteSequence bs, ExtensionRegistry extensionRegistryLite) throws InvalidMessageException {
        // Parsing uses the default instance as the template and throws InvalidMessageException on
        // malformed input.
        return (VersionedKeyValue) LiteMessage.parseMessage(DEFAULT_INSTANCE, bs, extensionRegistryLite);
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getVersion() {
        return this.version_;
    }

    public final ByteSequence getKeyValue() {
        return this.keyValue_;
    }

    /**
     * Accepts any LiteralByteSequence as the new value; no copy is made here.
     */
    public final void setKeyValue(LiteralByteSequence keyValue) {
        this.keyValue_ = keyValue;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The request code is first mapped to an ordinal; ordinals 1 and 7 or higher fall through
        // and throw.
        switch (BitMixer.ordinal(methodToInvoke)) {
            case 0:
                // Returns 1 as a byte no matter what the fields hold.
                return (byte)1;
            case 2:
                // Field names are listed in field-number order, version first, matching the names
                // of the private fields.
                Object[] objectArray = new Object[]{"version_", "keyValue_"};

                return new RawMessageInfo(DEFAULT_INSTANCE, "", objectArray);
            case 3:
                return new VersionedKeyValue();
            case 4:
                return new VersionedKeyValueBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile read avoids the lock once PARSER is set,
                // and the second read inside the lock stops two threads from each creating a
                // parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Throwing null raises a NullPointerException for any request code not handled above.
        throw null;
    }
}
