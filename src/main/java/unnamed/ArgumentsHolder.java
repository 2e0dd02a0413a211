/*
 * Stores seven values into one ParameterSet that is reused across calls and passes it to
 * createValue, which here ignores it and returns the owner given at construction (null for the
 * no-argument constructor).
 */
package unnamed;

public class ArgumentsHolder {
    public final ParameterSet params = new ParameterSet();
    public final ParamsOwner owner;

    public ArgumentsHolder() {
        this(null);
    }

    public Object createValue(ParameterSet values) {
        return this.owner;
    }

    /**
     * Each call overwrites the fields of that shared params object, so an earlier call's values do
     * not survive the next call.
     */
    public final Object applyParams(final float first, final float second, final Object third, final Object fourth, final float fifth, final float sixth, final float seventh) {
        params.first = first;
        params.second = second;
        params.third = third;
        params.fourth = fourth;
        params.fifth = fifth;
        params.sixth = sixth;
        params.seventh = seventh;
        return this.createValue(this.params);
    }

    public ArgumentsHolder(final ParamsOwner owner) {
        this.owner = owner;
    }
}
