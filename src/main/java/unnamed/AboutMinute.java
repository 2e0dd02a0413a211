/*
 * Instances are equal to any other AboutMinute and have a fixed hash and text. This holds whatever
 * number the constructor passed to the base class, because equality checks only the runtime class.
 */
package unnamed;

public final class AboutMinute extends BaseBuilder {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AboutMinute)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(1);
    }

    @Override
    public final String toString() {
        return "AboutMinute(minute=1)";
    }

    public AboutMinute(int i) {
        super(i);
    }
}
