/*
 * A lite protobuf-style message whose value slot holds a Boolean, a Long build timestamp or a
 * String, with valueCase recording which setter ran last. dynamicMethod answers the runtime's
 * numbered requests for the default instance, new instances, builders, message info and the
 * parser. The static block creates and registers the default instance before any of these can run.
 */
package unnamed;

import android.os.Build;

public final class ProtoValueMessage extends GeneratedMessageLite {

    private static final ProtoValueMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    private Object value;
    /**
     * 0 means unset; the setters use 1 for Boolean, 7 for the timestamp and 11 for String.
     */
    private int valueCase = 0;

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Requests are 1-based; for example, 7 becomes case 6, the parser. Request 2 and any
        // unlisted number reach throw null, which raises a NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", ""};
                RawMessageInfo messageInfo = new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
                return messageInfo;
            case 3:
                return new ProtoValueMessage();
            case 4:
                return new ProtoValueBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER means only one parser is created
                // even if several threads arrive at once.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoValueMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new MessageParserImpl(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
        }
        throw null;
    }

    public final void setBoolean() {
        this.valueCase = 1;
        this.value = Boolean.TRUE;
    }

    public final void setTimestamp() {
        // Build.TIME is the platform build time in milliseconds, stored boxed as a Long.
        long value = Build.TIME;
        this.valueCase = 7;
        this.value = value;
    }

    public final void setString(String value) {
        // Rejects null with a NullPointerException before valueCase changes.
        value.getClass();
        this.valueCase = 11;
        this.value = value;
    }

    public static ProtoValueBuilder newBuilder() {
        return (ProtoValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        ProtoValueMessage defaultInstance = new ProtoValueMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoValueMessage.class, defaultInstance);
    }
}
