/*
 * Protocol-buffer lite message holding an int version and an optional settings submessage, whose
 * presence is tracked in bit 1 of bitField0_. A single DEFAULT_INSTANCE is created and registered
 * at class load and backs getDefaultInstance and newBuilder. dynamicMethod is the generic entry
 * point that returns new instances, builders, message info, the default instance or the lazily
 * built parser.
 */
package unnamed;

import java.util.Objects;

public final class MessageConfig extends GeneratedMessageLite {
    private int bitField0_;
    private int version_;
    private ConfigSettings settings_;

    public MessageConfig() {
    }

    public final int getVersion() {
        return version_;
    }

    public final ConfigSettings getSettings() {
        // Never returns null: an unset field reads as the default ConfigSettings instance.
        return settings_ == null ? ConfigSettings.getDefaultInstance() : settings_;
    }

    public static MessageConfigBuilder newBuilder() {
        return (MessageConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setUnknownFields(MessageConfig messageConfig, ByteStringImpl unknownFields) {
        Objects.requireNonNull(unknownFields);
        messageConfig.unknownFields = unknownFields;
    }

    public static void setSettings(MessageConfig messageConfig, ConfigSettings value) {
        messageConfig.settings_ = value;
        // Records presence alongside the value; getSettings itself checks only for null.
        messageConfig.bitField0_ |= 0x00000001;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The method number is looked up in MessageConfigSwitch.methodOrdinals at index method -
        // 1, so method must be at least 1.
        switch (MessageConfigSwitch.methodOrdinals[method - 1]) {
            case 1:
                return new MessageConfig();
            case 2:
                return new MessageConfigBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser p = PARSER;
                // Double-checked locking on the volatile PARSER field ensures that only one parser
                // is stored, even when several threads ask for it at the same time.
                if (p == null) {
                    synchronized (MessageConfig.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new MessageParser();
                            PARSER = p;
                        }
                    }
                }
                return p;
            case 6:
                return (byte) 1;
            default:
                throw new NullPointerException();
        }
    }

    public static MessageConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ByteString getUnknownFields() {
        return unknownFields;
    }

    private static volatile Parser PARSER;

    static {
        MessageConfig messageConfig = new MessageConfig();
        GeneratedMessageLite.registerDefaultInstance(MessageConfig.class, messageConfig);
        DEFAULT_INSTANCE = messageConfig;
    }

    private static final MessageConfig DEFAULT_INSTANCE;
    private ByteString unknownFields;

    {
        unknownFields = ByteString.EMPTY;
    }
}
