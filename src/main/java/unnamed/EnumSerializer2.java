/*
 * Serializes enum constants as strings. A constant's string is the value of its @Description
 * annotation, or its name when there is none. The constructor builds two insertion-ordered maps by
 * reflection, one from constant to string and one back, and neither changes afterwards. serialize
 * looks a constant up in the first map, and deserialize looks a string up in the second, using the
 * fallback for unknown strings. Reflective and checked exceptions are rethrown unchanged through
 * sneakyThrow.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;

public abstract class EnumSerializer2 implements KSerializer {

    public final Enum defaultValue;
    public final PrimitiveDescriptor descriptor;
    public final LinkedHashMap serialNamesByValue;
    public final LinkedHashMap valuesBySerialName;

    public EnumSerializer2(Enum[] values, Enum fallback) {
        try {
            values.getClass();
            // These getClass calls throw NullPointerException for a null array or a null fallback.
            fallback.getClass();
            this.defaultValue = fallback;
            // The descriptor is named after the simple Kotlin class name of the first constant's
            // runtime class.
            String name = Reflection.kotlinClass(ArrayHelpers.first(values).getClass()).simpleName();
            name.getClass();
            this.descriptor = AwaitAllHelper.createPrimitiveDescriptor(name);

            // Map enum values to their serial names (with @Description override)
            int mapCapacity = MapsKt.mapCapacity(values.length);
            // The capacity is never below 16.
            LinkedHashMap<Enum, String> serialNames = new LinkedHashMap<>(mapCapacity < 16 ? 16 : mapCapacity);
            for (Enum enumVal : values) {
                // Each constant is also a public static field named after it, which is where its
                // @Description annotation is read.
                Field field = enumVal.getClass().getField(enumVal.name());
                Description desc = field.getAnnotation(Description.class);
                String serialName = (desc != null && desc.value() != null) ? desc.value() : enumVal.name();
                serialNames.put(enumVal, serialName);
            }
            this.serialNamesByValue = serialNames;

            // Map serial names back to enum values
            int mapCapacity2 = MapsKt.mapCapacity(values.length);
            LinkedHashMap<String, Enum> nameToEnum = new LinkedHashMap<>(mapCapacity2 < 16 ? 16 : mapCapacity2);
            for (Enum enumVal : values) {
                Field field = enumVal.getClass().getField(enumVal.name());
                Description desc = field.getAnnotation(Description.class);
                String serialName = (desc != null && desc.value() != null) ? desc.value() : enumVal.name();
                // If two constants share a serial name, the later one overwrites the earlier one
                // here, so that string decodes to the later constant.
                nameToEnum.put(serialName, enumVal);
            }
            this.valuesBySerialName = nameToEnum;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        String nativeName = decoder.decodeString();
        Enum result = (Enum) this.valuesBySerialName.get(nativeName);
        // A string with no match, such as one written by a newer enum, decodes to defaultValue
        // instead of failing.
        return result == null ? this.defaultValue : result;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void serialize(Encoder2 encoder, Object value) {
        Enum enumValue = (Enum) value;
        encoder.getClass();
        enumValue.getClass();
        String serialName = (String) kotlin.collections.b.a(this.serialNamesByValue, enumValue);
        encoder.encodeString(serialName);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at run time and the original Throwable
        // propagates unwrapped; the return type lets callers write throw.
        throw (T) thrown;
    }
}
