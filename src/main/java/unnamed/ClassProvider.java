/*
 * Value provider that also reports a Class through getType.
 */
package unnamed;

public interface ClassProvider extends ValueProvider {
    Class getType();
}
