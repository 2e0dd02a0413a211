/*
 * Subclasses put their whole task in run(), which takes no input and returns nothing.
 */
package unnamed;

/**
 * A unit of work that subclasses carry out in run.
 */
public abstract class WorkUnit {
    public abstract void run();
}
