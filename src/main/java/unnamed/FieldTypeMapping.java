/*
 * Builds a table from FieldJavaType ordinals to the case numbers 1, 2 and 3 for BYTE_STRING,
 * MESSAGE and VOID; all other entries stay 0.
 */
package unnamed;

public abstract class FieldTypeMapping
{
    public static final int[] $SwitchMap$unnamed$FieldJavaType = new int[FieldJavaType.values().length];

    static {
        // Each assignment is guarded on its own, so a missing constant leaves only its own entry
        // at 0.
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldJavaType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FieldJavaType[FieldJavaType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FieldJavaType voidType = FieldJavaType.VOID;
            $SwitchMap$unnamed$FieldJavaType[6] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
