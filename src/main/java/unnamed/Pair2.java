/*
 * Holds a result callback and its result contract as a non-null pair; the constructor takes the
 * contract first.
 */
package unnamed;

public final class Pair2 {
    public final ResultCallback first;
    public final ResultContract second;

    public Pair2(ResultContract second, ResultCallback first) {
        first.getClass();
        second.getClass();
        this.first = first;
        this.second = (second);
    }
}
