package unnamed;

/**
 * A unit of work that subclasses carry out in run.
 */
public abstract class Task2 {
    public abstract void run();
}
