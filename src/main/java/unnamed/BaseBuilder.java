/*
 * Base for builders that carry a fixed size, with a helper that empties a StringBuilder in place
 * so it can be reused.
 */
package unnamed;

public abstract class BaseBuilder {
    public final int size;

    public BaseBuilder(int size) {
        this.size = size;
    }

    public static void clearBuilder(StringBuilder sb) {
        sb.delete(0, sb.length());
    }

    public BaseBuilder self() {
        return this;
    }
}
