/*
 * A generated lite protocol message with string fields for name, label and host and message fields
 * for address, location and primary info; setting the address also sets bit 2 of the presence
 * field. dynamicMethod answers the runtime's requests by code, returning a new record, a builder,
 * field info, the default instance or a lazily created shared parser.
 */
package unnamed;

public final class SafetyRecord extends GeneratedMessageLite {
    private static final SafetyRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        SafetyRecord message = new SafetyRecord();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(SafetyRecord.class, message);
    }

    private String name_ = "";
    private Address address_;
    private String label_ = "";
    private Location location_;
    private PrimaryInfo primaryInfo_;
    private int bitField0_;
    private String host_ = "";

    public static RecordBuilder newBuilder() {
        return (RecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int sc) {
        // Codes are shifted down by one, so code 6 reaches case 5 and returns the shared default
        // instance, and code 4 reaches case 3 and builds a fresh record.
        switch (sc - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SafetyRecord();
            case 4:
                return new RecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // Double-checked locking: the volatile PARSER is read again inside the lock, so at
                // most one parser is created even when threads race.
                if (parser == null) {
                    synchronized (SafetyRecord.class) {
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

    public final void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    public final void setAddress(Address value) {
        this.address_ = value;
        this.bitField0_ |= 2;
    }

    public final void setLabel(String value) {
        this.label_ = value;
    }

    public final void setHost(String value) {
        this.host_ = value;
    }
}
