/*
 * Wraps one non-null Throwable in failure. The static block builds an instance around a
 * FutureException and does not keep it.
 */
package unnamed;

public final class FailureHolder {
    public final Throwable failure;

    static {
        new FailureHolder(new FutureException("Failure occurred while trying to finish a future.", (byte) 1));
    }

    public FailureHolder(Throwable th) {
        boolean debug;
        debug = DebugFlags.debug;
        // getClass throws NullPointerException on a null throwable, so failure is never null.
        th.getClass();
        this.failure = th;
    }
}
