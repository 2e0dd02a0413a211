/*
 * Chains three strings and two booleans into a new StringBuilder; the booleans print as true or
 * false.
 */
package unnamed;

/** Helpers the shrinker merged: starts the builders of the models' toString. */
public final class StringConcat {
    private StringConcat() {
    }

    public static StringBuilder builderOf(String a, boolean b, String c, boolean d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
