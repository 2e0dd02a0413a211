/*
 * A CancellationException that also carries the job it concerns; the job is transient, so it is
 * left out of serialization.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobAwareCancellationException extends CancellationException
{
    public final transient JobHandle job;
    
    public JobAwareCancellationException(final String message, final ScopedJob job) {
        super(message);
        this.job = job;
    }
}
