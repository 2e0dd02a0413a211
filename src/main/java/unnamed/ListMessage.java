/*
 * Protocol-buffer-lite message with an int count and a repeated list of ListEntry items.
 * dynamicMethod answers framework requests by code with the build status, schema info, a new
 * instance, a builder, the shared default instance or a lazily created parser. The static block
 * registers the default instance at class load, before newBuilder can use it.
 */
package unnamed;

public final class ListMessage extends ProtoMessageBase {
    private static final ListMessage DEFAULT_INSTANCE = new ListMessage();
    private static volatile MessageParser PARSER;
    private int count_;
    private ProtoList items_ = ProtoArrayList.EMPTY;

    static {
        ProtoMessageBase.registerDefaultInstance(ListMessage.class, DEFAULT_INSTANCE);
    }

    public static ListMessageBuilder newBuilder() {
        return (ListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are one-based: 1 returns byte 1, 3 the schema info, 4 a new message, 5 a builder,
        // 6 the default instance and 7 the parser; code 2 and any other value reach the throw.
        int indexIgnoringKind = i - 1;
        if (indexIgnoringKind != 0) {
            if (indexIgnoringKind != 2) {
                if (indexIgnoringKind != 3) {
                    if (indexIgnoringKind != 4) {
                        if (indexIgnoringKind != 5) {
                            if (indexIgnoringKind != 6) {
                                throw null;
                            }
                            MessageParser parser = PARSER;
                            // The volatile field is read again inside the lock so only one parser
                            // is created and published for all callers.
                            if (parser == null) {
                                synchronized (ListMessage.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new MessageParserImpl(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ListMessageBuilder(DEFAULT_INSTANCE);
                }
                return new ListMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ListEntry.class});
        }
        return (byte) 1;
    }

    public final void setCount(int i) {
        this.count_ = i;
    }

    public final void addItem(ListEntry entry) {
        ProtoList items = this.items_;
        // Copy into a larger mutable list before the first write
        if (!((AbstractProtoList) items).isMutable) {
            int size = items.size();
            // The new capacity is twice the current size, e.g. 3 items get capacity 6; an empty
            // list asks for capacity 0.
            items = items.mutableCopyWithCapacity(size + size);
            this.items_ = items;
        }
        items.add(entry);
    }

}
