/*
 * A retry policy that hands every retry decision for an execution state to the static helper on
 * the RetryPolicy interface.
 */
package unnamed;

import androidx.camera.core.RetryPolicy;

public final class DefaultRetryPolicy implements RetryPolicy {
    public DefaultRetryPolicy() {
    }

    @Override
    public final RetryConfig onRetryDecisionRequested(ExecutionState state) {
        return RetryPolicy.a(state);
    }
}
