/*
 * Lets an action with no arguments and no result be passed as a value.
 */
package unnamed;

/**
 * A single-method callback that takes no arguments.
 */
public interface RunnableTask {
    void run();
}
