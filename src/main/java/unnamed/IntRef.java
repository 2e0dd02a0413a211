/*
 * Mutable int box whose toString shows the value and its hash code in base 16, for example
 * IntRef(element = 3)@1b6d3586.
 */
package unnamed;

public final class IntRef {
    public int value = 0;

    @Override
    public final String toString() {
        int i = this.value;
        int hashCode = hashCode();
        RadixCheck.check(16);
        String string = Integer.toString(hashCode, 16);
        string.getClass();
        return "IntRef(element = " + i + ")@" + string;
    }
}
