/*
 * Function-style interface whose invoke takes four untyped arguments.
 */
package unnamed;

public interface SuspendInvoker4 extends BaseInvoker {
    Object invoke(Object obj, Object obj2, Object obj3, Object obj4);
}
