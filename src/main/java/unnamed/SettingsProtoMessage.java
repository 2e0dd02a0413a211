/*
 * Protobuf-lite message with seven string fields, two longs and two maps. Each scalar field has a
 * presence bit in bitField: setters set it, and clearers drop it and restore the default
 * instance's value. The maps start as a shared frozen empty map, and each mutable getter swaps in
 * a copy before handing it out. invokeMethod is the runtime's entry point for creating instances,
 * builders, the schema and a lazily built parser.
 */
package unnamed;

public final class SettingsProtoMessage extends ProtoLiteMessage {
    /**
     * Presence bits: 1 fieldOne, 2 fieldTwo, 4 fieldThree, 8 timestamp, 16 fieldFour, 32
     * fieldFive, 64 fieldSix, 128 duration, 256 fieldSeven. Presence is separate from the value,
     * so a field set to "" still reports as present.
     */
    private int bitField;
    private FreezableMap primaryMap = FreezableMap.EMPTY;
    /**
     * Starts as the same object as primaryMap; the mutable getters replace whichever map is not
     * mutable with its own copy before returning it.
     */
    private FreezableMap secondaryMap = primaryMap;
    private String fieldOne = "";
    private String fieldTwo = "";
    private String fieldThree = "";
    private long timestamp;
    private String fieldFour = "";
    private String fieldFive = "";
    private String fieldSix = "";
    private long duration;
    private String fieldSeven = "";
    /**
     * Built on first request; volatile so the double-checked locking in invokeMethod sees a fully
     * built parser.
     */
    private static volatile ProtoParser parser;
    private static final SettingsProtoMessage DEFAULT_INSTANCE = new SettingsProtoMessage();

    static {
        // Registers the default instance with the runtime when the class loads, before any builder
        // or parser is requested.
        ProtoLiteMessage.registerDefaultInstance(SettingsProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsProtoBuilder newBuilder() {
        return (SettingsProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final FreezableMap getMutablePrimaryMap() {
        // Copy on write: a frozen map, such as the shared empty one, is copied once, and later
        // calls return that same copy.
        if (!this.primaryMap.mutable) {
            this.primaryMap = this.primaryMap.copy();
        }
        return this.primaryMap;
    }

    public final FreezableMap getMutableSecondaryMap() {
        if (!this.secondaryMap.mutable) {
            this.secondaryMap = this.secondaryMap.copy();
        }
        return this.secondaryMap;
    }

    public final void setFieldSeven(String value) {
        this.bitField |= 256;
        this.fieldSeven = value;
    }

    public final void clearFieldSeven() {
        // -257 is the complement of 256, so only fieldSeven's bit is cleared and the other
        // presence bits are kept.
        this.bitField &= -257;
        // Restores the default instance's value, which is "", instead of leaving the old string in
        // place.
        this.fieldSeven = DEFAULT_INSTANCE.fieldSeven;
    }

    public final boolean hasFieldOne() {
        return (this.bitField & 1) != 0;
    }

    public final String getFieldOne() {
        return this.fieldOne;
    }

    public final boolean hasFieldTwo() {
        return (this.bitField & 2) != 0;
    }

    public final String getFieldTwo() {
        return this.fieldTwo;
    }

    public final boolean hasFieldThree() {
        return (this.bitField & 4) != 0;
    }

    public final String getFieldThree() {
        return this.fieldThree;
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 8) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasFieldFour() {
        return (this.bitField & 16) != 0;
    }

    public final String getFieldFour() {
        return this.fieldFour;
    }

    public final boolean hasFieldFive() {
        return (this.bitField & 32) != 0;
    }

    public final String getFieldFive() {
        return this.fieldFive;
    }

    public final boolean hasFieldSix() {
        return (this.bitField & 64) != 0;
    }

    public final String getFieldSix() {
        return this.fieldSix;
    }

    public final boolean hasDuration() {
        return (this.bitField & 128) != 0;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final boolean hasFieldSeven() {
        return (this.bitField & 256) != 0;
    }

    public final String getFieldSeven() {
        return this.fieldSeven;
    }

    public final void setFieldOne(String value) {
        this.bitField |= 1;
        this.fieldOne = value;
    }

    public final void clearFieldOne() {
        // -2 is the complement of 1 and clears only fieldOne's presence bit; the other clearers
        // use the same pattern with their own bit.
        this.bitField &= -2;
        this.fieldOne = DEFAULT_INSTANCE.fieldOne;
    }

    public final void setFieldTwo(String value) {
        this.bitField |= 2;
        this.fieldTwo = value;
    }

    public final void clearFieldTwo() {
        this.bitField &= -3;
        this.fieldTwo = DEFAULT_INSTANCE.fieldTwo;
    }

    public final void setFieldThree(String value) {
        this.bitField |= 4;
        this.fieldThree = value;
    }

    // Runtime dispatch: initialization flag, schema, new instance, builder, default instance and parser.
    @Override
    public final Object invokeMethod(int methodToInvoke) {
        // Codes are shifted down by one: 1 returns the flag 1, 3 the schema, 4 a new message, 5 a
        // builder, 6 the default instance and 7 the parser. Code 2 and unknown codes hit throw
        // null, which raises a NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", "", "", "", PrimaryMapEntry.DEFAULT, "", SecondaryMapEntry.DEFAULT, ""};
                SettingsProtoMessage settingsProtoMessage = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(settingsProtoMessage, "", objArr);
            case 3:
                return new SettingsProtoMessage();
            case 4:
                return new SettingsProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Fast path without locking; the check is repeated under the class lock so
                // concurrent first callers share a single parser.
                ProtoParser protoParser = parser;
                if (protoParser != null) {
                    return protoParser;
                }
                synchronized (SettingsProtoMessage.class) {
                    ProtoParser currentParser = parser;
                    if (currentParser == null) {
                        currentParser = new InstanceParser(DEFAULT_INSTANCE);
                        parser = currentParser;
                    }
                    return currentParser;
                }
        }
    }

    public final void clearFieldThree() {
        this.bitField &= -5;
        this.fieldThree = DEFAULT_INSTANCE.fieldThree;
    }

    public final void setTimestamp(long value) {
        this.bitField |= 8;
        this.timestamp = value;
    }

    public final void setFieldFour(String value) {
        this.bitField |= 16;
        this.fieldFour = value;
    }

    public final void clearFieldFour() {
        this.bitField &= -17;
        this.fieldFour = DEFAULT_INSTANCE.fieldFour;
    }

    public final void setFieldFive(String value) {
        this.bitField |= 32;
        this.fieldFive = value;
    }

    public final void clearFieldFive() {
        this.bitField &= -33;
        this.fieldFive = DEFAULT_INSTANCE.fieldFive;
    }

    public final void setFieldSix(String value) {
        this.bitField |= 64;
        this.fieldSix = value;
    }

    public final void clearFieldSix() {
        this.bitField &= -65;
        this.fieldSix = DEFAULT_INSTANCE.fieldSix;
    }

    public final void setDuration(long value) {
        this.bitField |= 128;
        this.duration = value;
    }
}
