/*
 * Protobuf-lite style message holding an int count and an optional config submessage tracked by a
 * presence bit. A default instance is created and registered at class load, builder() and
 * dynamicMethod work from it, and fields change only through static setters that take the message
 * explicitly.
 */
package unnamed;

public final class SettingsMessage2 extends LiteMessage {
    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
    private int bitField;
    private SettingsConfig config;
    private int count;
    /**
     * Built lazily in dynamicMethod with double-checked locking; volatile so the published parser
     * is seen fully constructed.
     */
    private static volatile LiteMessageParser PARSER;

    static {
        LiteMessage.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage2Builder builder() {
        return (SettingsMessage2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setCount(SettingsMessage2 message, int i) {
        message.count = i;
    }

    public static void setConfig(SettingsMessage2 message, SettingsConfig config) {
        message.config = config;
        // The bit is set even for a null config, and getConfig then returns the default instance.
        message.bitField |= 1;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i - 1 indexes an ordinal table, so i must be at least 1 and the case numbers are table
        // values, not i; any value without a case throws a NullPointerException via throw null.
        switch (SettingsMessage2MethodMap.ORDINALS[i - 1]) {
            case 1:
                return new SettingsMessage2();
            case 2:
                return new SettingsMessage2Builder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", "", ""};
                return new LiteSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Read the volatile field once, and lock only while it is still null.
                LiteMessageParser parser = PARSER;
                if (parser == null) {
                    LiteMessageParser lockedParser;
                    synchronized (SettingsMessage2.class) {
                        // Re-read under the lock, since another thread may have set the parser
                        // after the first check.
                        lockedParser = PARSER;
                        if (lockedParser == null) {
                            lockedParser = new LiteParserImpl();
                            PARSER = lockedParser;
                        }
                    }
                    return lockedParser;
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getCount() {
        return this.count;
    }

    public final SettingsConfig getConfig() {
        SettingsConfig config = this.config;
        // An unset config reads as the default instance, never null.
        return config == null ? SettingsConfig.getDefaultInstance() : config;
    }
}
