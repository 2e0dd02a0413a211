/*
 * Table from MappedEnum ordinal to a dense switch case number. It is sized to the enum's value
 * count and filled once when the class loads.
 */
package unnamed;

public abstract class MappedEnumWhenMappings {
    public static final int[] switchMapping = new int[MappedEnum.valuesArray().length];

    static {
        try {
            // Ordinal 3 maps to case 1 and ordinal 0 to case 6; a slot left unset stays 0, which
            // matches no case.
            switchMapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapping[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
