/*
 * Pairs a type URL with an output prefix, and prints both through toString.
 */
package unnamed;

public final class KeyTypeDescriptor extends PublicKeyMaterial {
    public final String typeUrl;
    public final OutputPrefix outputPrefixType;

    public KeyTypeDescriptor(String str, OutputPrefix outputPrefix) {
        this.typeUrl = str;
        this.outputPrefixType = outputPrefix;
    }

    @Override
    public final String toString() {
        // Reads the prefix's name field, so a null outputPrefixType throws NullPointerException.
        String str = this.outputPrefixType.name;
        return MathOps.concat("(typeUrl=", this.typeUrl, ", outputPrefixType=", str, ")");
    }
}
