/*
 * Checks its arguments and keeps only the default value. A null containing-type default instance
 * always fails. A null message default instance fails only when the field's javaType is MESSAGE.
 */
package unnamed;

public final class ExtensionDescriptor extends ExtensionBase {
    public ExtensionDescriptor(
            ProtoMessage containingTypeDefaultInstance,
            Object defaultValue,
            ProtoMessage messageDefaultInstance,
            ExtensionFieldInfo descriptor
    ) {
        if (containingTypeDefaultInstance == null) {
            CoroutineErrors.fail("Null containingTypeDefaultInstance");
            throw null;
        }

        if (descriptor.javaType == FieldKind.MESSAGE) {
            if (messageDefaultInstance == null) {
                CoroutineErrors.fail("Null messageDefaultInstance");
                throw null;
            }
        }

        this.defaultValue = defaultValue;
    }

    public final Object defaultValue;
}
