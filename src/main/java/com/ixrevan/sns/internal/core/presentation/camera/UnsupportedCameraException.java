/*
 * Checked exception that always carries the fixed message shown below.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

public final class UnsupportedCameraException extends Exception {
    public UnsupportedCameraException() {
        super("Unsupported camera hardware");
    }
}
