/*
 * Appearance type named "data" that carries one enabled flag. process builds a ComponentSpec of 7
 * no matter what it is given, and describe prints the flag after the text Data,c=.
 */
package unnamed;

public final class DataComponent implements AppearanceType {
    public final boolean enabled;

    public DataComponent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final ComponentSpec process(SpecialLayoutType specialLayoutType) {
        // A null argument throws NullPointerException here.
        specialLayoutType.getClass();
        return new ComponentSpec(7);
    }

    @Override
    public final String describe() {
        return com.appsflyer.internal.i.c("Data,c=", this.enabled);
    }

    @Override
    public final String getName() {
        return "data";
    }
}
