package unnamed;

/**
 * A single-method callback that takes no arguments.
 */
public interface Task3 {
    void run();
}
