/*
 * Holds a small config message with one text value, two flags and a number, and uses the bit mask
 * in zzb to record which fields are present. handleOperation answers LiteMessage's numbered
 * requests: initialization status, schema info, a new instance, a builder, the shared default
 * instance and a lazily created parser.
 */
package unnamed;

public final class ConfigMessage extends LiteMessage {
    private static final ConfigMessage defaultInstance;
    private static volatile MessageParser parser;
    // Field names are resolved reflectively by the message schema.
    private int zzb;
    private boolean zzf;
    private boolean zzg;
    private int zzh;
    private String zze = "";

    static {
        ConfigMessage configMessage = new ConfigMessage();
        defaultInstance = configMessage;
        LiteMessage.registerDefault(ConfigMessage.class, configMessage);
    }

    @Override
    public final Object handleOperation(int i) {
        // Requests are numbered from 1, so an i of 4 selects case 3 and returns a new empty
        // instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 7:
            default:
                throw null;
            case 2:
                return new MessageSchemaInfo(defaultInstance, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ConfigMessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Creates one parser for the class with double-checked locking; because parser is
                // volatile, a thread that sees it non-null also sees it fully built.
                MessageParser parserInstance = parser;
                if (parserInstance == null) {
                    synchronized (ConfigMessage.class) {
                        parserInstance = parser;
                        if (parserInstance == null) {
                            parserInstance = new DefaultParser(defaultInstance);
                            parser = parserInstance;
                        }
                    }
                }
                return parserInstance;
        }
    }

    public final String getText() {
        return this.zze;
    }

    public final boolean hasFlagOne() {
        // Presence bits are 1 for text, 2 for flag one, 4 for flag two and 8 for the number; for
        // example, a zzb of 6 means both flags are present but neither text nor number.
        return (this.zzb & 2) != 0;
    }

    public final boolean getFlagOne() {
        return this.zzf;
    }

    public final boolean hasFlagTwo() {
        return (this.zzb & 4) != 0;
    }

    public final boolean getFlagTwo() {
        return this.zzg;
    }

    public final boolean hasNumber() {
        return (this.zzb & 8) != 0;
    }

    public final int getNumber() {
        return this.zzh;
    }

    public final void setText(String str) {
        // Throws NullPointerException on null before any field changes, so a rejected call leaves
        // the presence bit clear.
        str.getClass();
        this.zzb |= 1;
        this.zze = str;
    }
}
