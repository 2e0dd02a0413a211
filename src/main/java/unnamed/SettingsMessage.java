/*
 * Protocol-buffer-lite message with an enabled flag and three string fields that default to empty.
 * It registers its default instance when the class loads and answers runtime requests through
 * dynamicMethod.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageLite {
    private static final SettingsMessage defaultInstance = new SettingsMessage();
    private static volatile MessageParser parser;
    private int bitField;
    private boolean enabled;
    private String title = "";
    private String description = "";
    private String hint = "";

    static {
        // The default instance is created first in textual order, so it exists when this block
        // registers it.
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    // Dispatches on the 1-based method index used by the message runtime.
    @Override
    public Object dynamicMethod(int methodToInvoke) {
        // Subtracting one maps runtime index 1 to case 0, which reports the message as
        // initialized. Index 2, and any index outside 1 to 7, throws NullPointerException through
        // throw null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] defaultArray = {"", "", "", "", ""};
                return new RawMessageInfo(defaultInstance, "", defaultArray);
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking: the volatile field is read without the lock and
                // rechecked inside it, so only one parser is created even under concurrent first
                // calls.
                MessageParser loadedParser = parser;
                if (loadedParser == null) {
                    synchronized (SettingsMessage.class) {
                        loadedParser = parser;
                        if (loadedParser == null) {
                            loadedParser = new MessageParserImpl(defaultInstance);
                            parser = loadedParser;
                        }
                    }
                }
                return loadedParser;
        }
    }

}
