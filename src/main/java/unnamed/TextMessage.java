/*
 * A lite message with two string fields that start as empty strings, plus a bitField. A default
 * instance made and registered in the static block backs dynamicMethod, which shifts mode down by
 * one to choose a byte 1, message info, a new instance, a DefaultInstance wrapping the default,
 * the default itself, or a shared parser.
 */
package unnamed;

public final class TextMessage extends ProtoLiteMessage {

    private static final TextMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private int bitField;
    private String primaryText = "";
    private String secondaryText = "";

    public final String getPrimaryText() { return primaryText; }

    @Override
    public final Object dynamicMethod(int mode) {
        // Mode 7 becomes 6 and reaches the parser branch; mode 2 and any value outside 1 to 7 fall
        // into the throwing arm.
        int i = mode - 1;

        switch (i) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new ProtoMessageInfo(TextMessage.DEFAULT_INSTANCE, "", objects);
            case 3:
                return new TextMessage();
            case 4:
                return new DefaultInstance(TextMessage.DEFAULT_INSTANCE);
            case 5:
                return TextMessage.DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile and checked again under the class lock, so concurrent first
                // calls publish one DefaultProtoParser.
                ProtoParser parser = TextMessage.PARSER;

                if (parser == null) {
                    synchronized (TextMessage.class) {
                        parser = TextMessage.PARSER;
                        if (parser == null) {
                            parser = new DefaultProtoParser(TextMessage.DEFAULT_INSTANCE);
                            TextMessage.PARSER = parser;
                        }
                    }
                }

                return parser;
        }
    }

    static {
        // dynamicMethod hands out DEFAULT_INSTANCE, so the instance is created and registered when
        // the class initializes.
        TextMessage instance = new TextMessage();
        DEFAULT_INSTANCE = instance;
        ProtoLiteMessage.registerDefaultInstance(TextMessage.class, instance);
    }
}
