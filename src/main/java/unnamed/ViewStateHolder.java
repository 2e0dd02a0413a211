/*
 * Extends BaseStateHolder2 with one mutable StateSource field, null until assigned.
 */
package unnamed;

public final class ViewStateHolder extends BaseStateHolder2 {
    public StateSource source;
}
