/*
 * Builds a lookup from StepType ordinal to a 1-based case number, filled once when the class
 * loads.
 */
package unnamed;

// Switch table from StepType ordinals to branch indices.
public abstract class StepTypeMappings {
    public static final int[] switchMap = new int[StepType.allTypes().length];

    static {
        try {
            // For example, ordinal 3 maps to 1 and ordinal 0 maps to 6. Slots not assigned below
            // keep the default 0.
            switchMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
