/*
 * Turns an action into a result object, given its resolver context.
 */
package unnamed;

public interface Resolver {
    Object resolve(Action action, ResolverContext context);
}
