/*
 * Assigned in a static block, so callers read it at runtime instead of having it inlined.
 */
package unnamed;

public abstract class IntDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        IntDefaults.class.getClassLoader();
    }
}
