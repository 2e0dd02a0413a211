/*
 * Interface for objects that expose a Throwable through getThrowable.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

public interface ThrowableHolder {
    Throwable getThrowable();
}
