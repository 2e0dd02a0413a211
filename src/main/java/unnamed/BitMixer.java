package unnamed;

/** Helpers the shrinker merged: string building for the models' toString. */
public final class BitMixer {
    private BitMixer() {
    }

    /** Appends the last field value and the closing text, and returns the whole string. */
    public static String appendField(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
