package com.ixrevan.sns.internal.core.exception

/**
 * Thrown when the SDK state was restored after shutdown() or after process death and the static
 * callbacks were lost.
 */
internal class SNSCallbacksLostOnRestoreException(afterShutdown: Boolean) : RuntimeException(
    if (afterShutdown) {
        "SDK state was restored after shutdown(); static callbacks were lost."
    } else {
        "SDK state was restored after process death; static callbacks were lost."
    }
)
