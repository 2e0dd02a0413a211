/*
 * Lite message record with id, title, summary, url and count fields, registered with a shared
 * default instance when the class loads. Framework requests arrive at dispatch as numeric codes
 * and are answered from that default instance: message info, a new instance, a builder, the
 * instance itself or a lazily built parser.
 */
package unnamed;

public final class ProtoRecord extends LiteMessageBase {
    private static volatile MessageParser2 parser;
    private static final ProtoRecord defaultInstance = new ProtoRecord();
    private int bitField0;

    private String id = "";

    private String title = "";

    private String summary = "";

    private String url = "";

    private int count;

    static {
        // Static initializers run in text order, so defaultInstance is already assigned when it is
        // registered.
        LiteMessageBase.register(ProtoRecord.class, defaultInstance);
    }

    public static ProtoRecord getDefaultInstance() {
        return ProtoRecord.defaultInstance;
    }

    @Override
    public final Object dispatch(int method) {
        // method codes start at 1
        switch (method - 1) {
            // Code 1 (case 0) returns byte 1 and codes 3 to 7 map to cases 2 to 6; code 2 and any
            // code outside 1 to 7 reach the default branch.
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", "", "", ""};
                return new RawMessageInfo2(ProtoRecord.defaultInstance, "", objects);
            }
            case 3: {
                return new ProtoRecord();
            }
            case 4: {
                return new MessageBuilder3(ProtoRecord.defaultInstance);
            }
            case 5: {
                return ProtoRecord.defaultInstance;
            }
            case 6: {
                // Double-checked lazy init: the volatile field is read without a lock, then again
                // under the class lock, so concurrent first calls create a single InstanceParser
                // and all return it.
                MessageParser2 parser = ProtoRecord.parser;
                if (parser == null) {
                    Class<ProtoRecord> type = ProtoRecord.class;
                    synchronized (type) {
                        parser = ProtoRecord.parser;
                        if (parser == null) {
                            MessageParser2 instanceParser = new InstanceParser(ProtoRecord.defaultInstance);
                            ProtoRecord.parser = instanceParser;
                            parser = instanceParser;
                        }
                    }
                    return parser;
                } else {
                    return parser;
                }
            }
            default: {
                throw null;
            }
        }
    }

    public final int getCount() {
        return this.count;
    }

    public final String getUrl() {
        return this.url;
    }
}
